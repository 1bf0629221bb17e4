/*
 * Converts a pixel size to scaled pixels, which follow the user's font scale.
 */
package com.os.aucauc.utils;

import android.content.Context;

public class DisplayUtil {

    private DisplayUtil() {}

    /**
     * Pixels to scaled pixels, rounded.
     */
    public static int px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds positive values to nearest: 31 px at scaledDensity
        // 2 gives 15.5 + 0.5 = 16.
        return (int) (pxValue / fontScale + 0.5f);
    }
}
