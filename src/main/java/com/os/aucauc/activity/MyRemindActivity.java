/*
 * Lists the auctions the user has reminders on, using the shared list layout and
 * IndexAuctionHolder rows. onCreate registers on the Otto bus, calls RemindBo.resetRemindBalance,
 * then loads. loadReminds asks RemindBo for the list, keeps only the reminders that carry an
 * auction, and replaces the adapter's rows. A RemindRefreshingEvent loads the list again and a
 * re-login event closes the screen; both come through the bus registration that the destroy hook
 * undoes.
 */
package com.os.aucauc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.os.aucauc.R;
import com.os.aucauc.bo.RemindBo;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.pojo.Remind;
import com.os.aucauc.pojo.TipsReLoginEvent;
import com.os.aucauc.pojo.UpdateListEvent;
import com.os.aucauc.utils.BusProvider;
import com.os.aucauc.utils.Toasts;
import com.os.aucauc.viewholder.IndexAuctionHolder;
import com.os.aucauc.viewholder.base.ViewHolderAdapter;
import com.os.aucauc.widget.LoadingView;
import com.os.aucauc.widget.TitleView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的提醒: the auctions the user has reminders on; a tap opens the auction. Opening it marks the
 * reminders as seen (the red dot on the mine tab goes away).
 */
public class MyRemindActivity extends BaseActivity {

    /**
     * Holds Auction, not Remind: each row is the auction that a reminder points at.
     */
    private final ViewHolderAdapter<Auction> mAdapter = new ViewHolderAdapter<>(
            Collections.<Auction>emptyList(), R.layout.holder_index_auction, IndexAuctionHolder::new);
    private TextView mEmptyView;
    private LoadingView mLoadingView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyRemindActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list_view);
        ((TitleView) findViewById(R.id.common_list_title)).setTitle("我的提醒");
        mEmptyView = (TextView) findViewById(R.id.common_list_empty);
        mEmptyView.setText("您暂时还没有设置提醒");
        ((ListView) findViewById(R.id.common_list_view)).setAdapter(mAdapter);
        mLoadingView = (LoadingView) findViewById(R.id.common_list_loading);
        mLoadingView.setReloadListener(v -> loadReminds());
        Bus bus = BusProvider.getDefault();
        bus.register(this);
        beforeOnDestroy(() -> bus.unregister(this));
        // Called before the load, not after a successful one, so it runs even if the list then
        // fails.
        RemindBo.resetRemindBalance();
        loadReminds();
    }

    private void loadReminds() {
        Request request = RemindBo.requestMyRemindList(response -> {
            ResultCode code = ResultCode.fromResponse(response);
            if (code != ResultCode.Success) {
                Toasts.show(getContext(), code.reason);
                mLoadingView.onLoadingFail();
                return;
            }
            // A new list each time; reminders without an auction are dropped, so three reminders
            // where one has no auction give two rows.
            List<Auction> auctions = new ArrayList<>();
            if (response.getList() != null) {
                for (Remind remind : response.getList()) {
                    if (remind.getAuction() != null) {
                        auctions.add(remind.getAuction());
                    }
                }
            }
            // Replaces all rows, so a reload after an event does not duplicate entries.
            mAdapter.clearAndAddAll(auctions);
            mAdapter.notifyDataSetChanged();
            mEmptyView.setVisibility(auctions.isEmpty() ? View.VISIBLE : View.GONE);
            mLoadingView.onLoadingSuccess();
        });
        // Null when logged out: nothing to show.
        if (request == null) {
            // This also closes the screen when a refresh event arrives while the user is logged
            // out.
            finish();
        } else {
            // Tagged so BaseActivity cancels it on destroy; each reload sends another tagged
            // request.
            request.setTag(CANCEL_ON_FINISH);
        }
    }

    /**
     * A reminder was cancelled: the list is loaded again.
     */
    @Subscribe
    public void onRemindRefreshing(UpdateListEvent.RemindRefreshingEvent event) {
        // Reloads from the server instead of removing one row locally.
        loadReminds();
    }

    /**
     * A re-login prompt closes this screen.
     */
    @Subscribe
    public void onReLoginEvent(TipsReLoginEvent event) {
        finish();
    }
}
