/*
 * Formats one bid or guess record for a list row: the user name with a prefix, the price through
 * MoneyFormatter plus the yuan unit, and the creation date as given.
 */
package com.os.aucauc.modalpresenter;

import android.support.annotation.NonNull;

import com.os.aucauc.pojo.BidRecord;
import com.os.aucauc.utils.MoneyFormatter;

/**
 * 出价/竞猜记录一行的文字.
 */
public final class BidRecordPresenter {

    private final BidRecord record;

    public BidRecordPresenter(@NonNull BidRecord record) {
        this.record = record;
    }

    public CharSequence getUserName() {
        return "用户 " + record.getUname();
    }

    public CharSequence getPrice() {
        return MoneyFormatter.formatMoney(record.getPrice()) + "元";
    }

    public CharSequence getCreateDate() {
        return record.getCreatedDate();
    }
}
