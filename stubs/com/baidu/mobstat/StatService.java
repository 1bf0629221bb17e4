package com.baidu.mobstat;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Baidu Mobile Statistics' StatService: accepts the calls and sends nothing; events
 * go to the log only.
 */
public final class StatService {

    private static final String TAG = "StatService";

    private StatService() {
    }

    public static void setDebugOn(boolean debugOn) {
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, eventId + " " + label);
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
