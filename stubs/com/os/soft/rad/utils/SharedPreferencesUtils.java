package com.os.soft.rad.utils;

import android.app.ActivityThread;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Stand-in for the maker's RAD library SharedPreferencesUtils: static get/save of String, boolean
 * and int values in the app's default SharedPreferences.
 */
public final class SharedPreferencesUtils {

    private SharedPreferencesUtils() {
    }

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(ActivityThread.currentApplication());
    }

    public static String getPreference(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static boolean getPreference(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static int getPreference(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public static void savePreference(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static void savePreference(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static void savePreference(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }
}
