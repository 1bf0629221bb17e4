/*
 * An RxJava error callback that logs the throwable at error level, tagged with this class's full
 * name, and does not rethrow it.
 */
package com.os.aucauc.utils;

import android.util.Log;

import rx.functions.Action1;

public class LogError implements Action1<Throwable> {

    public static final String TAG = LogError.class.getName();

    @Override
    public void call(Throwable e) {
        Log.e(TAG, "RxJava 的 onError(Throwable)", e);
    }
}
