/*
 * Shows an auction order's amounts and collects its outstanding payment through Alipay, UnionPay,
 * WeChat Pay or the account balance, finishing with RESULT_OK on success. onCreate reads the Order
 * from the launching intent and registers on the event bus. When something is owed, it also
 * fetches the account balance for the channel chooser. payOrder dispatches on the chosen channel,
 * and every payment request shows a non-cancelable progress dialog and is cancelled through
 * beforeOnDestroy. Outcomes arrive three ways: request callbacks (Alipay, balance),
 * onActivityResult (UnionPay) and the bus event onWeiXinPayResult (WeChat).
 */
package com.os.aucauc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.os.aucauc.R;
import com.os.aucauc.bo.MyAccountBo;
import com.os.aucauc.bo.OrderBo;
import com.os.aucauc.dialog.CycleProgressDialog;
import com.os.aucauc.dialog.PayDialog;
import com.os.aucauc.enums.PayChannel;
import com.os.aucauc.pojo.Order;
import com.os.aucauc.pojo.PayResult;
import com.os.aucauc.pojo.TipsReLoginEvent;
import com.os.aucauc.utils.BusProvider;
import com.os.aucauc.utils.MoneyFormatter;
import com.os.aucauc.utils.Toasts;
import com.os.aucauc.utils.UnionPayUtils;
import com.os.aucauc.viewholder.OrderDetailHolder;
import com.os.aucauc.widget.PayChannelChooserView;
import com.os.aucauc.wxapi.WXPayEntryActivity;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Locale;

/**
 * 支付订单
 */
public class PayOrderActivity extends BaseActivity {

    @Bind(R.id.order_auction) View orderInfo;
    @Bind(R.id.order_amount) TextView orderAmount;
    @Bind(R.id.order_margin) TextView orderMargin;
    @Bind(R.id.order_remain_fund) TextView orderRemainFund;
    @Bind(R.id.pay_amount) TextView payAmount;
    @Bind(R.id.order_pay_channel_chooser) PayChannelChooserView mPayChannelChooser;

    private Order mOrder;

    /**
     * The order is stored under its class name, the same key onCreate reads back. The caller gets
     * RESULT_OK for requestCode only via onPayOrderSuccess; otherwise it gets the activity's
     * default canceled result.
     */
    public static void startForPayOrder(Activity activity, @NonNull Order order, int requestCode) {
        Intent intent = new Intent(activity, PayOrderActivity.class)
                .putExtra(Order.class.getName(), order);
        activity.startActivityForResult(intent, requestCode);
    }

    @OnClick(R.id.order_pay_btn)
    public void payOrder(View v) {
        // When nothing is owed, onCreate has hidden the chooser, so the balance dialog is shown
        // without looking at any selected channel.
        if (!hasPositivePayment(mOrder)) {
            payByBalance();
            return;
        }
        PayChannel channel = mPayChannelChooser.getSelectedChannel();
        if (channel == null) {
            Toasts.show(getContext(), "请选择支付渠道");
        } else if (channel == PayChannel.AliPay) {
            payByAliPay();
        } else if (channel == PayChannel.UnionPay) {
            payByUnion();
        } else if (channel == PayChannel.WeiXin) {
            payByWeiXin();
        } else if (channel == PayChannel.Balance) {
            payByBalance();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mOrder must be set before hasPositivePayment and populateData below, since both read it.
        mOrder = getIntent().getParcelableExtra(Order.class.getName());
        setContentView(R.layout.activity_pay_order);
        ButterKnife.bind(this);
        final Bus bus = BusProvider.getDefault();
        bus.register(this);
        // Unregistering waits until destroy, so the activity keeps receiving WeChat results and
        // re-login events for its whole life.
        beforeOnDestroy(() -> bus.unregister(this));
        mPayChannelChooser.setValidChannels(new PayChannel[]{PayChannel.AliPay,
                PayChannel.UnionPay,
                PayChannel.Balance,
                PayChannel.WeiXin});
        // The balance is fetched only when something is owed. For example, a payment of 0 hides
        // the chooser and skips the account request.
        final boolean hasPositivePayment = hasPositivePayment(mOrder);
        if (hasPositivePayment) {
            mPayChannelChooser.setVisibility(View.VISIBLE);
            loadAvailableBalance();
        } else {
            mPayChannelChooser.setVisibility(View.GONE);
        }
        populateData();
    }

    private void payByBalance() {
        // The confirm listener resolves to payByBalance(String), so the password entered in the
        // dialog drives the actual balance request.
        new PayDialog.Builder(this)
                .money(OrderBo.getPayment(mOrder))
                .setUserConfirmListener(this::payByBalance)
                .show();
    }

    private void payByWeiXin() {
        final IWXAPI api = WXAPIFactory.createWXAPI(this, WXPayEntryActivity.APP_ID);
        if (!api.isWXAppInstalled()) {
            Toasts.show(this, getString(R.string.wxNoInstalled));
        } else {
            // If the installed app reports a value below this threshold, no request is sent and
            // only a toast is shown.
            final boolean isPaySupported = api.getWXAppSupportAPI() >= 0x22000001;
            if (!isPaySupported) {
                Toasts.show(this, getString(R.string.wxVersionError));
            } else {
                final CycleProgressDialog dialog = showPayProgressDialog();
                final Request request = OrderBo.payOrderByWeiXinPay(mOrder,
                        json -> {
                            dialog.cancel();
                            // The server response is parsed straight into a PayReq. packageValue
                            // and extData are assigned after parsing, so they override whatever
                            // the JSON held, and the app is registered before sendReq.
                            final PayReq payReq = JSON.parseObject(json, PayReq.class);
                            api.registerApp(WXPayEntryActivity.APP_ID);
                            payReq.packageValue = "Sign=WXPay";
                            payReq.extData = "app data";
                            api.sendReq(payReq);
                        },
                        error -> {
                            dialog.cancel();
                            Toasts.show(getContext(), error.reason);
                        }).setTag(CANCEL_ON_FINISH);
                // Cancelling on destroy stops a late response from opening WeChat or touching the
                // dialog after the activity is gone.
                beforeOnDestroy(request::cancel);
            }

        }
    }

    @Subscribe public void onWeiXinPayResult(BaseResp resp) {
        // 5: WeChat pay command type
        if (resp != null && resp.getType() == 5) {
            // Error codes other than these three are ignored, with no feedback to the user.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    onPayOrderSuccess();
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    Toasts.show(getContext(), UnionPayUtils.PayResult.FAIL.description);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Toasts.show(getContext(), UnionPayUtils.PayResult.USER_CANCEL.description);
                    break;
            }
        }
    }

