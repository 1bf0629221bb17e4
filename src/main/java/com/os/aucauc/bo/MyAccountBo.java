/*
 * Fetches the user's account with the token. On a Success code it passes the account to onSuccess;
 * otherwise it passes the code, or VolleyError on a network failure, to onFail when onFail is not
 * null.
 */
package com.os.aucauc.bo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Request;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.MyAccount;
import com.os.aucauc.utils.RequestManager;
import com.os.aucauc.utils.RequestParams;

import rx.functions.Action1;

/**
 * 我的账户(余额).
 */
public class MyAccountBo {

    public static Request getMyAccount(@NonNull final Action1<MyAccount> onSuccess, @Nullable final Action1<ResultCode> onFail) {
        return RequestManager.newRequest("myaccount", MyAccount.class,
                new RequestParams().addToken(),
                response -> {
                    ResultCode code = ResultCode.fromResponse(response);
                    // Unlike the list loaders, this does not check the object for null, so a
                    // Success with no obj hands null to onSuccess.
                    if (code == ResultCode.Success) {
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
