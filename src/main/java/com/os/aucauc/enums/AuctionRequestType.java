package com.os.aucauc.enums;

/**
 * The list type sent as "t" with the auclist request.
 */
public enum AuctionRequestType {
    Index(1),//首页
    Rebate(AuctionType.Rebate.code),//返利专场
    PreView(AuctionType.PreView.code);//预展专场
    private final int type;

    AuctionRequestType(int type) {this.type = type;}

    public int getType() {
        return type;
    }

    /**
     * The list of the given auction type, or null when there is none.
     */
    public static AuctionRequestType from(AuctionType auctionType) {
        for (AuctionRequestType requestType : values()) {
            if (requestType != Index && requestType.type == auctionType.code) {
                return requestType;
            }
        }
        return null;
    }
}
