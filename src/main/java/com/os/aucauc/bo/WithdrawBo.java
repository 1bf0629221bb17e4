/*
 * Reads four integer withdrawal settings from the server and submits a withdrawal. Each setting
 * goes through loadConfig, which calls a sysconfig path without a token and passes the integer to
 * onSuccess on a Success code. withDraw sends the password, amount, card id, a fee rate and the
 * quick flag. The server compares the fee rate with its current one, so the value passed should be
 * the one just loaded by loadFactorage or loadQuickFactorage, matching isQuick.
 */
package com.os.aucauc.bo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Request;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.UserBank;
import com.os.aucauc.utils.RequestManager;
import com.os.aucauc.utils.RequestParams;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 提现: the withdrawal settings and the withdrawal itself. Fee rates are in units of 1/10000,
 * amounts in whole yuan.
 */
public class WithdrawBo {

    /**
     * Normal fee rate in ten-thousandths: a value of 50 stands for 50/10000, that is 0.5%.
     */
    public static Request loadFactorage(@NonNull Action1<Integer> onSuccess, @Nullable Action1<ResultCode> onFail) {
        return loadConfig("sysconfig/withdrawFactorage", onSuccess, onFail);
    }

    /**
     * Uses the same unit, for a withdrawal sent with quick set to 1.
     */
    public static Request loadQuickFactorage(@NonNull Action1<Integer> onSuccess, @Nullable Action1<ResultCode> onFail) {
        return loadConfig("sysconfig/withdrawQuickFactorage", onSuccess, onFail);
    }

    public static Request loadMinimumWithdrawalAmount(@NonNull Action1<Integer> onSuccess, @Nullable Action1<ResultCode> onFail) {
        return loadConfig("sysconfig/minimumWithdrawalAmount", onSuccess, onFail);
    }

    public static Request loadMinWithdrawFee(@NonNull Action1<Integer> onSuccess, @Nullable Action1<ResultCode> onFail) {
        return loadConfig("sysconfig/minWithdrawFee", onSuccess, onFail);
    }

    /**
     * The server checks the pay password, the balance and that factorage is still the current
     * rate of the chosen kind (else WithdrawalFactorageMismatch).
     */
    public static Request withDraw(@NonNull String payPassword, int amount, @NonNull UserBank bank, int factorage, boolean isQuick,
                                   @NonNull Action0 onSuccess, @Nullable Action1<ResultCode> onFail) {
        // The amount is a whole number of yuan, and the card is sent by id only.
        return RequestManager.newRequest("withdraw", String.class, new RequestParams().addToken()
                        .put("paypwd", payPassword)
                        .put("amount", amount)
                        .put("bankId", bank.getId())
                        .put("factorage", factorage)
                        .put("quick", isQuick ? 1 : 0),
                response -> {
                    ResultCode code = ResultCode.fromResponse(response);
                    if (code == ResultCode.Success) {
                        onSuccess.call();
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
     * No token is added, so these settings are read without the user's identity. Any Success code
     * passes obj to onSuccess without a null check.
     */
    private static Request loadConfig(String action, Action1<Integer> onSuccess, Action1<ResultCode> onFail) {
        return RequestManager.newRequest(action, Integer.class, new RequestParams(),
                response -> {
                    ResultCode code = ResultCode.fromResponse(response);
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
