/*
 * Receives maps of push extras as an RxJava Observer. onNext copies each map into a MiPushMessage
 * so that PushMessage.fromMiPushMessage can parse it, and PushBo.reportClick runs before open
 * starts any screen. open switches on the action type and launches through a context wrapper that
 * adds FLAG_ACTIVITY_NEW_TASK to every intent.
 */
package com.os.aucauc.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.Log;

import com.os.aucauc.activity.BaseAuctionDetailActivity;
import com.os.aucauc.activity.MyCouponActivity;
import com.os.aucauc.activity.MyOrderActivity;
import com.os.aucauc.activity.MyRemindActivity;
import com.os.aucauc.activity.MyWalletActivity;
import com.os.aucauc.activity.TabActivity;
import com.os.aucauc.activity.WebContentActivity;
import com.os.aucauc.application.BDApplication;
import com.os.aucauc.bo.PushBo;
import com.os.aucauc.enums.AuctionType;
import com.os.aucauc.enums.Tab;
import com.os.aucauc.push.PushMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Map;

import rx.Observer;

/**
 * Handles a tapped push: builds its PushMessage from the extras, reports the click and opens the
 * screen its ActionType names. A message that fails is logged and dropped, so later pushes still
 * arrive.
 */
public class PushObserver implements Observer<Map<String, String>> {

    private static final String TAG = PushObserver.class.getSimpleName();

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Only logs the error; by the Rx contract nothing more arrives after onError, which is why
        // onNext catches its own failures.
        Log.e(TAG, "push stream failed", e);
    }

    @Override
    public void onNext(Map<String, String> extras) {
        try {
            // The extras are wrapped in a MiPushMessage because that is the input PushMessage
            // parses.
            MiPushMessage miPushMessage = new MiPushMessage();
            miPushMessage.setExtra(extras);
            PushMessage message = PushMessage.fromMiPushMessage(miPushMessage);
            // The click is reported before the screen opens, so if reporting throws, no screen
            // opens for that push.
            PushBo.reportClick(message);
            open(message);
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot handle push " + extras, e);
        }
    }

    private static void open(PushMessage message) {
        // A push is opened from outside any screen, so each screen starts as a new task.
        Context context = new ContextWrapper(BDApplication.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                // addFlags changes the given intent and returns it, so every start in open,
                // including the helper start methods, passes through here.
                super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        };
        switch (message.getActionType()) {
            case ShowMyOrder:
                MyOrderActivity.start(context);
                break;
            case ShowMyRemind:
                MyRemindActivity.start(context);
                break;
            case ShowMyWallet:
                MyWalletActivity.start(context);
                break;
            case ShowMyCoupon:
                MyCouponActivity.start(context);
                break;
            case StartApp:
                // Opens the app's launcher activity, the same entry point as a tap on the
                // home-screen icon.
                context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
                break;
            case ShowAuctionDetail:
                BaseAuctionDetailActivity.startForShowDetail(context, message.getAuctionId(),
                        AuctionType.of(message.getAuctionType()));
                break;
            case ShowRebateAuctionList:
                // Both list actions open TabActivity on a tab: the rebate list on REBATE here, and
                // the guess list on PREVIEW below.
                TabActivity.startFotShowTab(context, Tab.REBATE);
                break;
            case ShowGuessAuctionList:
                TabActivity.startFotShowTab(context, Tab.PREVIEW);
                break;
            case ShowUrl:
                WebContentActivity.startWithUrl(context, message.getUrl());
                break;
            default:
                // Any other action type opens nothing, though its click has already been reported.
                break;
        }
    }
}
