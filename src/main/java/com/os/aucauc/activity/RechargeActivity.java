/*
 * Reads a whole-number amount and, if it is positive, asks ChargeBo for a charge through the
 * chosen channel. AliPay answers in its callback, UnionPay through onActivityResult, and WeChat
 * through a bus event. Each success path ends in onRechargeSuccess, which toasts and closes.
 * Request failures only toast their reason. Bus registration spans onCreate to just before
 * destroy, so the WeChat answer reaches this screen.
 */
package com.os.aucauc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.os.aucauc.R;
import com.os.aucauc.bo.ChargeBo;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.PayResult;
import com.os.aucauc.utils.BusProvider;
import com.os.aucauc.utils.Toasts;
import com.os.aucauc.utils.UnionPayUtils;
import com.os.aucauc.wxapi.WXPayEntryActivity;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Recharges the balance with a whole-yuan amount through AliPay, UnionPay or WeChat.
 */
public class RechargeActivity extends BaseActivity {

    private EditText mAmount;

    public static void start(Context context) {
        Intent starter = new Intent(context, RechargeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        mAmount = (EditText) findViewById(R.id.at_recharge_amount);
        findViewById(R.id.at_recharge_alipay).setOnClickListener(v -> rechargeByAliPay());
        findViewById(R.id.at_recharge_unionpay).setOnClickListener(v -> rechargeByUnionPay());
        findViewById(R.id.at_recharge_weixin).setOnClickListener(v -> rechargeByWeiXin());
        Bus bus = BusProvider.getDefault();
        bus.register(this);
        // Unregisters before destroy, pairing with the register above.
        beforeOnDestroy(() -> bus.unregister(this));
    }

    /**
     * The typed amount, or 0 (after the prompt) when it is empty, zero or too large.
     */
    private long readAmount() {
        // Starts at 0, so input Long cannot parse ("", "12.5", "abc") returns 0. Negative input
        // such as "-5" is returned as -5 after the prompt, and the callers go on only when the
        // amount is above 0.
        long money = 0;
        try {
            money = Long.parseLong(mAmount.getText().toString());
        } catch (NumberFormatException ignored) {
        }
        if (money <= 0) {
            Toasts.show(getContext(), "请输入充值金额");
            mAmount.requestFocus();
        }
        return money;
    }

    private void rechargeByAliPay() {
        long money = readAmount();
        // A non-positive amount sends nothing; the prompt has already been shown.
        if (money > 0) {
            ChargeBo.aliPayCharge(this, money, result -> {
                if (result.getResultCode() == PayResult.PayResultCode.SUCCESS) {
                    onRechargeSuccess();
                } else {
                    Toasts.show(getContext(), result.getResultCode().getDescription());
                }
            }, this::onRequestFail).setTag(CANCEL_ON_FINISH);
        }
    }

    private void rechargeByUnionPay() {
        long money = readAmount();
        if (money > 0) {
            // The trade number from the server starts the UnionPay flow, whose result returns
            // through onActivityResult.
            ChargeBo.unionPayCharge(money, tn -> UnionPayUtils.pay(this, tn), this::onRequestFail).setTag(CANCEL_ON_FINISH);
        }
    }

    private void rechargeByWeiXin() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, WXPayEntryActivity.APP_ID);
        // The install check comes before reading the amount, so without WeChat only that toast
        // shows.
        if (!api.isWXAppInstalled()) {
            Toasts.show(getContext(), getString(R.string.wxNoInstalled));
            return;
        }
        long money = readAmount();
        if (money > 0) {
            ChargeBo.weiXinPayCharge(money, json -> {
                api.registerApp(WXPayEntryActivity.APP_ID);
                // The server JSON is parsed straight into a PayReq and sent unchanged; the answer
                // comes back as a bus event.
                api.sendReq(JSON.parseObject(json, PayReq.class));
            }, this::onRequestFail).setTag(CANCEL_ON_FINISH);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UnionPayUtils.PayResult payResult = UnionPayUtils.parsePayResult(data);
        // SUCCESS closes the screen, other parsed results are toasted, and a null parse result is
        // ignored.
        if (payResult == UnionPayUtils.PayResult.SUCCESS) {
            onRechargeSuccess();
        } else if (payResult != null) {
            Toasts.show(getContext(), payResult.description);
        }
    }

    /**
     * WeChat's pay answer (type 5).
     */
    @Subscribe
    public void onWeiXinPayResult(BaseResp resp) {
        if (resp.getType() == 5) {
            // Any answer other than ERR_OK, a user cancel included, shows the FAIL description.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                onRechargeSuccess();
            } else {
                Toasts.show(getContext(), UnionPayUtils.PayResult.FAIL.description);
            }
        }
    }

    private void onRequestFail(ResultCode code) {
        Toasts.show(getContext(), code.reason);
    }

    private void onRechargeSuccess() {
        Toasts.show(getContext(), "充值成功");
        finish();
    }
}
