/*
 * Shows a bottom pop for paying a guess deposit on an auction and runs the payment through the
 * channel the user picks. showPayPop stores the PayDeposit and UserRecord, then builds an
 * AuctionPayPresenter from the deposit's auction to fill the channel chooser, texts and confirm
 * handler, and finally loads the account balance. Confirming dispatches on the selected channel;
 * each network request shows a blocking progress dialog through startPay and finishPay, and it
 * registers its own cancellation in a hook set that onDetachedFromWindow runs. WeChat results
 * arrive over the event bus while the view is attached, and UnionPay results arrive only when the
 * host passes its result Intent to onUnionPayResult. Most outcomes close the pop through
 * OnCancelPaypopListener, so that listener must be set before any payment or close tap.
 */
package com.os.aucauc.widget.custompaypop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.os.aucauc.R;
import com.os.aucauc.activity.ResetPayPasswordActivity;
import com.os.aucauc.bo.MyAccountBo;
import com.os.aucauc.bo.PayDeposit;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.dialog.ConfirmDialog;
import com.os.aucauc.dialog.CycleProgressDialog;
import com.os.aucauc.dialog.PayDialog;
import com.os.aucauc.enums.PayChannel;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.modalpresenter.AuctionPayPresenter;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.pojo.PayResult;
import com.os.aucauc.pojo.UpdateListEvent;
import com.os.aucauc.pojo.UserRecord;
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

/**
 * Bottom pop for paying a guess deposit. It is on the event bus while attached to a window. Pending
 * pay requests are cancelled through the detach hooks.
 */
public class GuessPayPopLayout extends RelativeLayout {

    public static final String PAY_ING = "正在出价...";
    public static final String PAY_DEPOSIT_SUCCESS_TOAST = "支付成功，请到“我的-我的订单”查看详情";

    /**
     * Used for dialogs and toasts; payByAliPay and payByUnionPay cast it to Activity, so those
     * channels need the view to be created with an Activity context.
     */
    Context mContext;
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
    private Auction mAuction;
    /**
     * cancelPaypop calls this without a null check, so it must be set before the close view is
     * tapped or any payment completes.
     */
    OnCancelPaypopListener mCancelPaypopListener;
    private final String LOAD_BALANCE_SUCCESS = "load_balance_ok";
    private final String LOAD_COUPON_SUCCESS = "load_coupon_ok";
    /**
     * Set only by showPayPop; every deposit getter dereferences it, so showAuction() with no
     * arguments needs showPayPop to have run first.
     */
    private PayDeposit mPayDeposit;
    /**
     * Latch that limits the loading overlay resize to the first layout pass with a nonzero content
     * height.
     */
    boolean measureFinish;
    private UserRecord mUserRecord;

    public GuessPayPopLayout(Context context) {
        this(context, null);
    }

    public GuessPayPopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public GuessPayPopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflation must come before ButterKnife.bind, because the binder looks up the bound ids
        // among the children inflated here.
        inflate(context, R.layout.photo_choose_dialog, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the unregister in onDetachedFromWindow, so bus events such
        // as WeChat pay results reach this view only while it is attached.
        BusProvider.getDefault().register(this);
    }


