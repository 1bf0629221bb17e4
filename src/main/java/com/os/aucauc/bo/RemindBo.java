/*
 * Keeps the signed-in user's auction reminders in a static list, plus a counter of new reminders,
 * and keeps both in step with the server. A single Instance registers on the event bus and reloads
 * the list from "myconcerns" after login or when the web socket opens. Add and cancel calls go
 * through remindRequest to "concernit". Only a success reply, or a repeat reply on add, changes
 * the local list, adjusts the counter, posts bus events and schedules or cancels the local
 * reminder through RemindManager. The counter can be saved to and restored from shared
 * preferences.
 */
package com.os.aucauc.bo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.os.aucauc.enums.RemindType;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.pojo.Remind;
import com.os.aucauc.pojo.UpdateListEvent;
import com.os.aucauc.receiver.RemindManager;
import com.os.aucauc.socket.WebSocketOpenEvent;
import com.os.aucauc.utils.BusProvider;
import com.os.aucauc.utils.RequestManager;
import com.os.aucauc.utils.RequestParams;
import com.os.soft.rad.beans.OSResponse;
import com.os.soft.rad.utils.SharedPreferencesUtils;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import rx.functions.Action0;

/**
 * 提醒管理.
 */
public class RemindBo {
    /**
     * Created when the class is first used; the private constructor registers it with the bus, and
     * the static counter helpers post their events through it.
     */
    public static RemindBo Instance = new RemindBo();

    public static final String REMIND_BALANCE_KEY = "remind_balance";
    private static List<Remind> myReminds = new ArrayList<>();
    /**
     * Count of reminders added since the last reset; volatile so a write is seen by reads on other
     * threads.
     */
    private static volatile int remindBalance = 0;


    private RemindBo() {
        BusProvider.getDefault().register(this);
    }

    @Subscribe
    public void onUserLogin(UserInfoBo.UserLoginSuccessEvent event) {
        Log.d("接收到登录成功消息", "请求我的提醒列表数据");
        // A null listener means only the shared list is refreshed.
        requestMyRemindList(null);
    }

    /* web socket打开事件 */
    @Subscribe
    public void onWebSocketOpen(WebSocketOpenEvent event) {
        requestMyRemindList(null);
    }

    /**
     * 自动提醒.
     * 如果没有提醒, 则自动添加提醒
     *
     * @param auction   提醒的拍品
     * @param onSuccess 成功回调
     * @param onFail    失败回调
     */
    public static void autoRemind(@NonNull Auction auction, @NonNull Action0 onSuccess, @NonNull Action0 onFail) {
        // Sends the passive variant (initiative 0), and only when the auction is not already in
        // the local list; if it is, neither callback runs.
        if (!hasSetRemind(auction)) {
            addPassiveRemind(auction, onSuccess, onFail);
        }
    }

    /**
     * 判断拍品是否已提醒
     *
     * @param auction 拍品
     * @return true: 已经设置提醒, false: 未设置提醒
     */
    public static boolean hasSetRemind(@NonNull Auction auction) {
        // Matches through Auction.equals against each remind's auction, and returns false whenever
        // the user is not logged in, even if the list still holds entries.
        return FluentIterable.from(myReminds)
                .transform(Remind::getAuction)
                .contains(auction) && UserInfoBo.isLogin();
    }

    /**
     * 设置提醒.
     *
     * @param auction 拍品
     */
    private static void addRemind(Auction auction) {
        // Auctions with no RemindType are ignored entirely: nothing is added, counted or
        // scheduled.
        RemindType remindType = RemindType.from(auction);
        if (remindType != null) {
            myReminds.add(Remind.newRemind(auction, remindType));
            incRemindBalance();
            RemindManager.addRemind(remindType, auction);
        }
    }

    /**
     * 取消提醒.
     *
     * @param auction 拍品
     */
    private static void removeRemind(Auction auction) {
        // Removes every entry for the auction, not just the first, then posts a refresh event and
        // lowers the counter whether or not anything matched.
        ListIterator<Remind> iterator = myReminds.listIterator();
        while (iterator.hasNext()) {
            if (auction.equals(iterator.next().getAuction())) {
                iterator.remove();
            }
        }
        BusProvider.getDefault().post(new UpdateListEvent.RemindRefreshingEvent());
        decRemindBalance();
        RemindManager.cancelRemind(auction);
    }


    /**
     * Returns null without sending anything when logged out. The optional listener gets every
     * response first, success or not; on success with a non-null list, the local list is replaced
     * wholesale and each remind that carries an auction is handed to RemindManager again.
     */
    public static Request requestMyRemindList(@Nullable final Response.Listener<OSResponse<Remind>> remindListener) {
        if (!UserInfoBo.isLogin()) {
            return null;
        }
        return RequestManager.newRequest(
                "myconcerns",
                Remind.class,
                new RequestParams().addToken(),
                response -> {
                    if (remindListener != null) {
                        remindListener.onResponse(response);
                    }
                    if (ResultCode.isSuccess(response.getCode()) && response.getList() != null) {
                        Log.d("我的提醒列表加载成功", response.getList().toString());
                        myReminds.clear();
                        myReminds.addAll(response.getList());
                        for (Remind remind : myReminds) {
                            if (remind.getAuction() != null) {
                                RemindManager.addRemind(RemindType.from(remind.getAuction()), remind.getAuction());
                            }
                        }
                    }
                }
        );
    }


