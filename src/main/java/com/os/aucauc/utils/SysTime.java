/*
 * Keeps an approximate clock of server time. syncTime sets it from a received timestamp, and
 * between syncs a one-second Rx interval adds 1000 ms per tick on the main thread. The same tick
 * Observable is exposed so other code can update every second. Until the first syncTime, the value
 * counts up from 0.
 */
package com.os.aucauc.utils;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class SysTime {
    /**
     * 每1秒的滴答
     */
    public static final Observable<Long> TICK_OBSERVABLE = PublishSubject.interval(1, TimeUnit.SECONDS);
    static {
        TICK_OBSERVABLE.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // Ticks are handled on the main thread, so updates to currentTime happen there.
                SysTime.currentTime += 1000;
            }
        });
    }

    public static Observable<Long> observeTick() {
        return TICK_OBSERVABLE;
    }

    // 记录上次同步系统时间的时间
    private static long lastSyncTime = 0;

    private static long currentTime = 0;


    public static void syncTime(long time) {
        Log.d("同步系统时间", "最新时间：" + time + " 上次同步时间：" + lastSyncTime);
        String currentTime = BDDateFormat.formatTimeWithoutYearSecondDigits(time).toString();
        String lastTime = BDDateFormat.formatTimeWithoutYearSecondDigits(lastSyncTime).toString();
        lastTime.substring(8);
        currentTime.substring(8);
        // Only a newer timestamp is accepted, so an older or repeated one leaves the clock as it
        // is. After a sync at 5000, a sync at 4000 is ignored.
        if(time > lastSyncTime){
            lastSyncTime = time;
            SysTime.currentTime = lastSyncTime;
        }
    }

    public static long getImpreciseCurrentTime() {
        return currentTime;
    }
}
