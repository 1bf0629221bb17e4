/*
 * Requests the "getNoticeList" endpoint with empty parameters and hands the parsed Notice list to
 * onSuccess when the result code maps to Success; any other code, or a Volley error, goes to
 * onFail if one was given.
 */
package com.os.aucauc.bo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Request;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.Notice;
import com.os.aucauc.utils.RequestManager;
import com.os.aucauc.utils.RequestParams;
import com.google.common.base.Preconditions;

import java.util.List;

import rx.functions.Action1;

public class RebateUserInfoBo {

    public static Request loadRebateUserInfo(@NonNull final Action1<List<Notice>> onSuccess,
                                                             @Nullable final Action1<ResultCode> onFail) {
        // onSuccess is required up front, so a null fails when the call is made rather than later
        // inside the response callback.
        Preconditions.checkNotNull(onSuccess);
        return RequestManager.newRequest(
                "getNoticeList",
                Notice.class,
                new RequestParams(),
                response -> {
                    ResultCode resultCode = ResultCode.of(response.getCode());
                    if (resultCode == ResultCode.Success) {
                        onSuccess.call(response.getList());
                    } else if (onFail != null) {
                        onFail.call(resultCode);
                    }
                },
                volleyError -> {
                    if (onFail != null) {
                        // Transport failures are reported as ResultCode.VolleyError, so onFail
                        // receives a single type for both server and network failures.
                        onFail.call(ResultCode.VolleyError);
                    }
                }
        );
    }

}
