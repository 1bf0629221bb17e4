/*
 * Static helpers for a user's coupons. They filter coupons locally with CouponUseType predicates,
 * and two Volley requests load coupons from the "mycoupon" endpoint. Each request returns the
 * Request built by RequestManager, and its outcome is delivered through the success or failure
 * callback. Neither request is sent to the caller as a return value; the list only reaches the
 * caller through the callback.
 */
package com.os.aucauc.bo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Request;
import com.os.aucauc.enums.CouponUseType;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.UserCoupon;
import com.os.aucauc.utils.RequestManager;
import com.os.aucauc.utils.RequestParams;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CouponBo {

    public static boolean isValidCoupon(@NonNull final UserCoupon coupon){
        // CouponUseType.Valid is used as a predicate, so a coupon counts as valid exactly when
        // that enum constant's apply test passes.
        return CouponUseType.Valid.apply(coupon);
    }

    public static List<UserCoupon> filterCouponByUseType(@NonNull List<UserCoupon> userCoupons,@NonNull final CouponUseType couponUseType){
        // Null entries are dropped first, so the use-type predicate never receives null.
        FluentIterable<UserCoupon> iterable = FluentIterable.from(userCoupons).filter(Predicates.notNull());
        // The result is copied into a new ArrayList, so callers get a mutable list apart from the
        // input. An empty input gives an empty list.
        return new ArrayList<>(iterable.filter(couponUseType).toList());
    }

    public static Request loadMyCoupon(@NonNull final Action1<List<UserCoupon>> onSuccess,final Action1<ResultCode> onFail){
        return RequestManager.newRequest("mycoupon", UserCoupon.class
                , new RequestParams().addToken()
                , response -> {
                    ResultCode resultCode = ResultCode.fromResponse(response);
                    // Success needs both the Success code and a non-null list. A Success response
                    // with no list goes to onFail carrying ResultCode.Success.
                    if(resultCode == ResultCode.Success && response.getList() != null ) {
                        onSuccess.call(response.getList());
                    }else{
                        if(onFail != null){
                            onFail.call(resultCode);
                        }
                    }
                }, volleyError -> {
                    if(onFail != null){
                        // Transport-level errors always map to ResultCode.VolleyError.
                        onFail.call(ResultCode.VolleyError);
                    }
                });
    }


    public static Request getMyCoupon(double limitMoney
                                    ,int auctionType
                                    ,@NonNull final Action1<List<UserCoupon>> onSuccess
                                    , @Nullable final Action1<ResultCode> onFail){
       // A negative limitMoney throws IllegalArgumentException before any request is built.
       Preconditions.checkArgument(limitMoney >= 0);
       Preconditions.checkNotNull(onSuccess);
       return RequestManager.newRequest("mycoupon", UserCoupon.class
               ,new RequestParams().addToken().put("money",limitMoney).put("type",auctionType)
               , response -> {
                    // Unlike loadMyCoupon, this checks the raw code with isSuccess and converts it
                    // with ResultCode.of only on failure.
                    if(ResultCode.isSuccess(response.getCode()) && response.getList() != null){
                        onSuccess.call(response.getList());
                    }else{
                        if(onFail != null){
                            onFail.call(ResultCode.of(response.getCode()));
                        }
                    }
        }, volleyError -> {
            if(onFail != null){
                onFail.call(ResultCode.VolleyError);
            }
        });
    }
}
