/*
 * Loads the "myconcerns" list with the user's token, the same endpoint that
 * RemindBo.requestMyRemindList uses, but parses it as UserAuction and delivers it through
 * callbacks without touching any shared state.
 */
package com.os.aucauc.bo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Request;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.UserAuction;
import com.os.aucauc.utils.RequestManager;
import com.os.aucauc.utils.RequestParams;

import java.util.List;

import rx.functions.Action1;

/**
 * 用户拍品
 */
public class UserAuctionBo {

    public static Request loadMyConcerns(@NonNull final Action1<List<UserAuction>> onSuccess,
                                         @Nullable final Action1<ResultCode> onFail) {
        return RequestManager.newRequest(
                "myconcerns",
                UserAuction.class,
                new RequestParams().addToken(),
                response -> {
                    // Success goes to onSuccess; any other code, or ResultCode.VolleyError on a
                    // transport failure, goes to onFail only if it is non-null.
                    ResultCode code = ResultCode.fromResponse(response);
                    if (code == ResultCode.Success) {
                        onSuccess.call(response.getList());
                    } else if (onFail != null) {
                        onFail.call(code);
                    }
                },
                volleyError -> {
                    if (onFail != null) {
                        onFail.call(ResultCode.VolleyError);
                    }
                });
    }

}
