/*
 * Gives each withdrawal status code a state and a Chinese label for display. from matches an
 * AccountWithdrawRecord's status against each constant's code in declaration order.
 */
package com.os.aucauc.enums;

import com.os.aucauc.pojo.AccountWithdrawRecord;

public enum WithdrawState {
    Applying(0, "处理中"),
    Success(1, "提现成功"),
    Fail(2, "提现失败");
    public final int code;
    /**
     * Private and read through getDescription, while code is a public field.
     */
    private final String description;

    WithdrawState(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The state of the record's status; an unknown status counts as still in process.
     */
    public static WithdrawState from(AccountWithdrawRecord record) {
        for (WithdrawState state : values()) {
            if (state.code == record.getStatus()) {
                return state;
            }
        }
        return Applying;
    }
}
