package com.os.aucauc.utils;

import android.util.Log;

/**
 * Logs under the simple name of the calling class.
 */
public class LogUtil {

    private LogUtil() {}

    public static void d(Class<?> clazz, String msg) {
        Log.d(clazz.getSimpleName(), msg);
    }

    public static void e(Class<?> clazz, String msg) {
        Log.e(clazz.getSimpleName(), msg);
    }
}
