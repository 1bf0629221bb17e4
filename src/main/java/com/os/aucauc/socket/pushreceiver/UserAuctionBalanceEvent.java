package com.os.aucauc.socket.pushreceiver;

/**
 * 推送: 用户在拍品 (aid, type) 上的保证金余额变了.
 */
public class UserAuctionBalanceEvent {
    public long aid;
    public int type;
    public double balance;
}
