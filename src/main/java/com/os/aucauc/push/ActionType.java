/*
 * Maps integer action codes from push extras to actions, with @ExtraData naming the extra keys an
 * action reads.
 */
package com.os.aucauc.push;

public enum ActionType {
    NoAction(-1),//不操作
    ShowMyOrder(1),//打开我的订单
    ShowMyRemind(2),//打开我的提醒
    ShowMyWallet(3),//打开我的钱包
    ShowMyCoupon(4),//打开我的优惠券
    StartApp(5),//启动App
    @ExtraData({"auctionId", "auctionType"})
    ShowAuctionDetail(6),//打开拍品详情 AuctionId
    ShowRebateAuctionList(7),//打开返利专场
    ShowGuessAuctionList(8),//打开竞猜专场
    @ExtraData({"url"})
    ShowUrl(9);//打开URL
    final int code;

    ActionType(int code) {this.code = code;}

    /**
     * Linear scan over values(); any unmatched code, such as 0, falls back to NoAction rather than
     * null.
     */
    public static ActionType of(int code) {
        for(ActionType actionType : ActionType.values()) {
            if(actionType.code == code) {
                return actionType;
            }
        }
        return NoAction;
    }

    public int getCode() {
        return code;
    }
}
