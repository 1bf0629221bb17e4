/*
 * Reads the channel name from the application's manifest meta-data under the key CHANNEL, and
 * falls back to the default in each failure case.
 */
package com.os.aucauc.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.os.aucauc.application.BDApplication;

/**
 * The distribution channel: the manifest meta-data CHANNEL, or "test" when the build names none.
 */
public class Channels {

    private static final String META_CHANNEL = "CHANNEL";
    private static final String DEFAULT_CHANNEL = "test";

    private Channels() {}

    public static String getChannel() {
        // Uses the application context, so a caller needs no screen at hand.
        return getChannel(BDApplication.getApplication());
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all, and getString
            // returns null when CHANNEL is missing or not a string; both cases fall back.
            String channel = info.metaData == null ? null : info.metaData.getString(META_CHANNEL);
            return channel == null ? DEFAULT_CHANNEL : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return DEFAULT_CHANNEL;
        }
    }
}
