package com.os.aucauc.enums;

public enum AuctionStatus {
    PreView(0),//预展(竞猜中)
    Auctioning(1),//拍卖中
    Deal(2),//成交
    PassIn(3),//流拍
    Withdraw(4);//撤拍
    public final int status;

    AuctionStatus(int status) {this.status = status;}

    /**
     * An unknown code returns null.
     */
    public static AuctionStatus of(int status) {
        for (AuctionStatus auctionStatus : values()) {
            if (auctionStatus.status == status) {
                return auctionStatus;
            }
        }
        return null;
    }
}
