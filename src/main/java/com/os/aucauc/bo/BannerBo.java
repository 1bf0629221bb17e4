/*
 * Loads home-page banner data from the "indexpic" endpoint and turns a tapped banner into
 * navigation. loadBanner reports a successful response through onSuccess, and server or network
 * failures through the optional onFail. dispatchBanner picks a destination from the banner's
 * numeric type. Account pages need a logged-in user and send anyone else to the login screen.
 * In-app auction banners open either a tab or a detail page, depending on the auction id.
 */
package com.os.aucauc.bo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Request;
import com.os.aucauc.activity.LoginActivity;
import com.os.aucauc.activity.MyOrderActivity;
import com.os.aucauc.activity.MyRemindActivity;
import com.os.aucauc.activity.MyWalletActivity;
import com.os.aucauc.activity.RebateAuctionDetailActivity;
import com.os.aucauc.activity.RechargeActivity;
import com.os.aucauc.activity.ShareActivity;
import com.os.aucauc.activity.TabActivity;
import com.os.aucauc.activity.WebContentActivity;
import com.os.aucauc.activity.WithdrawActivity;
import com.os.aucauc.enums.AuctionType;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.enums.Tab;
import com.os.aucauc.pojo.Banner;
import com.os.aucauc.pojo.Banner2;
import com.os.aucauc.utils.RequestManager;
import com.os.aucauc.utils.RequestParams;
import com.os.aucauc.utils.StatEvents;
import com.google.common.base.Preconditions;

import rx.functions.Action1;

public class BannerBo {
    public static Request loadBanner(@NonNull Action1<Banner2> onSuccess, @Nullable Action1<ResultCode> onFail) {
        // Only onSuccess is required; with a null onFail, failures are dropped without any
        // callback.
        Preconditions.checkNotNull(onSuccess);
        return RequestManager.newRequest("indexpic", Banner2.class, new RequestParams().put("t", "android").addToken(), response -> {
            // Non-success server codes reach onFail as that code, and transport errors reach it as
            // ResultCode.VolleyError.
            ResultCode resultCode = ResultCode.of(response.getCode());
            if (resultCode == ResultCode.Success) {
                onSuccess.call(response.getObj());
            } else if (onFail != null) {
                onFail.call(resultCode);
            }
        }, error -> {
            if (onFail != null) {
                onFail.call(ResultCode.VolleyError);
            }
        });

    }

    public static void dispatchBanner(Context context, Banner banner) {
        int type = banner.getType();
        // Type 0 is an in-app auction target, and 1 is a web link opened from banner.getUrl() and
        // recorded as a stat event. Types 2 to 7 are account pages behind the login check, and 8
        // is the preview tab; any other type does nothing.
        switch (type) {
            case 0:
                goToAppInnerPage(context, banner);
                break;
            case 1:
                WebContentActivity.startWithUrl(context, banner.getUrl());
                StatEvents.onBannerClick2WebLink(context, banner.getUrl());
                break;
            case 2:
                goToWallet(context);
                break;
            case 3:
                goToRecharge(context);
                break;
            case 4:
                goToWithDraw(context);
                break;
            case 5:
                goToShare(context);
                break;
            case 6:
                goToRemind(context);
                break;
            case 7:
                goToMyOrder(context);
                break;
            case 8:
                goToHistory(context);
                break;
        }
    }

    private static void goToHistory(Context context) {
        // Recorded as a Guess auction-list click, then opens the PREVIEW tab, the same tab a Guess
        // list banner opens.
        StatEvents.onBannerClick2AucList(context, AuctionType.Guess);
        TabActivity.startFotShowTab(context, Tab.PREVIEW);
    }

    private static void goToMyOrder(Context context) {
        // This and the other account helpers below follow one pattern: a logged-out user goes to
        // the login screen instead of the requested page, and this code does not open that page
        // afterwards.
        if (!UserInfoBo.isLogin()) {
            LoginActivity.startForLogin(context);
        } else {
            MyOrderActivity.start(context);
        }
    }

    private static void goToRemind(Context context) {
        if (!UserInfoBo.isLogin()) {
            LoginActivity.startForLogin(context);
        } else {
            MyRemindActivity.start(context);
        }
    }

    private static void goToShare(Context context) {
        if (!UserInfoBo.isLogin()) {
            LoginActivity.startForLogin(context);
        } else {
            ShareActivity.start(context);
        }
    }

    private static void goToWithDraw(Context context) {
        if (!UserInfoBo.isLogin()) {
            LoginActivity.startForLogin(context);
        } else {
            WithdrawActivity.startWithAccount(context);
        }
    }

    private static void goToRecharge(Context context) {
        if (!UserInfoBo.isLogin()) {
            LoginActivity.startForLogin(context);
        } else {
            RechargeActivity.start(context);
        }
    }

    private static void goToWallet(Context context) {
        if (!UserInfoBo.isLogin()) {
            LoginActivity.startForLogin(context);
        } else {
            MyWalletActivity.start(context);
        }
    }

    private static void goToAppInnerPage(Context context, Banner banner) {
        AuctionType auctionType = banner.getAuctionType();
        // An auction id of -1 means show a list. Rebate opens the REBATE tab, Guess opens the
        // PREVIEW tab, and any other type only records the stat event without navigating.
        if (banner.getAuctionId() == -1) {
            StatEvents.onBannerClick2AucList(context, auctionType);
            if (auctionType == AuctionType.Rebate) {
                TabActivity.startFotShowTab(context, Tab.REBATE);
            }
            if (auctionType == AuctionType.Guess) {
                TabActivity.startFotShowTab(context, Tab.PREVIEW);
            }
        } else {
            long aid = banner.getAuctionId();
            // The detail screen always opens with AuctionType.Rebate, while the stat event below
            // records the banner's own auction type.
            RebateAuctionDetailActivity.startForShowDetail(context, aid, AuctionType.Rebate);
            StatEvents.onBannerClick2AucDetail(context, aid, banner.getAuctionType());
        }
    }
}
