/*
 * Says how an order's deposit is settled, by an integer code and a Chinese label. Order stores the
 * result of of, so an unknown code leaves the order's deposit type null.
 */
package com.os.aucauc.enums;

public enum OrderDepositType {
    ReliefPayment(0, "抵扣尾款"),//保证金从成交价中扣除
    Refund(1, "付款后退还");//保证金在付清后退还
    public final int code;
    public final String description;

    OrderDepositType(int code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * An unknown code returns null.
     */
    public static OrderDepositType of(int code) {
        for (OrderDepositType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
