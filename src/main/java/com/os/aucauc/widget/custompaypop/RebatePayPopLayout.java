/*
 * A popup view that shows the deposit for a RebateBid and lets the user pay it through the AliPay,
 * WeiXin or UnionPay channel. showPayPop stores the bid, then fills the title, instruction and
 * price from an AuctionPayPresenter built on the bid's auction; the confirm button dispatches on
 * the chosen channel. Each pay path calls startPay to show a blocking progress dialog and disable
 * confirm, asks the bid for a network Request, and calls finishPay when a result or error arrives.
 * WeiXin outcomes come back later as BaseResp events on the bus the view registers with at
 * construction. Requests are queued to be cancelled on detach, and closing is reported through
 * OnCancelPaypopListener.
 */
package com.os.aucauc.widget.custompaypop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.os.aucauc.R;
import com.os.aucauc.bo.RebateBid;
import com.os.aucauc.dialog.CycleProgressDialog;
import com.os.aucauc.enums.PayChannel;
import com.os.aucauc.modalpresenter.AuctionPayPresenter;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.pojo.PayResult;
import com.os.aucauc.pojo.UpdateListEvent;
import com.os.aucauc.utils.BusProvider;
import com.os.aucauc.utils.MoneyFormatter;
import com.os.aucauc.utils.Toasts;
import com.os.aucauc.utils.UnionPayUtils;
import com.os.aucauc.widget.PayChannelChooserView1;
import com.os.aucauc.widget.PayLoadingView;
import com.os.aucauc.wxapi.WXPayEntryActivity;
import com.squareup.otto.Subscribe;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.LinkedHashSet;
import java.util.Set;

import rx.functions.Action1;

public class RebatePayPopLayout extends RelativeLayout {

    @Bind(R.id.payPop_channel_chooser)
    PayChannelChooserView1 mChannelChooserView;
    @Bind(R.id.payPop_title_tv)
    TextView mPopTitleTv;
    @Bind(R.id.payPop_rebate_price)
    TextView mRebatePriceTv;
    @Bind(R.id.payPop_pay_instruction)
    TextView mPayInstruction;
    @Bind(R.id.payPop_confirm_btn)
    TextView mConfirmPayBtn;

    @Bind(R.id.pauPop_content)
    LinearLayout mPayPopContent;
    @Bind(R.id.payPop_loading)
    PayLoadingView mLoadingView;

    boolean measureFinish;

    /**
     * Built from the runtime class name, so a subclass gets a different key than this class.
     */
    protected final String CANCEL_ON_FINISH = getClass().getName() + "_cancel_on_dismiss";

    Context mContext;
    /**
     * Set by startPay and cleared by finishPay for every channel, not only AliPay, so it reads
     * true while any payment is under way.
     */
    public boolean gotoAlipay = false;

    public static final String PAY_ING = "正在出价...";

    private Auction mAuction;
    private RebateBid mRebateBid;

    /**
     * Cancel hooks run in insertion order on detach; LinkedHashSet keeps that order.
     */
    private final Set<Runnable> beforeOnDestroyHookActions = new LinkedHashSet<Runnable>();
    private Dialog progressDialog;
    OnCancelPaypopListener mCancelPaypopListener;

    public RebatePayPopLayout(Context context) {
        this(context, null);
    }

    /**
     * Must be called before anything else that reads mRebateBid, because getPayAuction,
     * getPayingDeposit and every pay method dereference it.
     */
    public void showPayPop(RebateBid rebateBid){
        mRebateBid = rebateBid;
        showAuction();
    }

