/*
 * Shows the user's orders by filling in CommonListViewActivity with the "myorders" method, Order
 * as the parse type and OrderHolder rows. After the base onCreate has started the load, the screen
 * registers on the Otto bus and closes itself on a re-login event; the destroy hook unregisters
 * it.
 */
package com.os.aucauc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.os.aucauc.R;
import com.os.aucauc.pojo.Order;
import com.os.aucauc.pojo.TipsReLoginEvent;
import com.os.aucauc.utils.BusProvider;
import com.os.aucauc.viewholder.OrderHolder;
import com.os.aucauc.viewholder.base.ViewHolderAdapter;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Collections;

/**
 * 我的订单: the orders of the auctions the user won; a tap opens the order's detail.
 */
public class MyOrderActivity extends CommonListViewActivity<Order> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyOrderActivity.class));
    }

    @Override
    protected void setTitle() {
        titleView.setTitle("我的订单");
    }

    @Override
    protected void setEmptyTv() {
        emptyView.setText("您暂时还没有订单");
    }

    @Override
    protected ViewHolderAdapter<Order> createAdapter() {
        // A new empty adapter; the base fills it from the answer.
        return new ViewHolderAdapter<>(Collections.<Order>emptyList(), R.layout.holder_order, OrderHolder::new);
    }

    @Override
    protected Class<Order> getJsonParseClass() {
        return Order.class;
    }

    @Override
    protected String getRequestMethod() {
        return "myorders";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bus bus = BusProvider.getDefault();
        // Registered after super.onCreate, so the first request is already sent by then.
        bus.register(this);
        beforeOnDestroy(() -> bus.unregister(this));
    }

    /**
     * A re-login prompt closes this screen.
     */
    @Subscribe
    public void onReLoginEvent(TipsReLoginEvent event) {
        finish();
    }
}
