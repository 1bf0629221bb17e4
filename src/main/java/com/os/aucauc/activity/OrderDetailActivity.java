/*
 * Shows one order, whose id comes from the intent, reloading it each time the screen resumes. A
 * successful load fills the order views and then loads the user's addresses. The address step
 * comes second because the paid state decides whether the address can still be changed. Pay and
 * address buttons open other screens, and the reload on return picks up their effects. The screen
 * is on the event bus only from onCreate until just before destroy, so it can close on a re-login
 * prompt.
 */
package com.os.aucauc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.os.aucauc.R;
import com.os.aucauc.bo.AddressBo;
import com.os.aucauc.bo.OrderBo;
import com.os.aucauc.modalpresenter.OrderPresenter;
import com.os.aucauc.pojo.Order;
import com.os.aucauc.pojo.TipsReLoginEvent;
import com.os.aucauc.utils.BusProvider;
import com.os.aucauc.utils.Toasts;
import com.os.aucauc.viewholder.OrderDetailHolder;
import com.os.aucauc.widget.DeliveryAddressView;
import com.os.aucauc.widget.LoadingView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

/**
 * 订单详情: the order, the address it is sent to and its time line. An unpaid order can be paid
 * and its address changed; once paid the address is fixed.
 */
public class OrderDetailActivity extends BaseActivity {

    private static final String EXTRA_ORDER_ID = "orderId";
    /**
     * Request code handed to PayOrderActivity; the reload in onResume shows a payment's effect.
     */
    private static final int REQUEST_PAY_ORDER = 1;

    private View mOrderView;
    private DeliveryAddressView mAddressView;
    private TextView mDepositTv;
    private TextView mFinalPaymentTv;
    private TextView mTimeLineTv;
    private View mPayBtn;
    private LoadingView mLoadingView;
    private Order mOrder;

    public static void startForShowOrderDetail(Context context, long orderId) {
        context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra(EXTRA_ORDER_ID, orderId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        mOrderView = findViewById(R.id.order_detail_auction);
        mAddressView = (DeliveryAddressView) findViewById(R.id.order_detail_address);
        mDepositTv = (TextView) findViewById(R.id.order_detail_deposit);
        mFinalPaymentTv = (TextView) findViewById(R.id.order_detail_final_payment);
        mTimeLineTv = (TextView) findViewById(R.id.order_detail_time_line);
        mPayBtn = findViewById(R.id.order_detail_pay_btn);
        mLoadingView = (LoadingView) findViewById(R.id.order_detail_loading);

        // Adding and changing an address both open the same address screen; the new choice shows
        // on return through onResume.
        View.OnClickListener toAddress = v -> startActivity(new Intent(this, DeliveryAddressActivity.class));
        mAddressView.setAddNewAddressListener(toAddress);
        mAddressView.setChangeAddressListener(toAddress);
        // Pays for mOrder, the order from the most recent successful load.
        mPayBtn.setOnClickListener(v -> PayOrderActivity.startForPayOrder(this, mOrder, REQUEST_PAY_ORDER));
        // After a failed load the loading view offers a retry, which repeats the same request.
        mLoadingView.setReloadListener(v -> loadOrder());
        Bus bus = BusProvider.getDefault();
        bus.register(this);
        // Unregisters from the bus before destroy, pairing with the register above so no event
        // reaches a destroyed screen.
        beforeOnDestroy(() -> bus.unregister(this));
    }

    /**
     * Loaded on every return, so a payment or a new address shows at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadOrder();
    }

    private void loadOrder() {
        // A missing extra gives -1 as the order id, which goes to the request unchanged.
        OrderBo.loadOrder(getIntent().getLongExtra(EXTRA_ORDER_ID, -1),
                order -> {
                    mOrder = order;
                    showOrder(order);
                    mLoadingView.onLoadingSuccess();
                    // Runs only after a successful order load, so the paid flag is always based on
                    // fresh data.
                    loadAddress(new OrderPresenter(order).hasPayForOrder());
                },
                code -> {
                    Toasts.show(getContext(), code.reason);
                    mLoadingView.onLoadingFail();
                }).setTag(CANCEL_ON_FINISH);
    }

    private void showOrder(Order order) {
        OrderPresenter presenter = new OrderPresenter(order);
        new OrderDetailHolder(mOrderView).refresh(mOrderView, order);
        mDepositTv.setText(presenter.getDepositDescription());
        mFinalPaymentTv.setText(presenter.getFinalPaymentDescription());
        mTimeLineTv.setText(presenter.getTimeLineDescription());
        // The pay button disappears once the order is paid; an unpaid order keeps it visible.
        mPayBtn.setVisibility(presenter.hasPayForOrder() ? View.GONE : View.VISIBLE);
    }

    /**
     * The first of the user's addresses is the delivery address.
     */
    private void loadAddress(boolean paid) {
        AddressBo.loadMyAddress(
                list -> {
                    // An empty address list passes null to the view, which then stands for having
                    // no address.
                    mAddressView.setAddress(list.isEmpty() ? null : list.get(0));
                    if (paid) {
                        // The change is disabled only for paid orders; otherwise both address
                        // listeners set in onCreate stay active.
                        mAddressView.disableChangeAddress();
                    }
                },
                code -> Toasts.show(getContext(), code.reason)).setTag(CANCEL_ON_FINISH);
    }

    /**
     * A re-login prompt closes this screen.
     */
    @Subscribe
    public void onReLoginEvent(TipsReLoginEvent event) {
        finish();
    }
}
