/*
 * Holds one delivery address as four strings: recipient name, phone, region and street address.
 * They are set and read through plain accessors, and nothing here checks or formats them.
 */
package com.os.aucauc.pojo;

/**
 * A delivery address of the user.
 */
public class UserDeliveryAddress {
    private String name;
    private String phone;
    /**
     * region is kept separate from address, so a caller that shows the full address has to join
     * the two.
     */
    private String region;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
