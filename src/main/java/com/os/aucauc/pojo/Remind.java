package com.os.aucauc.pojo;

import com.os.aucauc.enums.RemindType;

/**
 * A reminder the user has set on an auction; reminderType is RemindType.type.
 */
public class Remind {
    private Auction auction;
    private int reminderType;

    public static Remind newRemind(Auction auction, RemindType remindType) {
        Remind remind = new Remind();
        remind.auction = auction;
        remind.reminderType = remindType.type;
        return remind;
    }

    public Auction getAuction() {
        return auction;
    }

    public void setAuction(Auction auction) {
        this.auction = auction;
    }
}