    public void setModuleHidden() {
        setViewHeight();
    }
    // Sizes the loading overlay to the content height once the content has been laid out
    private void setViewHeight() {
        // The listener is never removed, so every later layout pass posts another delayed check;
        // measureFinish turns those later checks into no-ops.
        mPayPopContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Waits 100 ms after a layout pass before reading the height. For example, if the
                // content is 480 px high, the overlay is set to 480 px and all later checks skip.
                mPayPopContent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mPayPopContent.getHeight() != 0 && !measureFinish) {
                            RelativeLayout.LayoutParams layoutParams =
                                    (RelativeLayout.LayoutParams) mLoadingView.getLayoutParams();
                            layoutParams.height = mPayPopContent.getHeight();
                            mLoadingView.setLayoutParams(layoutParams);
                            measureFinish = true;
                        }
                    }
                }, 100);
            }
        });
    }

    public void showAuction() {
        showAuction(getPayAuction());
    }

    public void showPayPop(PayDeposit mPayDeposit, UserRecord mUserRecord) {
        this.mPayDeposit = mPayDeposit;
        this.mUserRecord = mUserRecord;
        showAuction();
    }
    /**
     * Order matters: channels are set before the focus reset, and the balance is loaded last,
     * because its callback re-enables the checked focus once the balance is known.
     */
    protected final void showAuction(Auction auction) {
        mAuction = auction;
        final AuctionPayPresenter presenter = new AuctionPayPresenter(auction);
        mChannelChooserView.setValidChannels(presenter.getValidPayChannelsForPayDeposit());
        mChannelChooserView.resetCheckedFocus();
        setModuleHidden();
        // The listener does nothing; selection changes are only read at confirm time through
        // getSelectedChannel.
        mChannelChooserView.setOnCheckedChannelChangeListener(new Action1<PayChannel>() {
            @Override
            public void call(PayChannel payChannel) {
            }
        });
        // Each call replaces the confirm listener with one that captures this call's presenter.
        mConfirmPayBtn.setOnClickListener(view -> onConfirmPay(presenter,view));
        // LinkMovementMethod makes links in the explanation text clickable.
        mPayInstruction.setMovementMethod(LinkMovementMethod.getInstance());
        mPayInstruction.setText(presenter.getPayDepositExplain());
        mPopTitleTv.setText(presenter.getPayDepositPageTitle());
        loadCouponAndBalance(presenter);
    }


    private void onConfirmPay(AuctionPayPresenter presenter, View v) {
        PayChannel channel = mChannelChooserView.getSelectedChannel();
        // Choosing balance without a pay password opens a prompt to set one, and no payment
        // starts.
        if (channel == PayChannel.Balance && !UserInfoBo.hasSetPayPwd()) {
            showSetPayPasswordDialog(v);
        } else {
            switch (channel) {
                case WeiXin:
                    payByWeiXin();
                    break;
                case AliPay:
                    payByAliPay();
                    break;
                case UnionPay:
                    payByUnionPay();
                    break;
                case Balance:
                    // Opens a password dialog for the amount; the request is sent only when the
                    // user confirms with a password.
                    new PayDialog.Builder(v.getContext()).money(presenter.getAuctionStatus().status == 0 ? getPayingGuessDeposit().doubleValue() : getPayingDeposit())
                            .title("余额支付")
                            .intro("支付金额")
                            .setUserConfirmListener(password -> payByBalance(password))
                            .show();
                    break;
            }
        }

    }


    private CharSequence depositStyle() {
        return "当前定金";
    }

    private String payTypeFlag() {
            return "定金";
    }

    private String payBidPrice() {
        return MoneyFormatter.formatMoney(mUserRecord.getPrice()) + "元";
    }

    /**
     * Reads the same PayDeposit value as getRawDeposit and getPayingGuessDeposit, converted to
     * double.
     */
    private double getPayingDeposit() {
        return mPayDeposit.getPayingGuessDeposit().doubleValue();
    }

    private double getRawDeposit() {
        return mPayDeposit.getPayingGuessDeposit().doubleValue();
    }

    private Auction getPayAuction() {
        return mPayDeposit.auction;
    }

    private BigDecimal getPayingGuessDeposit() {
        return mPayDeposit.getPayingGuessDeposit();
    }

    private CharSequence formatDeposit(double deposit) {
        return MoneyFormatter.formatMoney(deposit) + "元";
    }

    /**
     * The positive button opens the password reset screen using the tapped view's context.
     */
    private void showSetPayPasswordDialog(View v) {
        new ConfirmDialog.Builder(mContext)
                .message("您尚未设置支付密码")
                .positiveBtnName("前往设置")
                .onPositiveClick((dialog, which) ->
                        ResetPayPasswordActivity.start(v.getContext()))
                .negativeBtnName("关闭")
                .show();
    }

    /**
     * Shown when a balance payment is rejected with PayPWDError; the positive button leads to the
     * password reset screen.
     */
    protected final void showPasswordErrorDialog() {
        new ConfirmDialog.Builder(mContext)
                .message("您输入的密码错误，请重新输入")
                .negativeBtnName("关闭")
                .positiveBtnName("忘记密码")
                .onPositiveClick((dialog, which) ->
                        ResetPayPasswordActivity.start(mContext))
                .show();
    }

    /**
     * The dialog cannot be dismissed by the user, and the confirm button is disabled, so a second
     * payment cannot be submitted while one is in flight. Each call overwrites progressDialog.
     */
    protected final void startPay(CharSequence message) {
        progressDialog = new CycleProgressDialog.Builder(mContext)
                .message(message)
                .cancelable(false)
                .cancelOnTouchOutSide(false)
                .show();
        mConfirmPayBtn.setEnabled(false);
    }
    /**
     * The button is re-enabled only once startPay has created a dialog; progressDialog is
     * cancelled here but is not cleared.
     */
    protected final void finishPay() {
        if (progressDialog != null) {
            progressDialog.cancel();
            mConfirmPayBtn.setEnabled(true);
        }
    }

    /**
     * Built from the runtime class, so a subclass gets its own tag; it is attached to the account
     * request in loadCouponAndBalance.
     */
    protected final String CANCEL_ON_FINISH = getClass().getName() + "_cancel_on_dismiss";

    private Dialog progressDialog;
    private void loadCouponAndBalance(AuctionPayPresenter presenter) {
        MyAccountBo.getMyAccount(account -> {
            double balance = account.getAvailablebalance();
            // The flag tells the chooser whether the balance covers the amount; for example, a
            // balance of 50 against a deposit of 100 passes false.
            mChannelChooserView.setBalance(balance, balance >= (presenter.getAuctionStatus().status == 0 ? getPayingGuessDeposit().doubleValue() : getPayingDeposit()));
            mLoadingView.onLoadingSuccess();
            mChannelChooserView.setCheckedFocus(true);
        }, error -> {
            mLoadingView.onLoadingFail();
        }).setTag(CANCEL_ON_FINISH);
    }

    /**
     * A LinkedHashSet runs the hooks in the order they were registered. Each payment attempt adds
     * one hook, and the hooks accumulate until the view is detached.
     */
    private final Set<Runnable> beforeOnDestroyHookActions = new LinkedHashSet<>();
    protected final void beforeOnDestroy(@NonNull Runnable action) {
        synchronized (beforeOnDestroyHookActions) {
            beforeOnDestroyHookActions.add(action);
        }
    }
    public interface OnCancelPaypopListener {
        public void cancelPaypop();
    }
    public void setOnCancelPaypopListener(OnCancelPaypopListener onCancelPaypopListener) {
        mCancelPaypopListener = onCancelPaypopListener;
    }


    private void cancelPaypop() {
        mCancelPaypopListener.cancelPaypop();
    }

    @OnClick(R.id.payPop_close_iv_rl)
    public void dialogDismiss(View view) {
        cancelPaypop();
    }


    @Override
    protected void onDetachedFromWindow() {
        // Each pending request is cancelled, then the set is cleared so a later detach does not
        // run the same hooks again.
        synchronized (beforeOnDestroyHookActions) {
            for (Runnable action : beforeOnDestroyHookActions) {
                action.run();
            }
            beforeOnDestroyHookActions.clear();
        }
        BusProvider.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Lets the host re-enable the confirm button from outside, for example after an external
     * payment flow returns.
     */
    public void setConfirmEnable() {
        mConfirmPayBtn.setEnabled(true);
    }

    final void payByBalance(String password) {
        startPay(PAY_ING);
        // Both the success and failure callbacks close the pop after a toast.
        Request request = mPayDeposit.payByBalance(password, isSuccess -> {
            finishPay();
            if(isSuccess) {
                cancelPaypop();
                Toasts.show(getContext(), PAY_DEPOSIT_SUCCESS_TOAST);
            } else {
                cancelPaypop();
                Toasts.show(mContext, "支付定金失败");
            }
        }, code -> {
            finishPay();
            // A wrong password keeps the pop open so the user can retry; any other error code
            // closes it.
            if (code == ResultCode.PayPWDError) {
                showPasswordErrorDialog();
            } else {
                Toasts.show(mContext, code.reason);
                cancelPaypop();
            }
        });
        // If the view is detached before the response arrives, the request is cancelled and
        // neither callback runs.
        beforeOnDestroy(() -> request.cancel());
    }

    private void payByAliPay() {
        startPay(PAY_ING);
        // The result description is always shown as a toast, and the pop closes whether or not the
        // result is SUCCESS; a request error also closes it.
        Request request = mPayDeposit.payByAliPay((Activity) mContext, result -> {
            finishPay();
            Toasts.show(mContext, result.getResultCode().getDescription());
            if(result.getResultCode() == PayResult.PayResultCode.SUCCESS) {
                cancelPaypop();
            } else {
                cancelPaypop();
            }
        }, code -> {
            finishPay();
            cancelPaypop();
            Toasts.show(mContext, code.reason);
        });
        beforeOnDestroy(() -> request.cancel());
    }

    protected void payByWeiXin() {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, WXPayEntryActivity.APP_ID);
        // Returns before startPay when WeChat is missing or too old, so no dialog is shown and the
        // button stays enabled.
        if (!api.isWXAppInstalled()) {
            Toasts.show(mContext, mContext.getString(R.string.wxNoInstalled));
            return;
        }
        // Minimum WeChat API level that supports payment
        final boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
        if (!isPaySupported) {
            Toasts.show(mContext, mContext.getString(R.string.wxVersionError));
            return;
        }

        startPay(PAY_ING);
        // On success the server's JSON order is parsed into a PayReq and sent to the WeChat app,
        // and the pop stays open; the result arrives later through onWeiXinPayResult.
        Request request = mPayDeposit.payByWeiXinPay(result -> {
            finishPay();
            PayReq req = JSON.parseObject(result, PayReq.class);
            api.registerApp(WXPayEntryActivity.APP_ID);
            // The fixed package value is the one the WeChat SDK expects for app payments.
            req.packageValue = "Sign=WXPay";
            req.extData = "app data"; // optional
            api.sendReq(req);
        }, code -> {
            finishPay();
            cancelPaypop();
            Toasts.show(mContext, code.reason);
        });
        beforeOnDestroy(() -> request.cancel());
    }

    /**
     * Otto delivers a BaseResp posted on the bus while this view is registered. Only ERR_OK closes
     * the pop; a cancel or error leaves it open for another attempt.
     */
    @Subscribe
    public void onWeiXinPayResult(BaseResp resp) {
        // 5: WeChat pay response type
        if (resp == null || resp.getType() != 5) {
            return;
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Toasts.show(getContext(), UnionPayUtils.PayResult.SUCCESS.description);
                cancelPaypop();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toasts.show(getContext(), UnionPayUtils.PayResult.USER_CANCEL.description);
                break;
            case BaseResp.ErrCode.ERR_COMM:
                Toasts.show(getContext(), UnionPayUtils.PayResult.FAIL.description);
                break;
            default:
                break;
        }
    }

    protected void payByUnionPay() {
        startPay(PAY_ING);
        // The server returns an order id, which is handed to the UnionPay SDK. Unlike the other
        // channels, a request error shows a toast but leaves the pop open.
        Request request = mPayDeposit.payByUnionPay(orderId -> {
            finishPay();
            UnionPayUtils.pay((Activity) mContext, orderId);
        }, code -> {
            finishPay();
            Toasts.show(mContext, code.reason);
        });
        beforeOnDestroy(() -> request.cancel());
    }

    /**
     * Returns false when the Intent carries no UnionPay result, so the caller can handle it
     * another way. A success closes the pop, and any other result shows a toast and keeps it open.
     */
    public boolean onUnionPayResult(Intent data) {
        UnionPayUtils.PayResult result = UnionPayUtils.parsePayResult(data);
        if (result == null) {
            return false;
        }
        if(result == UnionPayUtils.PayResult.SUCCESS) {
            cancelPaypop();

        } else {
            Toasts.show(mContext, result.description);
        }
        return true;
    }

    private void onRebateFail() {
        Toasts.show(mContext, "出价失败");
        // A RemindCloseEvent is posted on the bus before the pop closes, so subscribers can react.
        BusProvider.getDefault().post(new UpdateListEvent.RemindCloseEvent());
        cancelPaypop();
    }
}
