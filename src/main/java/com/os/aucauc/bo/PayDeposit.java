/*
 * Wraps an Auction and builds server requests that pay its guess deposit through one of five
 * channels. Balance and coupon payments go through payDeposit to the "guessDeposit" action,
 * sending the password or coupon id as "info" and expecting a Boolean result. UnionPay, WeiXin and
 * AliPay go through payDepositThoughThirdParty to "insertDepositRecord", whose success result is
 * an order string; AliPay then hands that string to AlipayUtil.pay. Both paths check their inputs
 * and then pass the response object to onSuccess on a success code. Any other code is mapped
 * through ResultCode.of, and a Volley error becomes ResultCode.VolleyError. Parcelling writes only
 * the auction.
 */
package com.os.aucauc.bo;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.os.aucauc.enums.PayChannel;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.pojo.PayResult;
import com.os.aucauc.utils.AlipayUtil;
import com.os.aucauc.utils.RequestManager;
import com.os.aucauc.utils.RequestParams;
import com.os.soft.rad.beans.OSResponse;
import com.google.common.base.Preconditions;

import java.math.BigDecimal;

import rx.functions.Action1;

public class PayDeposit implements Parcelable {


    /**
     * The only state; each pay method reads the guess deposit from it when called, so the amount
     * sent is the auction's value at that moment.
     */
    public final Auction auction;

    private PayDeposit(Auction auction) {
        this.auction = auction;
    }

    /**
     * The private constructor stores the auction as given; this factory and the Parcel constructor
     * are the only ways to build one.
     */
    public static PayDeposit from(@NonNull Auction auction) {
        return new PayDeposit(auction);
    }

    public BigDecimal getPayingGuessDeposit() {
        return auction.getGuessDeposit();
    }

    /**
     * Returns the auction's deposit as a double, while every pay method below sends the BigDecimal
     * guess deposit instead.
     */
    public double getPayingDeposit() {
        return auction.getDeposit();
    }

    public Request payByBalance(String payPassword, Action1<Boolean> onSuccess,
                                Action1<ResultCode> onFail) {
        return payDepositByBalance(this.auction, this.auction.getGuessDeposit(), payPassword, onSuccess, onFail);
    }

    public Request payByAliPay(Activity activity, Action1<PayResult> onPayResult,
                               Action1<ResultCode> onFail) {
        return payDepositByAliPay(activity, this.auction, this.auction.getGuessDeposit(), onPayResult, onFail);
    }

    public Request payByUnionPay(Action1<String> onGetOrder, Action1<ResultCode> onFail) {
        return payDepositByUnionPay(this.auction, this.auction.getGuessDeposit(), onGetOrder, onFail);
    }

    public Request payByWeiXinPay(Action1<String> onGetOrder,
                                  Action1<ResultCode> onFail) {
        return payDepositByWeiXin(this.auction, this.auction.getGuessDeposit(), onGetOrder, onFail);
    }

    /**
     * The coupon id is sent as text in the "info" slot that otherwise carries the password, e.g.
     * 42 goes out as "42".
     */
    public Request payByCoupon(long couponId, Action1<Boolean> onSuccess, Action1<ResultCode> onFail) {
        return payDepositByCoupon(this.auction, this.auction.getGuessDeposit(), couponId, onSuccess, onFail);
    }

    /**
     * @param money
     *            金额
     * @param password
     *            支付密码
     * @param onSuccess
     *            支付结果
     * @param onFail
     *            支付失败
     */
    private static Request payDepositByBalance(@NonNull Auction auction, BigDecimal money, @NonNull String password,
                                               @NonNull Action1<Boolean> onSuccess, Action1<ResultCode> onFail) {
        // The payment password travels as the "info" parameter, and a success result is handed to
        // onSuccess as a Boolean.
        return payDeposit(auction, money, password, PayChannel.Balance, Boolean.class, onSuccess, onFail);
    }

    private static Request payDepositByCoupon(Auction auction, BigDecimal money, long couponId,
                                              @NonNull Action1<Boolean> onSuccess, Action1<ResultCode> onFail) {
        return payDeposit(auction, money, String.valueOf(couponId), PayChannel.Coupon, Boolean.class, onSuccess, onFail);
    }

    /**
     * @param money
     *            金额
     * @param onSuccess
     *            返回的订单信息
     * @param onFail
     *            支付失败
     */
    private static Request payDepositByUnionPay(@NonNull Auction auction, BigDecimal money,
                                                @NonNull Action1<String> onSuccess, @Nullable Action1<ResultCode> onFail) {
        return payDepositThoughThirdParty(auction, money, PayChannel.UnionPay, onSuccess, onFail);
    }