    private void payByUnion() {
        final CycleProgressDialog dialog = showPayProgressDialog();
        final Request request = OrderBo.payOrderByUnionPay(mOrder,
                result -> {
                    dialog.cancel();
                    // The outcome of this hand-off is read later in onActivityResult through
                    // UnionPayUtils.parsePayResult.
                    UnionPayUtils.pay(mySelf(), result);
                },
                error -> {
                    dialog.cancel();
                    Toasts.show(getContext(), error.reason);
                });
        beforeOnDestroy(request::cancel);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returned result is parsed regardless of requestCode. A null result is ignored,
        // SUCCESS completes the order, and any other value is shown as its description.
        final UnionPayUtils.PayResult payResult = UnionPayUtils.parsePayResult(data);
        if (payResult != null) {
            if (payResult == UnionPayUtils.PayResult.SUCCESS) {
                onPayOrderSuccess();
            } else {
                Toasts.show(getContext(), payResult.description);
            }
        }

    }

    @Subscribe public void onReLoginEvent(TipsReLoginEvent tipsReLoginEvent) {
        // Finishing here without setResult leaves the caller with a canceled result.
        finish();
    }

    final void payByBalance(String password) {
        final CycleProgressDialog dialog = showPayProgressDialog();
        // Only the order id and the password from PayDialog are sent for this channel.
        final Request request = OrderBo.payOrderByBalance(password, mOrder.getId(),
                success -> {
                    dialog.cancel();
                    // A false result with no error closes the dialog silently and keeps the user
                    // on this screen.
                    if (success) {
                        onPayOrderSuccess();
                    }
                },
                error -> {
                    dialog.cancel();
                    Toasts.show(getContext(), error.reason);
                });
        beforeOnDestroy(request::cancel);
    }

    private void payByAliPay() {
        final CycleProgressDialog dialog = showPayProgressDialog();
        final Request request = OrderBo.payOrderByAliPay(mySelf(), mOrder,
                payResult -> {
                    dialog.cancel();
                    // Any code other than SUCCESS, including a user cancel, is shown by its
                    // description and the page stays open.
                    if (payResult.getResultCode() == PayResult.PayResultCode.SUCCESS) {
                        onPayOrderSuccess();
                    } else {
                        Toasts.show(getContext(), payResult.getResultCode().getDescription());
                    }
                },
                error -> {
                    dialog.cancel();
                    Toasts.show(getContext(), error.reason);
                });
        beforeOnDestroy(request::cancel);
    }

    private CycleProgressDialog showPayProgressDialog() {
        return new CycleProgressDialog.Builder(this)
                .message("正在付款...")
                .cancelable(false)
                .show();
    }

    private void onPayOrderSuccess() {
        Toasts.show(getContext(), "成功支付订单");

        // RESULT_OK tells the activity that called startForPayOrder that the order is now paid.
        setResult(RESULT_OK);
        finish();
    }

    private static boolean hasPositivePayment(Order order) {
        // Only strictly positive amounts count, so a payment of exactly 0 means nothing is owed.
        return OrderBo.getPayment(order) > 0;
    }

    private void populateData() {
        new OrderDetailHolder(orderInfo).refresh(orderInfo, mOrder);
        // The order amount shows the hammer price. The remaining-fund and pay-amount lines both
        // show OrderBo.getPayment, so those two always match.
        double auctionHammerPrice = mOrder.getPrice().doubleValue();
        orderAmount.setText(String.format(Locale.CHINA, "订单金额：%1$s元",
                MoneyFormatter.formatMoney(auctionHammerPrice)));
        orderMargin.setText(String.format(Locale.CHINA, "保证金：%1$s元 (%2$s)",
                MoneyFormatter.formatMoney(mOrder.getDeposit()),
                OrderBo.getDepositDescription(mOrder)));
        final double payment = OrderBo.getPayment(mOrder);
        orderRemainFund.setText(String.format(Locale.CHINA, "尾款：%1$s元",
                MoneyFormatter.formatMoney(payment)));
        payAmount.setText(String.format(Locale.CHINA, "付款金额：%1$s元",
                MoneyFormatter.formatMoney(payment)));
    }

    private void loadAvailableBalance() {
        final Request request = MyAccountBo.getMyAccount(
                myAccount -> {
                    final double balance = myAccount.getAvailablebalance();
                    // The flag says whether the balance covers the payment. Balance 150 against
                    // payment 120 gives true; 100 against 120 gives false. A load error only shows
                    // a toast, leaving the chooser without a balance.
                    mPayChannelChooser.setBalance(balance, balance >= OrderBo.getPayment(mOrder));
                },
                error -> {
                    Toasts.show(getContext(), error.reason);
                });
        beforeOnDestroy(request::cancel);
    }
}
