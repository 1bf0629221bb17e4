package com.os.aucauc.pojo;

/**
 * One name/value line of an auction's product details.
 */
public class ProductProperty {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
