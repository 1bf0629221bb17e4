/*
 * Runs the deposit payment screen for one auction. showAuction fills the bound views from an
 * AuctionPayPresenter, enables the confirm button once a channel is checked, and starts loading
 * the account balance and, when allowed, the user's coupons. Each load reports a condition name to
 * a Barrier built over mLoadingView::onLoadingSuccess, and either load failing puts the loading
 * view into its fail state. Its reload listener then runs both loads again. Confirming dispatches
 * on the selected channel to abstract pay methods, and startPay and finishPay wrap a payment in a
 * non-cancelable progress dialog.
 */
package com.os.aucauc.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.os.aucauc.R;
import com.os.aucauc.bo.CouponBo;
import com.os.aucauc.bo.MyAccountBo;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.dialog.ConfirmDialog;
import com.os.aucauc.dialog.CycleProgressDialog;
import com.os.aucauc.dialog.PayDialog;
import com.os.aucauc.enums.AuctionType;
import com.os.aucauc.enums.CouponUseType;
import com.os.aucauc.enums.PayChannel;
import com.os.aucauc.modalpresenter.AuctionPayPresenter;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.pojo.UserCoupon;
import com.os.aucauc.utils.Barrier;
import com.os.aucauc.utils.BusProvider;
import com.os.aucauc.widget.LoadingView;
import com.os.aucauc.widget.PayChannelChooserView;
import com.os.aucauc.widget.TitleView;
import com.squareup.otto.Bus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePayActivity extends BaseActivity {

    @Bind(R.id.pay_deposit_title)
    TitleView mPageTitle;
    @Bind(R.id.pay_deposit_title_tv)
    TextView mAuctionTitle;
    @Bind(R.id.pay_deposit_subtitle)
    TextView mAuctionSubtitle;
    @Bind(R.id.pay_deposit_price)
    TextView mDepositTv;
    @Bind(R.id.pay_deposit_explain_tv)
    TextView mDepositExplain;
    @Bind(R.id.pay_deposit_confirm_btn)
    Button mConfirmPayBtn;
    @Bind(R.id.pay_deposit_channel_chooser)
    PayChannelChooserView mChannelChooserView;
    @Bind(R.id.pay_deposit_loading_view)
    LoadingView mLoadingView;
    /**
     * Created in onCreate from the two condition names below; the balance and coupon callbacks
     * report to it.
     */
    private Barrier barrier;
    private final String LOAD_BALANCE_SUCCESS = "load_balance_ok";
    private final String LOAD_COUPON_SUCCESS = "load_coupon_ok";
    private static final String GUIDE_PAY_DEPOSIT = "guide_pay_deposit";

    private Auction mAuction;
    private Dialog progressDialog;
    private final ArrayList<UserCoupon> validCoupons = new ArrayList<>();
    /**
     * ArrayList.clone is a shallow copy, so callers can't change this list, which each coupon load
     * clears and refills.
     */
    protected final List<UserCoupon> getValidCoupons(){
        return (List<UserCoupon>)validCoupons.clone();
    }

    private void showSetPayPasswordDialog(final View v) {
        new ConfirmDialog.Builder(this)
                .message("您尚未设置支付密码")
                .positiveBtnName("前往设置")
                .onPositiveClick((dialog, which) -> {
                    ResetPayPasswordActivity.start(v.getContext());
                }).negativeBtnName("关闭").show();
    }

    /**
     * Needs onCreate to have run first. The presenter built here is captured by the click and
     * reload listeners, so later loads and payments use this auction's status. The displayed
     * amount always comes from getPayingDeposit, even when status 0 charges getPayingGuessDeposit.
     */
    protected final void showAuction(final Auction auction) {
        mAuction = auction;
        final AuctionPayPresenter presenter = new AuctionPayPresenter(auction);
        mChannelChooserView.setValidChannels(presenter.getValidPayChannelsForPayDeposit());
        mConfirmPayBtn.setEnabled(false);
        mChannelChooserView.setOnCheckedChannelChangeListener(payChannel -> mConfirmPayBtn.setEnabled(true));
        mConfirmPayBtn.setOnClickListener(v -> onConfirmPay(presenter, v));
        mPageTitle.setTitle(presenter.getPayDepositPageTitle());
        mAuctionTitle.setText(auction.getTitle());
        mAuctionSubtitle.setText(auction.getSubtitle());
        mDepositTv.setText(formatDeposit(getPayingDeposit()));
        mDepositExplain.setMovementMethod(LinkMovementMethod.getInstance());
        mDepositExplain.setText(presenter.getPayDepositExplain());
        mLoadingView.setReloadListener(v -> loadCouponAndBalance(presenter));
        loadCouponAndBalance(presenter);
    }

    /**
     * A Balance choice without a pay password opens the set-password dialog instead of paying.
     * Otherwise the pay dialog charges getPayingGuessDeposit for status 0 and getPayingDeposit for
     * any other status, the same rule loadCouponAndBalance uses. The entered password then goes to
     * payByBalance.
     */
    private void onConfirmPay(AuctionPayPresenter presenter, View v) {
        final PayChannel channel = mChannelChooserView.getSelectedChannel();
        if (channel == PayChannel.Balance && !UserInfoBo.hasSetPayPwd()) {
            showSetPayPasswordDialog(v);
        } else {
            switch (channel) {
                case Balance:
                    new PayDialog.Builder(v.getContext())
                            .money(presenter.getAuctionStatus().status == 0 ? getPayingGuessDeposit().doubleValue() : getPayingDeposit())
                            .title("余额支付")
                            .intro("支付金额")
                            .setUserConfirmListener(pwd -> payByBalance(pwd)).show();
                    break;
                case Coupon:
                    payByCoupon();
                    break;
                case AliPay:
                    payByAliPay();
                    break;
                case UnionPay:
                    payByUnionPay();
                    break;
                case WeiXin:
                    payByWeiXin();
                    break;
            }
        }
    }

    /**
     * The positive button opens ResetPayPasswordActivity; nothing here retries the payment.
     */
    protected final void showPasswordErrorDialog() {
        new ConfirmDialog.Builder(this)
                .message("您输入的密码错误，请重新输入")
                .negativeBtnName("关闭").positiveBtnName("忘记密码")
                .onPositiveClick((dialog, which) -> ResetPayPasswordActivity.start(BasePayActivity.this)).show();
    }

    /**
     * Keeps the dialog so finishPay can cancel it, and disables confirm so a second tap can't
     * start another payment meanwhile.
     */
    protected final void startPay(CharSequence message) {
        progressDialog = new CycleProgressDialog.Builder(BasePayActivity.this)
                .message(message)
                .cancelable(false)
                .cancelOnTouchOutSide(false)
                .show();
        mConfirmPayBtn.setEnabled(false);
    }

    /**
     * Re-enables confirm only if a progress dialog was ever shown. progressDialog is never reset,
     * so a later call cancels the same dialog again.
     */
    protected final void finishPay() {
        if (progressDialog != null) {
            progressDialog.cancel();
            mConfirmPayBtn.setEnabled(true);
        }
    }

    // 余额支付
    protected abstract void payByBalance(final String payPassword);

    // 折扣券支付
    protected abstract void payByCoupon();

    // 支付宝
    protected abstract void payByAliPay();

    // 银联
    protected abstract void payByUnionPay();

    // 微信
    protected abstract void payByWeiXin();

    protected abstract double getPayingDeposit();

    protected abstract double getRawDeposit();

    protected abstract CharSequence formatDeposit(double payingDeposit);


    protected abstract BigDecimal getPayingGuessDeposit();


    /**
     * Views must be bound before the Barrier is built, because the mLoadingView::onLoadingSuccess
     * reference reads mLoadingView at that moment. The bus registration is undone through
     * beforeOnDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_deposit);
        ButterKnife.bind(this);
        final Bus bus = BusProvider.getDefault();
        bus.register(this);
        beforeOnDestroy(() -> bus.unregister(this));
        barrier = new Barrier(mLoadingView::onLoadingSuccess, LOAD_BALANCE_SUCCESS, LOAD_COUPON_SUCCESS);
    }

    /**
     * Runs on first show and on each reload tap. The chooser gets the balance and whether it
     * covers the amount due: a balance of 50.0 against a deposit of 100.0 passes false. Both
     * requests are cancelled before destroy. When coupons can't pay the deposit, the coupon
     * condition is reported at once without a request.
     */
    private void loadCouponAndBalance(final AuctionPayPresenter presenter) {
        final Request request = MyAccountBo.getMyAccount(account -> {
            double myBalance = account.getAvailablebalance();
            mChannelChooserView.setBalance(myBalance, myBalance >= (presenter.getAuctionStatus().status == 0 ? getPayingGuessDeposit().doubleValue() : getPayingDeposit()));
            barrier.onConditionSatisfied(LOAD_BALANCE_SUCCESS);
        }, error -> mLoadingView.onLoadingFail()).setTag(CANCEL_ON_FINISH);
        beforeOnDestroy(request::cancel);


        if (presenter.canUseCouponPayDeposit()) {
            // For nonzero status the coupon query uses getRawDeposit, not getPayingDeposit.
            // Status 0 selects the Guess type code; anything else selects Rebate.
            Request couponRequest = CouponBo.getMyCoupon(presenter.getAuctionStatus().status == 0 ? getPayingGuessDeposit().doubleValue() : getRawDeposit(), presenter.getAuctionStatus().status == 0 ? AuctionType.Guess.code : AuctionType.Rebate.code, coupons -> {
                // Only coupons with use type Valid are kept, so the chooser's count and
                // getValidCoupons come from the same filtered list.
                final List<UserCoupon> validUserCoupons = CouponBo.filterCouponByUseType(coupons, CouponUseType.Valid);
                validCoupons.clear();
                validCoupons.addAll(validUserCoupons);
                mChannelChooserView.setUsableCouponCount(validUserCoupons.size());
                barrier.onConditionSatisfied(LOAD_COUPON_SUCCESS);
            }, error -> mLoadingView.onLoadingFail()).setTag(CANCEL_ON_FINISH);
            beforeOnDestroy(couponRequest::cancel);
        } else {
            barrier.onConditionSatisfied(LOAD_COUPON_SUCCESS);
        }
    }

}
