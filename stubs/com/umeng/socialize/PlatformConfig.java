package com.umeng.socialize;

/**
 * Stand-in for the Umeng share SDK's PlatformConfig: accepts the WeChat keys and uses them for
 * nothing.
 */
public final class PlatformConfig {

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
    }
}
