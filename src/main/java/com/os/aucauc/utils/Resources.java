/*
 * Static shortcuts to the application's resources. Each call fetches them through BDApplication,
 * so callers need no Context.
 */
package com.os.aucauc.utils;

import android.graphics.drawable.Drawable;

import com.os.aucauc.application.BDApplication;

/**
 * Reads the application's resources by id, so callers need no Context.
 */
public class Resources {

    /**
     * Only static use is meant, so no instances can be made.
     */
    private Resources() {}

    private static android.content.res.Resources get() {
        return BDApplication.getApplication().getResources();
    }

    public static int color(int colorRes) {
        return get().getColor(colorRes);
    }

    public static Drawable drawable(int drawableRes) {
        return get().getDrawable(drawableRes);
    }

    public static float dimen(int dimenRes) {
        return get().getDimension(dimenRes);
    }

    /**
     * Unlike dimen, this rounds to whole pixels, and a nonzero size gives at least 1.
     */
    public static int dimenInPx(int dimenRes) {
        return get().getDimensionPixelSize(dimenRes);
    }

    public static String string(int strRes) {
        return get().getString(strRes);
    }
}
