package com.os.aucauc.bo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Request;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.UserBank;
import com.os.aucauc.utils.RequestManager;
import com.os.aucauc.utils.RequestParams;
import com.os.aucauc.utils.StarString;

import rx.functions.Action1;

/**
 * 用户的提现银行卡
 */
public class BankBo {

    /**
     * The user's bound card; null when none is bound yet.
     */
    public static Request loadMyBanks(@NonNull final Action1<UserBank> onSuccess, @Nullable final Action1<ResultCode> onFail) {
        return request("mybank", new RequestParams().addToken(), onSuccess, onFail);
    }

    /**
     * Binds the card, replacing any bound before; onSuccess gets the bound card.
     */
    public static Request bindBank(@NonNull String bankName, @NonNull String bankNumber, @NonNull String cardHolderName,
                                   @NonNull final Action1<UserBank> onSuccess, @Nullable final Action1<ResultCode> onFail) {
        return request("bindbank", new RequestParams().addToken()
                .put("bankName", bankName)
                .put("bankNumber", bankNumber)
                .put("cardHolderName", cardHolderName), onSuccess, onFail);
    }

    private static Request request(String action, RequestParams params, final Action1<UserBank> onSuccess, final Action1<ResultCode> onFail) {
        return RequestManager.newRequest(action, UserBank.class, params,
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

    /**
     * Keeps the first 3 and last 3 digits and stars the rest, as UserInfoBo does with the ID
     * number. Numbers shorter than 6 are returned unchanged.
     */
    public static CharSequence getHideMiddleBankNo(UserBank bank) {
        String bankNo = bank.getBankNumber();
        if (bankNo.length() >= 6) {
            bankNo = bankNo.substring(0, 3) + StarString.getStarByCount(bankNo.length() - 6)
                    + bankNo.substring(bankNo.length() - 3);
        }
        return bankNo;
    }

    /**
     * Keeps only the first character of the holder's name, as UserInfoBo does with the real name.
     */
    public static CharSequence getHideEndCardHolderName(UserBank bank) {
        return StarString.keepFirstAndReplaceOtherWithStart(bank.getCardHolderName());
    }
}
