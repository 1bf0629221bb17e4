/*
 * Builds the texts of one account record row: a signed amount, the use-type label and the flow
 * number.
 */
package com.os.aucauc.modalpresenter;

import android.support.annotation.NonNull;

import com.os.aucauc.enums.AccountFlowType;
import com.os.aucauc.pojo.AccountRecord;
import com.os.aucauc.utils.MoneyFormatter;

/**
 * Texts of one account record (收支明细).
 */
public class AccountRecordPresenter {

    private final AccountRecord record;

    public AccountRecordPresenter(@NonNull AccountRecord record) {
        this.record = record;
    }

    /**
     * "+12.50" for income, "-12.50" for an expense.
     */
    public CharSequence getSignedAmountDescription() {
        // Only Expense gets a minus; Income and a null type both get a plus, which is followed by
        // formatDecimalMoney's text for the amount.
        return (record.getType() == AccountFlowType.Expense ? "-" : "+") + MoneyFormatter.formatDecimalMoney(record.getAmount());
    }

    public CharSequence getUseTypeDescription() {
        // A null use type shows as an empty string instead of throwing.
        return record.getUseType() == null ? "" : record.getUseType().description;
    }

    public CharSequence getFlowNumber() {
        return "流水号：" + record.getOrderNo();
    }
}
