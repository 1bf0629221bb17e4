/*
 * Schedules and delivers auction start and end reminders. addRemind picks addStartRemind or
 * addEndRemind, and each sets an ELAPSED_REALTIME alarm whose explicit intent targets this same
 * receiver. cancelRemind cancels by rebuilding the matching request code and component. When the
 * alarm fires, onReceive checks the stored preference, posts one notification under REMIND_ID and
 * shows a toast whose listener sends the notify text to JavaScript. Tapping the notification sends
 * the same text through EmptyNotifyReceiver.
 */
package com.os.aucauc.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.os.aucauc.JsReactPackage;
import com.os.aucauc.R;
import com.os.aucauc.application.BDApplication;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.enums.RemindType;
import com.os.soft.rad.utils.SharedPreferencesUtils;
import com.os.aucauc.widget.CustomToast;

import java.lang.ref.SoftReference;

/**
 * Description: 提醒管理
 */
public class RemindManager extends BroadcastReceiver {

    /**
     * Preference key; acceptRemind reads a missing value as true.
     */
    private static final String ACCEPT_REMIND = "accept_remind";//是否接受提醒
    private static final String USER_ID = "user_id";//user_id
    private static final String AUCTION_PID = "auction_pid";//auction_pid
    /**
     * Holds RemindType's int type; onReceive treats any value other than StartRemind's type as an
     * end reminder.
     */
    private static final String REMIND_TYPE = "remind_type";//提醒类型——》{@link RemindType}
    private static final String START_DESC = "start_desc";//开始提醒文字
    private static final String END_DESC = "end_desc";//结束提醒文字
    private static final String NOTIFY_STR = "notify_str";//点击一条消息后提示框要弹出的详情消息
    /**
     * Every reminder notification reuses this id, so a new reminder replaces the one already
     * shown.
     */
    public static final int REMIND_ID = 1000;//1000代表，一条消息
    /**
     * Assigned anew in each onReceive that shows a toast.
     */
    private CustomToast mCustomToast;

    public RemindManager() { }

    /**
     * Read only when an alarm fires, so turning this off silences alarms already set without
     * cancelling them.
     */
    public static void setAcceptRemind(boolean acceptRemind) {
        SharedPreferencesUtils.savePreference(ACCEPT_REMIND, acceptRemind);
    }

    /**
     * 默认为true
     */
    public static boolean acceptRemind() {//是否接受提醒
        return SharedPreferencesUtils.getPreference(ACCEPT_REMIND, true);
    }


    /**
     * 给指定竞拍商品提醒
     */
    public static void addRemind(RemindType remindType, Auction auction) {
        // Any type other than FinishRemind, including null, schedules a start reminder.
        if (remindType == RemindType.FinishRemind) {//设置到了结束远程提醒
            addEndRemind(auction);
        } else {//设置到了开始远程提醒
            addStartRemind(auction);
        }
    }

