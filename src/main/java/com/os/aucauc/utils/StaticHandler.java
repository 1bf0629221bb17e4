/*
 * Schedules delayed Runnables on the main thread through one shared Handler, which the first delay
 * call creates. cancel removes only callbacks posted through that Handler with the same Runnable
 * instance.
 */
package com.os.aucauc.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public class StaticHandler {
    static Handler mStaticHandler ;

    public static void delay(long delay, @NonNull TimeUnit unit, @NonNull Runnable action) {
        if (mStaticHandler == null) {
            mStaticHandler = new Handler(Looper.getMainLooper());
        }
        // toMillis turns, for example, 2 SECONDS into 2000 ms.
        mStaticHandler.postDelayed(action, unit.toMillis(delay));
    }

    public static void cancel(Runnable action) {
        // 尚未调度过任何任务时无需取消
        if (mStaticHandler == null) {
            return;
        }
        mStaticHandler.removeCallbacks(action);
    }
}
