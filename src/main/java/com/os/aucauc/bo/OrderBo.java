/*
 * Works out the remaining payment of an order, and sends requests that load an order and start its
 * payment by balance or through a third party. Balance payment sends the pay password to payorder
 * and reports the server's boolean. The three third-party methods share payOrderByThirdParty,
 * which registers a payment record and hands the server's string to a channel step: the Alipay
 * SDK, or the caller for UnionPay's trade number and WeChat's PayReq JSON. Every request adds the
 * token and uses the same onSuccess/onFail split, where VolleyError means a network failure.
 */
package com.os.aucauc.bo;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Request;
import com.os.aucauc.enums.OrderDepositType;
import com.os.aucauc.enums.PayChannel;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.Order;
import com.os.aucauc.pojo.PayResult;
import com.os.aucauc.utils.AlipayUtil;
import com.os.aucauc.utils.RequestManager;
import com.os.aucauc.utils.RequestParams;

import java.math.BigDecimal;

import rx.functions.Action1;

/**
 * 订单: loading the user's order and paying what remains of it (尾款).
 */
public class OrderBo {

    /**
     * What remains to pay: the price less the deposit when the deposit is deducted
     * (ReliefPayment), else the whole price.
     */
    public static double getPayment(@NonNull Order order) {
        // BigDecimal keeps the subtraction exact until the single conversion to double. Example:
        // price 1000.00 with deposit 200.00 under ReliefPayment gives 800.0; any other deposit
        // type gives 1000.0.
        BigDecimal price = order.getPrice();
        if (order.getDepositType() == OrderDepositType.ReliefPayment) {
            price = price.subtract(order.getDeposit());
        }
        return price.doubleValue();
    }

    public static CharSequence getDepositDescription(@NonNull Order order) {
        // The text comes straight from the deposit type enum's description field.
        return order.getDepositType().description;
    }

    public static Request loadOrder(long orderId, @NonNull Action1<Order> onSuccess, @Nullable Action1<ResultCode> onFail) {
        return RequestManager.newRequest("orderdetail", Order.class,
                new RequestParams().addToken().put("id", orderId),
                response -> {
                    ResultCode code = ResultCode.fromResponse(response);
                    // A Success code with a null order goes to onFail, carrying Success as its
                    // code.
                    if (code == ResultCode.Success && response.getObj() != null) {
                        onSuccess.call(response.getObj());
                    } else if (onFail != null) {
                        onFail.call(code);
                    }
                },
                error -> {
                    if (onFail != null) {
                        onFail.call(ResultCode.VolleyError);
                    }
                });
    }

    /**
     * Pays the rest from the balance; onSuccess gets the server's answer (true when paid).
     */
    public static Request payOrderByBalance(String password, long orderId, @NonNull Action1<Boolean> onSuccess, @Nullable Action1<ResultCode> onFail) {
        return RequestManager.newRequest("payorder", String.class,
                new RequestParams()
                        .addToken()
                        .put("oid", orderId)
                        .put("payType", PayChannel.Balance.payType)
                        .put("info", password),
                response -> {
                    ResultCode code = ResultCode.fromResponse(response);
                    if (code == ResultCode.Success) {
                        // parseBoolean returns false for null or for any text other than "true"
                        // (ignoring case), so a Success code can still reach onSuccess with false.
                        onSuccess.call(Boolean.parseBoolean(response.getObj()));
                    } else if (onFail != null) {
                        onFail.call(code);
                    }
                },
                error -> {
                    if (onFail != null) {
                        onFail.call(ResultCode.VolleyError);
                    }
                });
    }

    /**
     * The server's order string goes to the Alipay SDK on the given activity; onPayResult gets
     * the SDK's result.
     */
    public static Request payOrderByAliPay(@NonNull Activity activity, @NonNull Order order, @NonNull Action1<PayResult> onPayResult, @Nullable Action1<ResultCode> onFail) {
        // onPayResult runs only after the server step succeeds and the SDK reports back; onFail
        // covers only the server step, not the SDK's own result.
        return payOrderByThirdParty(order, PayChannel.AliPay, info -> AlipayUtil.pay(activity, info, onPayResult::call), onFail);
    }

    /**
     * onTn gets the UnionPay trade number.
     */
    public static Request payOrderByUnionPay(@NonNull Order order, @NonNull Action1<String> onTn, @Nullable Action1<ResultCode> onFail) {
        return payOrderByThirdParty(order, PayChannel.UnionPay, onTn, onFail);
    }

    /**
     * onPayReq gets the PayReq JSON for the WeChat app.
     */
    public static Request payOrderByWeiXinPay(@NonNull Order order, @NonNull Action1<String> onPayReq, @Nullable Action1<ResultCode> onFail) {
        return payOrderByThirdParty(order, PayChannel.WeiXin, onPayReq, onFail);
    }

    /**
     * channel sets both t and wxpaytype; wxpaytype is 1 only for WeiXin and 0 for AliPay and
     * UnionPay.
     */
    private static Request payOrderByThirdParty(Order order, PayChannel channel, Action1<String> onSuccess, @Nullable Action1<ResultCode> onFail) {
        return RequestManager.newRequest("insertOrderRecord", String.class,
                new RequestParams()
                        .addToken()
                        .put("oid", order.getId())
                        .put("t", channel.payType)
                        .put("wxpaytype", channel == PayChannel.WeiXin ? 1 : 0),
                response -> {
                    ResultCode code = ResultCode.fromResponse(response);
                    if (code == ResultCode.Success) {
                        // The raw obj string goes to the channel callback unchanged; each caller
                        // decides how to use it.
                        onSuccess.call(response.getObj());
                    } else if (onFail != null) {
                        onFail.call(code);
                    }
                },
                error -> {
                    if (onFail != null) {
                        onFail.call(ResultCode.VolleyError);
                    }
                });
    }
}
