package com.os.aucauc.pojo;

import com.os.aucauc.enums.AuctionType;

/**
 * Pushed to the bidder with the outcome of a bid or a deposit payment on auction aid.
 */
public class RebateBidResult {
    public long aid;
    public AuctionType type;
    public boolean result;

    public long getAid() {
        return aid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    /**
     * Stores the result of AuctionType.of for the given code.
     */
    public void setType(int type) {
        this.type = AuctionType.of(type);
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "RebateBidResult{" +
                "aid=" + aid +
                ", type=" + type +
                ", result=" + result +
                '}';
    }
}
