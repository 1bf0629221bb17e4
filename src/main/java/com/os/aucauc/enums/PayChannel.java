package com.os.aucauc.enums;

/**
 * payType is the code sent to the server as "t" or "payType".
 */
public enum PayChannel {
    Balance(0),//余额
    Coupon(1),//代金券
    AliPay(2),//支付宝
    WeiXin(3),//微信
    UnionPay(4);//银联
    public final int payType;

    PayChannel(int payType) {this.payType = payType;}
}
