/*
 * Sends a price guess for an auction to the "guessprice" endpoint and routes the outcome to
 * callbacks. Success passes the returned UserRecord to onSuccess. A server error code or a Volley
 * transport error goes to the optional onFail.
 */
package com.os.aucauc.bo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Request;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.pojo.UserRecord;
import com.os.aucauc.utils.RequestManager;
import com.os.aucauc.utils.RequestParams;
import com.google.common.base.Preconditions;

import rx.functions.Action1;

public class GuessPriceBo {

    public static Request guessPrice(long price
                                ,@NonNull final Auction auction
                                ,@NonNull final Action1<UserRecord> onSuccess
                                ,@Nullable final Action1<ResultCode> onFail){
        // A null auction or onSuccess throws NullPointerException before any request is built.
        Preconditions.checkNotNull(auction);
        Preconditions.checkNotNull(onSuccess);
        return RequestManager.newRequest("guessprice",UserRecord.class
                ,new RequestParams().put("pid",auction.getPid()).put("money",price)
                                    .put("token",UserInfoBo.getUserToken())
              ,response -> {
                    ResultCode resultCode = ResultCode.of(response.getCode());
                    // Only the Success code is checked, so onSuccess can receive a null obj if the
                    // server sends none.
                    if(resultCode == ResultCode.Success){
                        onSuccess.call(response.getObj());
                    }else{
                        if(onFail != null){
                            onFail.call(resultCode);
                        }
                    }
              },volleyError -> {
                    if(onFail != null){
                        // Transport-level errors map to ResultCode.VolleyError, the same as in the
                        // coupon requests.
                        onFail.call(ResultCode.VolleyError);
                    }
        });
    }
}
