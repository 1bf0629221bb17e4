/*
 * Wraps MiPush setup and message fan-out behind static methods. registerPush registers only from
 * the main app process and can route SDK logs to Logcat, while bindUser and unbindUser set and
 * clear the alias for a phone number. Incoming extras are handed to onGetPushMessage and
 * republished on one shared PublishSubject that observePushMessage exposes.
 */
package com.os.aucauc.push;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

public class Push {
    public static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    public static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";
    public static final String TAG = "MI_PUSH";
    /**
     * A PublishSubject replays nothing, so subscribers get only messages that arrive after they
     * subscribe.
     */
    private static PublishSubject<Map<String, String>> pushMessagePublishSubject = PublishSubject.create();
    public static void onGetPushMessage(Map<String, String> extras) {
        // Null or empty extras are dropped, so observers never see an empty map.
        if(extras != null && !extras.isEmpty()) {
            pushMessagePublishSubject.onNext(extras);
        }
    }
    private Push() {}

    public static Observable<Map<String, String>> observePushMessage() {
        // asObservable hides the subject, so callers cannot push into it.
        return pushMessagePublishSubject.asObservable();
    }

    public static void bindUser(final Context context, final String userPhone){
        // Uses the application context; the phone number becomes the alias.
        MiPushClient.setAlias(context.getApplicationContext(), userPhone, null);
    }

    public static void unbindUser(final Context context, final String userPhone){
        MiPushClient.unsetAlias(context.getApplicationContext(), userPhone, null);
    }

    @SuppressWarnings("all")
    public static void registerPush(Context context, boolean openLog) {
        if (shouldInit(context)) {
            MiPushClient.registerPush(context, APP_ID, APP_KEY);
        }
        // The logger is installed whether or not registration ran in this process.
        if(openLog) {
            Logger.setLogger(context, new LoggerInterface() {
                @Override
                public void setTag(String tag) {
                }

                @Override
                public void log(String content, Throwable t) {
                    Log.d(TAG, content, t);
                }

                @Override
                public void log(String content) {
                    Log.d(TAG, content);
                }
            });
        }
    }

    /**
     * Only the main process of the app registers for push.
     */
    @SuppressWarnings("all")
    private static boolean shouldInit(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // Matches this process by pid and requires its name to equal the package name, so a
            // secondary process, whose name carries a suffix, returns false.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
