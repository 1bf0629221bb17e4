/*
 * Lists the records of one auction, newest first. Subclasses such as GuessRecordActivity supply
 * the title, the empty text and the server method, and this class does the rest. onCreate reads
 * the Auction from the intent, stores its status in the static STATUS for the row holders, then
 * sends one request with the auction's pid, its type code and the token. On success the adapter's
 * rows are replaced, and the empty view shows only when the list is empty. Any other answer, or a
 * network error, shows a toast.
 */
package com.os.aucauc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.os.aucauc.R;
import com.os.aucauc.enums.AuctionStatus;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.pojo.BidRecord;
import com.os.aucauc.utils.RequestManager;
import com.os.aucauc.utils.RequestParams;
import com.os.aucauc.utils.Toasts;
import com.os.aucauc.viewholder.RebateRecordHolder;
import com.os.aucauc.viewholder.base.ViewHolderAdapter;
import com.os.aucauc.widget.TitleView;

import java.util.Collections;

/**
 * 一件拍品的记录列表(出价记录/竞猜记录), 最新的一条在最前.
 */
public abstract class AuctionRecordActivity extends BaseActivity {

    /**
     * 正在显示的拍品的状态, RebateRecordHolder 据此选择第一行的图标.
     */
    public static AuctionStatus STATUS;

    /**
     * Protected so each subclass wraps it in its own start(context, auction); clazz picks which
     * subclass opens.
     */
    protected static void start(Context context, Auction auction, Class<? extends AuctionRecordActivity> clazz) {
        context.startActivity(new Intent(context, clazz).putExtra(Auction.class.getName(), auction));
    }

    /**
     * Starts empty; rows come only from the request made in onCreate.
     */
    private final ViewHolderAdapter<BidRecord> mAdapter = new ViewHolderAdapter<>(
            Collections.<BidRecord>emptyList(), R.layout.holder_rebate_record, RebateRecordHolder::new);

    protected abstract CharSequence getRecordTitle();

    protected abstract CharSequence getEmptyText();

    protected abstract String getRequestMethod();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_record);
        Auction auction = getIntent().getParcelableExtra(Auction.class.getName());
        // Set before any row exists, so the holders read this auction's status; being static, it
        // holds the status of whichever record screen was created last.
        STATUS = auction.getStatus();
        ((TitleView) findViewById(R.id.at_auction_record_title)).setTitle(getRecordTitle());
        ((ListView) findViewById(R.id.at_auction_record_list)).setAdapter(mAdapter);
        TextView emptyView = (TextView) findViewById(R.id.at_auction_record_empty);
        emptyView.setText(getEmptyText());

        // Tagged CANCEL_ON_FINISH, so BaseActivity cancels it when this screen is destroyed.
        RequestManager.newRequest(getRequestMethod(), BidRecord.class,
                new RequestParams().put("aid", auction.getPid()).put("type", auction.getType().code).addToken(),
                response -> {
                    // A success code with a null list falls to the else branch and shows the
                    // reason mapped from the response.
                    if (ResultCode.isSuccess(response.getCode()) && response.getList() != null) {
                        mAdapter.clearAndAddAll(response.getList());
                        mAdapter.notifyDataSetChanged();
                        emptyView.setVisibility(response.getList().isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        Toasts.show(this, ResultCode.fromResponse(response).reason);
                    }
                },
                error -> Toasts.show(this, ResultCode.VolleyError.reason))
                .setTag(CANCEL_ON_FINISH);
    }
}
