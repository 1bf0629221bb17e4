package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Stand-in for Xiaomi push's MiPushClient. There is no Xiaomi push service here: registering and
 * setting or unsetting the alias are only logged, and no push comes from it.
 */
public final class MiPushClient {

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        Logger.log("registerPush " + appId);
    }

    public static void setAlias(Context context, String alias, String category) {
        Logger.log("setAlias " + alias);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        Logger.log("unsetAlias " + alias);
    }
}
