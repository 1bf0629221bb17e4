package com.os.aucauc.enums;

public enum OrderStatus {
    NoPayment(0),//待付款
    AlreadyPayment(1),//已付款
    Delivered(2),//已发货
    Received(3),//已收货
    CloseNo(4),//未付款关闭
    CloseAndReturning(5),//关闭退款中
    Close(6);//已关闭
    public final int code;

    OrderStatus(int code) {this.code = code;}

    /**
     * An unknown code returns null.
     */
    public static OrderStatus of(int code) {
        for (OrderStatus orderStatus : values()) {
            if (orderStatus.code == code) {
                return orderStatus;
            }
        }
        return null;
    }
}
