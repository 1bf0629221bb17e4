package com.os.soft.rad.utils;

import android.content.Context;

/**
 * Stand-in for the maker's RAD library ScreenAdapter: scales a length on a 720-px-wide design to
 * the device's screen width.
 */
public final class ScreenAdapter {

    private static final float DESIGN_WIDTH = 720f;
    private static ScreenAdapter instance;

    private final int deviceWidth;

    private ScreenAdapter(Context context) {
        deviceWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public static ScreenAdapter getInstance(Context context) {
        instance = new ScreenAdapter(context);
        return instance;
    }

    /**
     * The instance made by the last getInstance(Context).
     */
    public static ScreenAdapter getInstance() {
        return instance;
    }

    public int getDeviceWidth() {
        return deviceWidth;
    }

    public int ComputeWidth(int designLength) {
        return Math.round(designLength * deviceWidth / DESIGN_WIDTH);
    }
}