    private static Request payDepositByWeiXin(@NonNull Auction auction, BigDecimal money, @NonNull Action1<String> onSuccess,
                                              @Nullable Action1<ResultCode> onFail) {
        return payDepositThoughThirdParty(auction, money, PayChannel.WeiXin, onSuccess, onFail);
    }

    /**
     * @param money
     *            金额
     * @param onPayResult
     *            支付结果
     * @param onFail
     *            支付失败
     */
    private static Request payDepositByAliPay(@NonNull final Activity activity, @NonNull Auction auction, BigDecimal money,
                                              @NonNull Action1<PayResult> onPayResult, Action1<ResultCode> onFail) {
        // Checked here because the wrapper passed below is never null, so the third-party path's
        // own null check cannot catch a missing onPayResult.
        Preconditions.checkNotNull(onPayResult);
        return payDepositThoughThirdParty(auction, money, PayChannel.AliPay, new Action1<String>() {

            @Override
            public void call(String info) {
                // On success the server's order string is handed to AlipayUtil.pay with the
                // activity, and its PayResult is forwarded to onPayResult.
                AlipayUtil.pay(activity, info, onPayResult::call);
            }
        }, onFail);
    }

    /**
     * 通过第三方方式进行支付
     *
     * @param payType
     *            第三方方式
     * @param money
     *            金额
     * @param onSuccess
     *            返回的订单信息
     * @param onFail
     *            支付失败
     */
    private static Request payDepositThoughThirdParty(@NonNull Auction auction, BigDecimal money, PayChannel payType,
                                                      @NonNull Action1<String> onSuccess, Action1<ResultCode> onFail) {
        Preconditions.checkNotNull(auction);
        // The amount must be zero or more; a negative amount throws IllegalArgumentException and a
        // null one throws NullPointerException, both before a request is built.
        Preconditions.checkArgument(money.compareTo(new BigDecimal(0)) >= 0);
        Preconditions.checkNotNull(onSuccess);
        // Sends the auction id, the auction type code, the deposit, the channel's payType as "t"
        // and a fixed price of 0.
        return RequestManager.newRequest("insertDepositRecord", String.class,
                new RequestParams().addToken().put("aucId", auction.getPid()).put("type", auction.getType().code)
                        .put("deposit", money).put("t", payType.payType).put("price", 0),
                new Response.Listener<OSResponse>() {
                    @Override
                    public void onResponse(OSResponse response) {
                        if (ResultCode.isSuccess(response.getCode())) {
                            // For third-party channels the success object is the order information
                            // string that the channel SDK needs next.
                            onSuccess.call((String) response.getObj());
                        } else {
                            // onFail is optional; when it is null, failure codes are dropped.
                            if (onFail != null)
                                onFail.call(ResultCode.of(response.getCode()));
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (onFail != null)
                            onFail.call(ResultCode.VolleyError);
                    }
                });
    }

    private static <T> Request payDeposit(@NonNull Auction auction, BigDecimal money, @NonNull String info, PayChannel payType,
                                          Class<T> tClass,
                                          @NonNull Action1<T> onSuccess, Action1<ResultCode> onFail) {
        Preconditions.checkNotNull(auction);
        Preconditions.checkNotNull(info);
        Preconditions.checkArgument(money.compareTo(new BigDecimal(0)) >= 0);
        Preconditions.checkNotNull(onSuccess);
        // Unlike the third-party path, this sends no type or price and names the amount "money",
        // with the credential in "info".
        return RequestManager.newRequest("guessDeposit", tClass,
                new RequestParams().put("aucId", auction.getPid()).put("money", money)
                        .put("payType", payType.payType).put("info", info).addToken(),
                new Response.Listener<OSResponse>() {
                    @Override
                    public void onResponse(OSResponse response) {
                        if (ResultCode.isSuccess(response.getCode())) {
                            onSuccess.call((T) response.getObj());
                        } else {
                            if (onFail != null)
                                onFail.call(ResultCode.of(response.getCode()));
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (onFail != null)
                            onFail.call(ResultCode.VolleyError);
                    }
                });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the auction is written; the Parcel constructor must read fields back in this same
        // order.
        dest.writeParcelable(this.auction, 0);
    }

    protected PayDeposit(Parcel in) {
        // Uses Auction's class loader so the nested Parcelable can be recreated.
        this.auction = in.readParcelable(Auction.class.getClassLoader());
    }

    public static final Parcelable.Creator<PayDeposit> CREATOR = new Parcelable.Creator<PayDeposit>() {
        @Override
        public PayDeposit createFromParcel(Parcel source) {
            return new PayDeposit(source);
        }

        @Override
        public PayDeposit[] newArray(int size) {
            return new PayDeposit[size];
        }
    };
}
