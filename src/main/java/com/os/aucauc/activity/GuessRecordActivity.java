/*
 * Shows the guess records of one auction by giving AuctionRecordActivity its title, its empty text
 * and the "guessrecord" method.
 */
package com.os.aucauc.activity;

import android.content.Context;

import com.os.aucauc.pojo.Auction;

/**
 * 竞猜记录
 */
public class GuessRecordActivity extends AuctionRecordActivity {

    /**
     * Passes its own class so the base start opens this screen.
     */
    public static void start(Context context, Auction auction) {
        start(context, auction, GuessRecordActivity.class);
    }

    @Override
    protected CharSequence getRecordTitle() {
        return "竞猜记录";
    }

    @Override
    protected CharSequence getEmptyText() {
        return "暂时还没有人竞猜";
    }

    @Override
    protected String getRequestMethod() {
        return "guessrecord";
    }
}
