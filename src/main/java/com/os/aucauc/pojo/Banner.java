/*
 * Plain data holder for one banner, filled through its setters and read through its getters; apart
 * from the auction type, values are kept as they are given.
 */
package com.os.aucauc.pojo;

import com.os.aucauc.enums.AuctionType;

/**
 * One banner or fixed entry. type picks what a tap opens (see BannerBo.dispatchBanner); for an
 * in-app page, auctionId -1 means the list of auctionType.
 */
public class Banner {
    private int type;
    private String picture;
    private String url;
    private AuctionType auctionType;
    private long auctionId;
    private Auction auction;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public AuctionType getAuctionType() {
        return auctionType;
    }

    /**
     * Takes the numeric code and stores AuctionType.of(auctionType), so the getter returns the
     * enum while this setter must be given the int code.
     */
    public void setAuctionType(int auctionType) {
        this.auctionType = AuctionType.of(auctionType);
    }

    public long getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(long auctionId) {
        this.auctionId = auctionId;
    }

    public Auction getAuction() {
        return auction;
    }

    public void setAuction(Auction auction) {
        this.auction = auction;
    }

    @Override
    public String toString() {
        // Leaves out the nested auction, so a logged banner shows only its type and id fields, not
        // the auction's contents.
        return "Banner{" +
                "type=" + type +
                ", picture='" + picture + '\'' +
                ", url='" + url + '\'' +
                ", auctionType=" + auctionType +
                ", auctionId=" + auctionId +
                '}';
    }
}
