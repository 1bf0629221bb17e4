/*
 * Lists the user's coupons on the shared list layout without using CommonListViewActivity. Loading
 * goes through CouponBo.loadMyCoupon, and the list is sorted by UserCoupon's natural order before
 * it is shown. The screen registers on the Otto bus in onCreate and unregisters through a destroy
 * hook, so onReLoginEvent can close it. A failed load shows the reason and puts the loading view
 * into its fail state, whose reload button loads again.
 */
package com.os.aucauc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.os.aucauc.R;
import com.os.aucauc.bo.CouponBo;
import com.os.aucauc.pojo.TipsReLoginEvent;
import com.os.aucauc.pojo.UserCoupon;
import com.os.aucauc.utils.BusProvider;
import com.os.aucauc.utils.Toasts;
import com.os.aucauc.viewholder.MyCouponItemHolder;
import com.os.aucauc.viewholder.base.ViewHolderAdapter;
import com.os.aucauc.widget.LoadingView;
import com.os.aucauc.widget.TitleView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Collections;

/**
 * 我的优惠券: all the user's coupons, larger amount first; used and expired ones are greyed.
 */
public class MyCouponActivity extends BaseActivity {

    /**
     * Empty at first; every load replaces all its rows.
     */
    private final ViewHolderAdapter<UserCoupon> mAdapter = new ViewHolderAdapter<>(
            Collections.<UserCoupon>emptyList(), R.layout.holder_my_coupon_item, MyCouponItemHolder::new);
    private TextView mEmptyView;
    private LoadingView mLoadingView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyCouponActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list_view);
        ((TitleView) findViewById(R.id.common_list_title)).setTitle("我的优惠券");
        mEmptyView = (TextView) findViewById(R.id.common_list_empty);
        mEmptyView.setText("您暂时还没有优惠券");
        ((ListView) findViewById(R.id.common_list_view)).setAdapter(mAdapter);
        mLoadingView = (LoadingView) findViewById(R.id.common_list_loading);
        mLoadingView.setReloadListener(v -> loadCoupons());
        Bus bus = BusProvider.getDefault();
        bus.register(this);
        // Unregistering in the destroy hook stops the bus from delivering events to a destroyed
        // screen.
        beforeOnDestroy(() -> bus.unregister(this));
        loadCoupons();
    }

    private void loadCoupons() {
        CouponBo.loadMyCoupon(
                list -> {
                    // Sorts, in place, the list the callback passed in, before the adapter copies
                    // its rows.
                    Collections.sort(list);
                    mAdapter.clearAndAddAll(list);
                    mAdapter.notifyDataSetChanged();
                    // Emptiness is judged on the answer's list, which here replaces every row.
                    mEmptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    mLoadingView.onLoadingSuccess();
                },
                code -> {
                    Toasts.show(getContext(), code.reason);
                    mLoadingView.onLoadingFail();
                }).setTag(CANCEL_ON_FINISH);
    }

    /**
     * A re-login prompt closes this screen.
     */
    @Subscribe
    public void onReLoginEvent(TipsReLoginEvent event) {
        finish();
    }
}
