/*
 * Pays the deposit for a rebate bid through one of the hooks BasePayActivity calls: balance,
 * coupon, AliPay, UnionPay or WeChat. Each hook shows progress through startPay and starts a
 * request built by RebateBid. It registers that request for cancelling before destroy. Direct
 * answers go to onBidResult or onBidFail. UnionPay's final result arrives in onActivityResult and
 * WeChat's as a bus event, and a success on any path closes the screen. The deposit getters at the
 * end give the base class the amounts to show.
 */
package com.os.aucauc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.os.aucauc.R;
import com.os.aucauc.bo.RebateBid;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.PayResult;
import com.os.aucauc.pojo.TipsReLoginEvent;
import com.os.aucauc.pojo.UserCoupon;
import com.os.aucauc.utils.MoneyFormatter;
import com.os.aucauc.utils.Toasts;
import com.os.aucauc.utils.UnionPayUtils;
import com.os.aucauc.wxapi.WXPayEntryActivity;
import com.squareup.otto.Subscribe;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

/**
 * 抢购出价: 支付本次出价的保证金.
 */
public class RebateBidActivity extends BasePayActivity {

    private static final String PAY_ING = "正在出价...";

    private RebateBid mRebateBid;

    public static void start(Context context, RebateBid rebateBid) {
        context.startActivity(new Intent(context, RebateBidActivity.class)
                .putExtra(RebateBid.class.getName(), rebateBid));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bid is read before super.onCreate, so any overridden getter the base onCreate calls
        // already finds it.
        mRebateBid = getIntent().getParcelableExtra(RebateBid.class.getName());
        super.onCreate(savedInstanceState);
        showAuction(mRebateBid.auction);
    }

    /**
     * A false result closes the progress but keeps the screen open, so the user can try again.
     */
    private void onBidResult(Boolean success) {
        finishPay();
        if (success) {
            finish();
        } else {
            Toasts.show(this, "出价失败");
        }
    }

    private void onBidFail(ResultCode code) {
        finishPay();
        // A wrong pay password opens the base password error dialog; every other code shows its
        // reason.
        if (code == ResultCode.PayPWDError) {
            showPasswordErrorDialog();
        } else {
            Toasts.show(this, code.reason);
        }
    }

    /**
     * The request is already sent by the RebateBid call; this only ties its cancellation to
     * destroy.
     */
    private void bid(Request request) {
        beforeOnDestroy(request::cancel);
    }

    @Override
    protected void payByBalance(String payPassword) {
        startPay(PAY_ING);
        bid(mRebateBid.bidByBalance(payPassword, this::onBidResult, this::onBidFail));
    }

    /**
     * 使用面额最大的可用优惠券.
     */
    @Override
    protected void payByCoupon() {
        List<UserCoupon> coupons = getValidCoupons();
        // Sorts by UserCoupon's own ordering and bids with the first coupon after the sort.
        Collections.sort(coupons);
        startPay(PAY_ING);
        bid(mRebateBid.bidByCoupon(coupons.get(0).getId(), this::onBidResult, this::onBidFail));
    }

    @Override
    protected void payByAliPay() {
        startPay(PAY_ING);
        // Progress closes and the result description is shown for every AliPay outcome; the screen
        // closes only on SUCCESS.
        bid(mRebateBid.bidByAliPay(this, payResult -> {
            finishPay();
            Toasts.show(this, payResult.getResultCode().getDescription());
            if (payResult.getResultCode() == PayResult.PayResultCode.SUCCESS) {
                finish();
            }
        }, this::onBidFail));
    }

    @Override
    protected void payByUnionPay() {
        startPay(PAY_ING);
        // Progress closes as soon as the trade number arrives; the UnionPay result comes later in
        // onActivityResult.
        bid(mRebateBid.bidByUnionPay(tn -> {
            finishPay();
            UnionPayUtils.pay(this, tn);
        }, this::onBidFail));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UnionPayUtils.PayResult payResult = UnionPayUtils.parsePayResult(data);
        // A null parse result is ignored; any other result is toasted, and only SUCCESS closes the
        // screen.
        if (payResult != null) {
            Toasts.show(this, payResult.description);
            if (payResult == UnionPayUtils.PayResult.SUCCESS) {
                finish();
            }
        }
    }

    @Override
    protected void payByWeiXin() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, WXPayEntryActivity.APP_ID);
        if (!api.isWXAppInstalled()) {
            Toasts.show(this, getString(R.string.wxNoInstalled));
        } else if (api.getWXAppSupportAPI() < 0x22000001) {
            Toasts.show(this, getString(R.string.wxVersionError));
        } else {
            startPay(PAY_ING);
            // 进度框等到微信的支付结果(onWeiXinPayResult)再关闭
            bid(mRebateBid.bidByWeiXinPay(json -> {
                PayReq payReq = JSON.parseObject(json, PayReq.class);
                api.registerApp(WXPayEntryActivity.APP_ID);
                // These two fields are set on the parsed request before it is sent to WeChat.
                payReq.packageValue = "Sign=WXPay";
                payReq.extData = "app data";
                api.sendReq(payReq);
            }, this::onBidFail));
        }
    }

    @Subscribe
    public void onWeiXinPayResult(BaseResp resp) {
        // 5 为微信支付结果
        if (resp.getType() != 5) return;
        // The progress started in payByWeiXin closes here, on any WeChat pay answer.
        finishPay();
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Toasts.show(this, UnionPayUtils.PayResult.SUCCESS.description);
            finish();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            Toasts.show(this, UnionPayUtils.PayResult.USER_CANCEL.description);
        } else {
            Toasts.show(this, UnionPayUtils.PayResult.FAIL.description);
        }
    }

    @Subscribe
    public void onReLoginEvent(TipsReLoginEvent event) {
        finish();
    }

    @Override
    protected double getPayingDeposit() {
        // The BigDecimal amounts are turned into doubles, the type the base class uses.
        return mRebateBid.getPayingDeposit().doubleValue();
    }

    @Override
    protected double getRawDeposit() {
        return mRebateBid.rawDeposit.doubleValue();
    }

    @Override
    protected CharSequence formatDeposit(double payingDeposit) {
        // Whatever MoneyFormatter.formatMoney returns, with the yuan unit appended.
        return MoneyFormatter.formatMoney(payingDeposit) + "元";
    }

    @Override
    protected BigDecimal getPayingGuessDeposit() {
        return mRebateBid.auction.getGuessDeposit();
    }
}
