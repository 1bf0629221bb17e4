/*
 * Lists the bids of one auction; the shared record screen is started with this class, titled
 * "出价记录" and loaded by the "bidrecord" request.
 */
package com.os.aucauc.activity;

import android.content.Context;

import com.os.aucauc.pojo.Auction;

/**
 * 出价记录
 */
public class RebateBidRecordActivity extends AuctionRecordActivity {

    public static void start(Context context, Auction auction) {
        start(context, auction, RebateBidRecordActivity.class);
    }

    @Override
    protected CharSequence getRecordTitle() {
        return "出价记录";
    }

    @Override
    protected CharSequence getEmptyText() {
        return "暂时还没有人出价";
    }

    @Override
    protected String getRequestMethod() {
        return "bidrecord";
    }
}
