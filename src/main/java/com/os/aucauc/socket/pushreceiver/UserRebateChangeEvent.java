package com.os.aucauc.socket.pushreceiver;

/**
 * 推送: 用户在拍品 (aid, type) 上的奖励变了.
 */
public class UserRebateChangeEvent {
    public long aid;
    public int type;
    public double userRebate;
}
