/*
 * Starts a recharge by asking the "recharge" endpoint for an order for a given channel and amount.
 * aliPayCharge feeds that order straight into AlipayUtil.pay and forwards the payment result. The
 * UnionPay and WeiXin variants hand the order string to the caller to finish payment.
 */
package com.os.aucauc.bo;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.android.volley.Request;
import com.os.aucauc.enums.PayChannel;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.PayResult;
import com.os.aucauc.utils.AlipayUtil;
import com.os.aucauc.utils.RequestManager;
import com.os.aucauc.utils.RequestParams;
import com.google.common.base.Preconditions;

import rx.functions.Action1;

public class ChargeBo {
    public static Request aliPayCharge(@NonNull Activity activity, long money, @NonNull Action1<PayResult> onPayResult, Action1<ResultCode> onFail){
        Preconditions.checkNotNull(onPayResult);
        // The activity is used only once the order arrives, to launch the Alipay payment.
        return charge(PayChannel.AliPay, money, order -> AlipayUtil.pay(activity, order, result -> onPayResult.call(result)), onFail);
    }


    public static Request unionPayCharge(long money, @NonNull Action1<String> onOrderId, Action1<ResultCode> onFail){
        return charge(PayChannel.UnionPay, money, onOrderId, onFail);
    }

    public static Request weiXinPayCharge(long money, @NonNull Action1<String> onOrderId, Action1<ResultCode> onFail){
        return charge(PayChannel.WeiXin, money, onOrderId, onFail);
    }

    private static Request charge(PayChannel payChannel, long money, @NonNull Action1<String> onOrderId, Action1<ResultCode> onFail){
        Preconditions.checkNotNull(onOrderId);
        // A zero or negative amount throws IllegalArgumentException here, before any request is
        // built.
        Preconditions.checkArgument(money > 0);
        // WeiXin sends wxpaytype 1, and every other channel sends 0.
        int wxpaytype = 0;
        if (payChannel == PayChannel.WeiXin) {
            wxpaytype = 1;
        }
        return RequestManager.newRequest("recharge", String.class, new RequestParams().put("t", payChannel.payType)
                .put("money", money).put("wxpaytype", wxpaytype).addToken(), response -> {
            if (ResultCode.isSuccess(response.getCode())){
                onOrderId.call(response.getObj());
            } else if (onFail != null) {
                // Server failures pass on their code, and network errors become VolleyError.
                onFail.call(ResultCode.of(response.getCode()));
            }
        }, error -> {
            if (onFail != null) {
                onFail.call(ResultCode.VolleyError);
            }
        });

    }

}
