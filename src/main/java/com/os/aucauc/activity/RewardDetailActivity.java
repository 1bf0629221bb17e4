/*
 * Lists the user's reward records. The parent list screen loads them with the "myrewards" request,
 * parses them as AccountRecord and shows each row with the rebate item holder.
 */
package com.os.aucauc.activity;

import android.content.Context;
import android.content.Intent;

import com.os.aucauc.R;
import com.os.aucauc.pojo.AccountRecord;
import com.os.aucauc.viewholder.AuctionRebateItemHolder;
import com.os.aucauc.viewholder.base.ViewHolderAdapter;

import java.util.Collections;

/**
 * The user's reward (rebate) records.
 */
public class RewardDetailActivity extends CommonListViewActivity<AccountRecord> {

    public static void start(Context context) {
        Intent starter = new Intent(context, RewardDetailActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void setTitle() {
        titleView.setTitle("奖励金明细");
    }

    @Override
    protected void setEmptyTv() {
        emptyView.setText("您暂时还没有奖励记录");
    }

    @Override
    protected ViewHolderAdapter<AccountRecord> createAdapter() {
        // Starts empty; the loaded records fill it, each bound by AuctionRebateItemHolder on the
        // holder_my_rebate_detail layout.
        return new ViewHolderAdapter<>(Collections.emptyList(), R.layout.holder_my_rebate_detail, AuctionRebateItemHolder::new);
    }

    @Override
    protected Class<AccountRecord> getJsonParseClass() {
        return AccountRecord.class;
    }

    @Override
    protected String getRequestMethod() {
        // The request method the parent list screen sends to load the rewards.
        return "myrewards";
    }
}
