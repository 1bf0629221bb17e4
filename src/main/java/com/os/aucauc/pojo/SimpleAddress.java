/*
 * Models a three-level address tree read from JSON: a province holds City entries, and each City
 * holds Area entries. The @JSONCreator constructors let fastjson build each level straight into
 * its final fields, with no setters.
 */
package com.os.aucauc.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A province with its cities and their areas, as the address picker lists them. In JSON each
 * level is {"name":..., "cities"/"areas":[...]}.
 */
public class SimpleAddress {
    private final String provinceName;
    private final List<City> cities;

    @JSONCreator
    public SimpleAddress(@JSONField(name = "name") String provinceName, @JSONField(name = "cities") List<City> cities) {
        this.provinceName = provinceName;
        // The list is kept by reference, so later changes the caller makes to it show through
        // cities().
        this.cities = cities;
    }

    public String provinceName() {
        return provinceName;
    }

    public List<City> cities() {
        return cities;
    }

    public static class City {
        private final String cityName;
        private final List<Area> areas;

        @JSONCreator
        public City(@JSONField(name = "name") String cityName, @JSONField(name = "areas") List<Area> areas) {
            this.cityName = cityName;
            this.areas = areas;
        }

        public String cityName() {
            return cityName;
        }

        public List<Area> areas() {
            return areas;
        }
    }

    /**
     * Area is the leaf level: it has only a name and no child list.
     */
    public static class Area {
        private final String areaName;

        @JSONCreator
        public Area(@JSONField(name = "name") String areaName) {
            this.areaName = areaName;
        }

        public String areaName() {
            return areaName;
        }
    }
}