    //添加到了开始提醒
    public static void addStartRemind(Auction auction) {
        Log.e("RemindModule", "添加开始提醒成功");
        Context app = BDApplication.getApplication();
        AlarmManager manager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent intent = getAlarmIntent()
                .putExtra(REMIND_TYPE, RemindType.StartRemind.type)
                .putExtra(START_DESC, auction.getStartDesc())//设置提醒文字
                .putExtra(END_DESC, auction.getEndDesc())//设置提醒文字
                .putExtra(AUCTION_PID, auction.getPid())//设置提醒Auction的id
                .putExtra(NOTIFY_STR, auction.getNotify());//设置点击提示框后，Toast弹出的文字
        // Both values are used as milliseconds. For example, 600000 remaining minus a 300000 lead
        // fires in 300000 ms; a lead longer than the remaining time gives a negative delay, and no
        // alarm is set.
        long delay = auction.getSurpluTime();
        //提前几分钟提醒
        delay = delay - auction.getMyremindbeginminutems();
        Log.e("Remind start", delay + "");
        if (delay >= 0) {
            // Because a PendingIntent with the same request code and component is equal, a later
            // call for the same auction and status replaces the earlier alarm and its extras.
            int requestCode = getRequestCode(auction);//用于多开
            // ELAPSED_REALTIME does not wake the device; a due alarm is delivered when the device
            // next wakes.
            manager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delay,
                    PendingIntent.getBroadcast(app, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT));//开始提醒
        }
    }

    //添加到了结束提醒
    public static void addEndRemind(Auction auction) {
        Context app = BDApplication.getApplication();
        AlarmManager manager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent intent = getAlarmIntent()
                .putExtra(REMIND_TYPE, RemindType.FinishRemind.type)
                .putExtra(START_DESC, auction.getStartDesc())//设置提醒文字
                .putExtra(END_DESC, auction.getEndDesc())//设置提醒文字
                .putExtra(AUCTION_PID, auction.getPid())//设置提醒Auction的id
                .putExtra(NOTIFY_STR, auction.getNotify());//设置点击提示框后，Toast弹出的文字
        long delay = auction.getSurpluTime();
        // Same arithmetic as the start reminder, but with the end lead time.
        delay = delay - auction.getMyremindendminutems();
        if (delay >= 0) {
            // The code depends only on pid and status, so a start and an end reminder with the
            // same status share one alarm slot.
            int requestCode = getRequestCode(auction);
            manager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delay,
                    PendingIntent.getBroadcast(app, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT));//结束提醒
        }
    }

    /**
     * 给指定竞拍商品取消提醒
     */
    public static void cancelRemind(Auction auction) {
        Context app = BDApplication.getApplication();
        AlarmManager manager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        int requestCode = getRequestCode(auction);
        // Matching ignores extras, so a bare getAlarmIntent with the same request code finds the
        // scheduled alarm.
        manager.cancel(PendingIntent.getBroadcast(app, requestCode, getAlarmIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT));
    }


    //根据pid和status来确定唯一的reques_code
    private static int getRequestCode(Auction auction) {
        // For example, pid 42 with status 1 hashes "pid:42-status:1"; the same pair always yields
        // the same code.
        StringBuilder sb = new StringBuilder();
        sb.append("pid:")
                .append(auction.getPid())
                .append("-status:")
                .append(auction.getStatus().status);
        return sb.toString().hashCode();
    }

    /**
     * The explicit component delivers the broadcast to this class; scheduling and cancelling share
     * it so their PendingIntents compare equal.
     */
    private static Intent getAlarmIntent() {//同一个处理逻辑，只不过传递的参数不同
        return new Intent()
                .setComponent(new ComponentName(BDApplication.getApplication().getPackageName(), RemindManager.class.getName()));
    }

    @Override public void onReceive(Context context, Intent intent) {
        if (acceptRemind()) {
            RemindType remindType;
            // An intent without the extra reads as 0.
            if (intent.getIntExtra(REMIND_TYPE, 0) == RemindType.StartRemind.type) {
                remindType = RemindType.StartRemind;
            } else {
                remindType = RemindType.FinishRemind;
            }
            String remindMsg = "";
            switch (remindType) {
                case StartRemind:
                    remindMsg = intent.getStringExtra(START_DESC);
                    break;
                case FinishRemind:
                    remindMsg = intent.getStringExtra(END_DESC);
                    break;
            }
            final String notify = intent.getStringExtra(NOTIFY_STR);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Clears the previous reminder even when the new text turns out empty.
            manager.cancel(REMIND_ID);
            // An empty description posts nothing and shows no toast.
            if (!"".equals(remindMsg)) {
                manager.notify(REMIND_ID, getNotification(context, remindMsg, notify));
                mCustomToast = new CustomToast(context);
                mCustomToast.showCustomToast(context.getString(R.string.app_name), remindMsg);
                mCustomToast.setCustomToastListener(new CustomToast.CustomToastListener() {
                    @Override
                    public void setPush() {
                        sendRemindCallBack(notify);
                    }
                });
            }
        }
    }

    private void sendRemindCallBack(String notify){
        WritableMap map = Arguments.createMap();
        map.putString("localMessage", notify);
        // The SoftReference is read immediately, so this is simply the context JsReactPackage
        // currently returns.
        sendEvent((ReactApplicationContext) new SoftReference<>(JsReactPackage.getReactContext()).get(), "RemindCallback", map);
    }

    private Notification getNotification(Context context, String remindMsg, String notify) {
        // Sound and light defaults apply, and auto-cancel removes the notification once it is
        // tapped.
        return new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentIntent(getNotificationPendingIntent(context, notify))
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true)
                .setOngoing(false)
                .setContentText(remindMsg)
                .setWhen(System.currentTimeMillis())
                .getNotification();
    }

    /**
     * Fixed request code 1 with FLAG_UPDATE_CURRENT means all reminder notifications share one
     * PendingIntent, whose notify extra is overwritten by the newest reminder.
     */
    private PendingIntent getNotificationPendingIntent(Context context, String notify) {
        Intent intent = new Intent(context, EmptyNotifyReceiver.class);
        intent.putExtra("notify", notify);
        return PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void sendEvent(ReactApplicationContext reactContext, String eventName, WritableMap params) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }
}
