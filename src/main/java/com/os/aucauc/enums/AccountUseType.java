/*
 * Names the purpose of an account movement by an integer code, each with a Chinese label for
 * display. AccountRecordPresenter shows that label, and of finds a constant by code with a linear
 * scan.
 */
package com.os.aucauc.enums;

public enum AccountUseType {
    Recharge(0, "充值"),
    Withdraw(1, "提现"),
    Deposit(2, "保证金"),
    DepositReturn(3, "保证金退还"),
    Rebate(4, "返利"),
    Payment(5, "支付尾款"),
    Refund(6, "退款");
    public final int code;
    public final String description;

    AccountUseType(int code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * An unknown code returns null.
     */
    public static AccountUseType of(int code) {
        for (AccountUseType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
