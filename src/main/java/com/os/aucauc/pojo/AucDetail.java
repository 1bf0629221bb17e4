/*
 * Holds the details of one auction item: its product properties, image strings, auction type,
 * whether the user has a deposit, balance and rebate figures, and the user's records. It is a
 * plain holder with no parceling. The enum field is set from an integer code through
 * AuctionType.of. All three lists start out empty rather than null, but their setters store
 * whatever reference is passed, null included.
 */
package com.os.aucauc.pojo;

import com.os.aucauc.enums.AuctionType;

import java.util.ArrayList;
import java.util.List;

public class AucDetail {
    private int pid;
    private List<ProductProperty> properties = new ArrayList<>();
    /**
     * Has no initialiser here; the constructor creates it, so each new instance starts with an
     * empty list.
     */
    private List<String> images;


    private AuctionType aucType;
    private boolean userDeposit=false;
    private double auctionBalance=0.0;
    private double userRebate=0.0;
    private double personalTotalRebate = 0.0;

    public double getUserRebate() {
        return userRebate;
    }

    public void setUserRebate(double userRebate) {
        this.userRebate = userRebate;
    }

    public double getPersonalTotalRebate() {
        return personalTotalRebate;
    }

    public void setPersonalTotalRebate(double personalTotalRebate) {
        this.personalTotalRebate = personalTotalRebate;
    }

    /**
     * Declared among the methods but still initialised with the other fields when an instance is
     * built.
     */
    private List<UserRecord> userRecords = new ArrayList<>();

    public double getAuctionBalance() {
        return auctionBalance;
    }

    public void setAuctionBalance(double auctionBalance) {
        this.auctionBalance = auctionBalance;
    }

    /**
     * Returns the same field as getUserDeposit; both accessors exist side by side.
     */
    public boolean isUserDeposit() {
        return userDeposit;
    }



    public AucDetail() {
        this.images = new ArrayList<>();
    }

    /**
     * Converts the raw code with AuctionType.of, so getAucType returns an enum.
     */
    public void setAucType(int aucType) {
        this.aucType = AuctionType.of(aucType);
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setUserDeposit(boolean userDeposit) {
        this.userDeposit = userDeposit;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getImages.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setUserRecords(List<UserRecord> userRecords) {
        this.userRecords = userRecords;
    }

    public void setProperties(List<ProductProperty> properties) {
        this.properties = properties;
    }

    public AuctionType getAucType() {
        return aucType;
    }

    public int getPid() {
        return pid;
    }

    public boolean getUserDeposit(){
        return userDeposit;
    }

    public List<String> getImages() {
        return images;
    }

    public List<UserRecord> getUserRecords() {
        return userRecords;
    }

    public List<ProductProperty> getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return "AucDetail{" +
                "pid=" + pid +
                ", properties=" + properties +
                ", images=" + images +
                ", aucType=" + aucType +
                ", userDeposit=" + userDeposit +
                ", auctionBalance=" + auctionBalance +
                ", userRebate=" + userRebate +
                ", personalTotalRebate=" + personalTotalRebate +
                ", userRecords=" + userRecords +
                '}';
    }
}