    public RebatePayPopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RebatePayPopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflating into this view has to come before ButterKnife.bind, which looks up the ids
        // among the inflated children.
        inflate(context, R.layout.photo_choose_dialog, this);
        ButterKnife.bind(this);
        // Registration lets onWeiXinPayResult receive responses; no method of this class calls
        // unregisterBus, so the owner must call it.
        BusProvider.getDefault().register(this);

    }


    @OnClick(R.id.payPop_close_iv_rl)
    public void dialogDismiss(View view){
        cancelPaypop();
    }

    public void showAuction(){
        showAuction(getPayAuction());
    }

    /**
     * Any exception thrown by the listener is swallowed, so the payment callbacks that call this
     * carry on regardless of the listener.
     */
    private void cancelPaypop(){
        try {
            if(mCancelPaypopListener!=null){
                mCancelPaypopListener.cancelPaypop();
            }
        } catch (Exception e) {
        }
    }

    private String payTypeFlag(){
        return "保证金";
    }

    private String payBidPrice(){
        return MoneyFormatter.formatMoney(mRebateBid.bidPrice)+ "元";
    }

    private double getPayingDeposit() {
        return mRebateBid.getPayingDeposit().doubleValue();
    }

    private double getRawDeposit() {
        return mRebateBid.rawDeposit.doubleValue();
    }

    private Auction getPayAuction() {
        return mRebateBid.auction;
    }

    private BigDecimal getPayingGuessDeposit() {
        return null;
    }

    private CharSequence depositStyle(){
        return mRebateBid.isUserHasPaidAndCanReduceDepositForThisTime() ? "追缴保证金" : "当前保证金";
    };

    private CharSequence formatDeposit(double deposit) {
        return  MoneyFormatter.formatMoney(deposit)+"元";
    }

    public void setConfirmEnable(){
        mConfirmPayBtn.setEnabled(true);
    }

    /**
     * Resets the UI on each call: it hides the loading view, resets and re-focuses the channel
     * chooser, and replaces the confirm listener so it captures this call's presenter; repeated
     * calls do not stack listeners.
     */
    protected final void showAuction(Auction auction) {
        mAuction = auction;
        mLoadingView.setVisibility(View.GONE);

        final AuctionPayPresenter payPresenter = new AuctionPayPresenter(auction);

        mChannelChooserView.resetCheckedFocus();

        mChannelChooserView.setCheckedFocus(true);

        setModuleHidden();
        mChannelChooserView.setOnCheckedChannelChangeListener(new Action1<PayChannel>() {
            @Override
            public void call(PayChannel payChannel) {
            }
        });
        mConfirmPayBtn.setOnClickListener(v -> onConfirmPay(payPresenter, v));
        // LinkMovementMethod makes links inside the explain text respond to taps.
        mPayInstruction.setMovementMethod(LinkMovementMethod.getInstance());
        mPayInstruction.setText(payPresenter.getPayDepositExplain());

        mPopTitleTv.setText(payPresenter.getPayDepositPageTitle());
        // Shows the deposit being paid, not the bid price, formatted with digit grouping and the
        // unit appended.
        mRebatePriceTv.setText(MoneyFormatter.formatGroupedDecimalMoney(getPayingDeposit())+"元");

        Log.e(RebatePayPopLayout.class.getSimpleName(), "显示信息");
    }

    public void setModuleHidden(){
    };

    private void onConfirmPay(AuctionPayPresenter payPresenter, View v) {
        PayChannel channel = mChannelChooserView.getSelectedChannel();
        // A channel other than the three handled cases does nothing.
        switch (channel) {
             case AliPay:
                 payByAliPay();
                break;
             case WeiXin:
                 payByWeiXin();
                 break;
            case UnionPay:
                 payByUnionPay();
                 break;
        }
    }

    /**
     * The non-cancelable dialog, which also ignores outside touches, together with the disabled
     * confirm button keeps the user from starting a second payment until finishPay runs.
     */
    protected final void startPay(CharSequence message) {
        gotoAlipay = true;
        progressDialog = new CycleProgressDialog.Builder(mContext)
                .message(message)
                .cancelable(false)
                .cancelOnTouchOutSide(false)
                .show();
        mConfirmPayBtn.setEnabled(false);
    }

    protected final void finishPay() {
        gotoAlipay = false;
        // Confirm is re-enabled only when a dialog exists, so finishPay without a prior startPay
        // leaves the button as it is.
        if (progressDialog != null) {
            progressDialog.cancel();
            mConfirmPayBtn.setEnabled(true);
        }
    }

    public void unregisterBus() {
        if (BusProvider.getDefault() != null) {
            BusProvider.getDefault().unregister(this);
        }
    }

    public void setOnCancelPaypopListener(OnCancelPaypopListener cancelPaypopListener){
        mCancelPaypopListener = cancelPaypopListener;
    }

    public interface  OnCancelPaypopListener{
        void cancelPaypop();
    }

    private void payByAliPay() {
        startPay(PAY_ING);
        // mContext is cast to Activity, so this view must be created with an Activity context or
        // this line throws ClassCastException.
        Request request = mRebateBid.bidByAliPay((Activity)mContext,
                payResult -> {
                    finishPay();
                    Toasts.show(mContext, payResult.getResultCode().getDescription());
                    // Only SUCCESS closes the popup; any other result code leaves it open after
                    // the toast.
                    if (payResult.getResultCode() == PayResult.PayResultCode.SUCCESS) {
                        cancelPaypop();
                    }
                },
                code -> {
                    // Unlike a failed result code, a request error always closes the popup.
                    finishPay();
                    Toasts.show(mContext, code.reason);
                    cancelPaypop();
                });
        // request::cancel binds this particular request now, and it runs when the view is
        // detached, so no callback lands on a removed view.
        beforeOnDestroy(request::cancel);
    }

    //微信支付
    protected void payByWeiXin() {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, WXPayEntryActivity.APP_ID);
        // Checks run in order: app installed, then supported API level; only when both pass is the
        // progress dialog shown and the request sent.
        if (!api.isWXAppInstalled()) {
            Toasts.show(mContext, mContext.getString(R.string.wxNoInstalled));
        }else {
            boolean isPaySupported = api.getWXAppSupportAPI() >= 0x22000001;
            if (!isPaySupported) {
                Toasts.show(mContext, mContext.getString(R.string.wxVersionError));
            } else {
                startPay(PAY_ING);
                // The success callback does not call finishPay; the dialog stays up until
                // onWeiXinPayResult handles the pay response.
                Request request = mRebateBid.bidByWeiXinPay(payResult -> {
                            // The server payload is a JSON string mapped onto PayReq; the app is
                            // registered before sendReq, and packageValue and extData are
                            // overwritten with fixed values.
                            PayReq payReq = JSON.parseObject(payResult, PayReq.class);
                            api.registerApp(WXPayEntryActivity.APP_ID);
                            payReq.packageValue = "Sign=WXPay";
                            payReq.extData = "app data";
                            api.sendReq(payReq);
                        }, code -> {
                            finishPay();
                            cancelPaypop();
                            Toasts.show(mContext, code.reason);
                        }
                );
                beforeOnDestroy(request::cancel);
            }
        }
    }

    @Subscribe
    public void onWeiXinPayResult(BaseResp resp){
        // Null and non-pay responses return before finishPay, so unrelated events leave the dialog
        // up.
        if(resp == null)return;
        // 5 is the WeChat pay response type
        if(resp.getType() != 5) return;
        finishPay();
        // An error code outside these three cases only closes the dialog: no toast, and the popup
        // stays open.
        switch (resp.errCode){
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // A user cancel keeps the popup open so another channel can be tried.
                Toasts.show(getContext(), UnionPayUtils.PayResult.USER_CANCEL.description);
                break;
            case BaseResp.ErrCode.ERR_COMM:
                // onRebateFail shows its own toast, posts a close event and closes the popup,
                // after which a second, failure toast is shown.
                onRebateFail();
                Toasts.show(getContext(), UnionPayUtils.PayResult.FAIL.description);
                break;
            case BaseResp.ErrCode.ERR_OK:
                Toasts.show(getContext(), UnionPayUtils.PayResult.SUCCESS.description);
                cancelPaypop();
                break;
        }
    }

    /**
     * Returns false when the intent does not parse into a UnionPay result, true otherwise; only
     * non-success results are toasted, and the popup is not closed here.
     */
    public boolean onUnionPayResult(Intent data) {
        UnionPayUtils.PayResult payResult = UnionPayUtils.parsePayResult(data);
        if (payResult == null) {
            return false;
        } else {
            if (payResult != UnionPayUtils.PayResult.SUCCESS) {
                 Toasts.show(mContext, payResult.description);
            }
            return true;
        }
    }

    protected void payByUnionPay() {
        startPay(PAY_ING);
        Request request = mRebateBid.bidByUnionPay(
                order -> {
                    // The dialog is dismissed once the order arrives, before the UnionPay flow
                    // starts; the outcome arrives separately through onUnionPayResult.
                    finishPay();
                    UnionPayUtils.pay((Activity)mContext, order);
                },
                code -> {
                    finishPay();
                    Toasts.show(mContext, code.reason);
                }
        );
        beforeOnDestroy(request::cancel);
    }

    private void onRebateFail(){
        Toasts.show(mContext, "出价失败");
        // Posting RemindCloseEvent lets other bus subscribers react before the popup is closed.
        BusProvider.getDefault().post(new UpdateListEvent.RemindCloseEvent());
        cancelPaypop();
    }


    protected final void beforeOnDestroy(@NonNull Runnable runnable) {
        // Adding here and the detach loop lock the same set, so a hook added from another thread
        // cannot change the set while it is iterated.
        synchronized (beforeOnDestroyHookActions) {
            beforeOnDestroyHookActions.add(runnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        synchronized (beforeOnDestroyHookActions) {
            for (Runnable runnable : beforeOnDestroyHookActions) {
                runnable.run();
            }
            // Clearing after the run means each hook fires once, even if the view is attached and
            // detached again.
            beforeOnDestroyHookActions.clear();
        }
        super.onDetachedFromWindow();
    }
}
