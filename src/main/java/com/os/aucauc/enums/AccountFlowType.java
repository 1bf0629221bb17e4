/*
 * Tells income from expense by an integer code, and of finds the constant by a linear scan of
 * values(), comparing each constant's code.
 */
package com.os.aucauc.enums;

public enum AccountFlowType {
    Income(0),//收入
    Expense(1);//支出
    public final int code;

    AccountFlowType(int code) {this.code = code;}

    /**
     * An unknown code returns null.
     */
    public static AccountFlowType of(int code) {
        for (AccountFlowType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
