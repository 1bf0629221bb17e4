/*
 * Lists the user's auctions by giving CommonListViewActivity the "myauctions" method, UserAuction
 * as the parse type and MyAuctionHolder rows; loading, the empty view and retry come from the
 * base.
 */
package com.os.aucauc.activity;

import android.content.Context;
import android.content.Intent;

import com.os.aucauc.R;
import com.os.aucauc.pojo.UserAuction;
import com.os.aucauc.viewholder.MyAuctionHolder;
import com.os.aucauc.viewholder.base.ViewHolderAdapter;

import java.util.Collections;

/**
 * The rebate auctions the user has bid in, each with its order once won.
 */
public class MyRebateActivity extends CommonListViewActivity<UserAuction> {

    public static void start(Context context) {
        Intent starter = new Intent(context, MyRebateActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void setTitle() {
        titleView.setTitle("我的竞拍");
    }

    @Override
    protected void setEmptyTv() {
        emptyView.setText("您暂时还没有参与竞拍");
    }

    @Override
    protected ViewHolderAdapter<UserAuction> createAdapter() {
        // Starts with no rows; the base replaces them after each successful request.
        return new ViewHolderAdapter<>(Collections.emptyList(), R.layout.holder_my_auction, MyAuctionHolder::new);
    }

    @Override
    protected Class<UserAuction> getJsonParseClass() {
        return UserAuction.class;
    }

    @Override
    protected String getRequestMethod() {
        return "myauctions";
    }
}