    /* 是否有新的提醒 */
    public static boolean hasNewRemind() {
        // True after any add since the last reset; for example, two adds and one cancel leave 1.
        return remindBalance > 0;
    }

    /* 保存提醒余额 */
    public static void saveRemindBalance() {
        // Pairs with restoreRemindBalance under REMIND_BALANCE_KEY; restore defaults to 0 when
        // nothing was saved and posts no change event.
        SharedPreferencesUtils.savePreference(REMIND_BALANCE_KEY, remindBalance);
    }

    /* 恢复提醒余额 */
    public static void restoreRemindBalance() {
        remindBalance = SharedPreferencesUtils.getPreference(REMIND_BALANCE_KEY, 0);
    }

    /* 提醒余额改变, 通知消息改变 */
    private void onRemindBalanceChanged(int remindBalance) {
        // An instance method, so the static helpers post through the singleton; subscribers
        // receive the new count.
        BusProvider.getDefault().post(new RemindBalanceChangeEvent(remindBalance));
    }

    /* 增加提醒余额 */
    private static void incRemindBalance() {
        // A negative value is clamped first, so -3 becomes 1, not -2.
        if (remindBalance < 0) {
            remindBalance = 0;
        }
        remindBalance++;
        Instance.onRemindBalanceChanged(remindBalance);
    }

    /* 减少提醒余额 */
    private static void decRemindBalance() {
        // Stops at zero, and posts an event only when the value actually drops.
        if (remindBalance > 0) {
            remindBalance--;
            Instance.onRemindBalanceChanged(remindBalance);
        }
    }

    /**
     * Always posts an event, even when the counter was already 0.
     */
    public static void resetRemindBalance() {
        remindBalance = 0;
        Instance.onRemindBalanceChanged(remindBalance);
    }

    public static int getRemindBalance() {
        return remindBalance;
    }

    //========================   提醒请求  ==================================



    /* 取消提醒 */
    public static void cancelRemind(Auction auction, Action0 onSuccess, Action0 onFail) {
        remindRequest(false, auction, onSuccess, onFail, true);
    }

    /* 添加提醒 */
    public static Request addRemind(Auction auction, Action0 onSuccess, Action0 onFail) {
        return remindRequest(true, auction, onSuccess, onFail, true);
    }

    /* 默认添加提醒(非主动) */
    public static Request addPassiveRemind(Auction auction, Action0 onSuccess, Action0 onFail) {
        return remindRequest(true, auction, onSuccess, onFail, false);
    }

    /* 请求提醒 */
    private static Request remindRequest(final boolean add,
                                         final Auction auction,
                                         final Action0 onSuccess,
                                         final Action0 onFail,
                                         boolean initiative) {

        // Both callbacks are required, unlike in the list loaders; a null fails before any request
        // is built.
        Preconditions.checkNotNull(onSuccess);
        Preconditions.checkNotNull(onFail);
        final RemindType reminderType = RemindType.from(auction);
        // Without a RemindType no request is sent and no callback runs; callers get null, and
        // cancelRemind returns nothing either way.
        if (reminderType == null) return null;
        // isAdd and initiative are sent as 1 or 0; initiative is 1 for addRemind and cancelRemind
        // and 0 for addPassiveRemind.
        return RequestManager.newRequest(
                "concernit",
                String.class,
                new RequestParams()
                        .put("type", auction.getType().code)
                        .put("aid", auction.getPid())
                        .put("token", UserInfoBo.getUserToken())
                        .put("reminderType", reminderType.type)
                        .put("isAdd", add ? 1 : 0)
                        .put("initiative", initiative ? 1 : 0),
                response -> {
                    ResultCode code = ResultCode.of(response.getCode());
                    if (code == ResultCode.Success) {
                        if (add) {
                            addRemind(auction);
                        } else {
                            removeRemind(auction);
                        }
                        onSuccess.call();
                    } else if (code == ResultCode.RepeatRemindCode && add) {
                        // A repeat reply on add counts as success: the local list is updated, then
                        // the full list is reloaded to match the server. A repeat reply on cancel
                        // falls through to onFail.
                        addRemind(auction);
                        onSuccess.call();
                        requestMyRemindList(null);
                    } else {
                        onFail.call();
                    }
                },
                volleyError -> {
                    onFail.call();
                });
    }

    //==============    数据支持类 ========================

    /* 提醒余额改变事件 */
    public static class RemindBalanceChangeEvent {
        /**
         * Count after the change that produced the event.
         */
        public final int remindBalance;

        public RemindBalanceChangeEvent(int remindBalance) {
            this.remindBalance = remindBalance;
        }
    }
}
