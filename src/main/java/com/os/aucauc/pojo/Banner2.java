/*
 * Groups two lists of Banner objects, one named for banners and one for fixed entries, behind
 * plain accessors.
 */
package com.os.aucauc.pojo;

import java.util.List;

public class Banner2 {
    /**
     * Neither list has an initialiser, so both are null until their setter runs.
     */
    private List<Banner> bannerList;
    private List<Banner> fixedEntryList;

    public List<Banner> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<Banner> bannerList) {
        this.bannerList = bannerList;
    }

    public List<Banner> getFixedEntryList() {
        return fixedEntryList;
    }

    public void setFixedEntryList(List<Banner> fixedEntryList) {
        this.fixedEntryList = fixedEntryList;
    }

    @Override
    public String toString() {
        return "Banner2{" +
                "bannerList=" + bannerList +
                ", fixedEntryList=" + fixedEntryList +
                '}';
    }
}
