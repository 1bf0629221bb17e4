package com.os.aucauc.enums;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.os.aucauc.pojo.Auction;

public enum RemindType {
    /**
     * 0设置开始提醒,1设置结束提醒
     **/
    StartRemind(1), FinishRemind(2);

    public final int type;


    RemindType(int type) {
        this.type = type;
    }

    @Nullable
    public static RemindType from(@NonNull final Auction auction) {
        // The stored type (1 or 2) differs from the status that selects it (PreView or Auctioning).
        return auction.getStatus() == AuctionStatus.PreView ? StartRemind : (auction.getStatus() == AuctionStatus.Auctioning ? FinishRemind : null);
    }
}
