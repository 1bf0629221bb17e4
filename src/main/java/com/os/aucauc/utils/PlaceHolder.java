/*
 * Supplies placeholder drawables from resources: the fixed list image, any resource as given, or a
 * resource that reports a chosen size.
 */
package com.os.aucauc.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import com.os.aucauc.R;

/**
 * Drawables shown while an image loads.
 */
public class PlaceHolder {

    private PlaceHolder() {}

    public static Drawable getDefault() {
        return Resources.drawable(R.drawable.list_place_bitmap);
    }

    public static Drawable getBigDefault(int drawableRes) {
        return Resources.drawable(drawableRes);
    }

    /**
     * The icon, sized as the image it stands for.
     */
    public static Drawable getPlaceHolder(final int widthPx, final int heightPx, int drawableRes) {
        // An InsetDrawable with zero inset draws the icon unchanged, while the overridden
        // intrinsic width and height report the target image's size, so a view that sizes itself
        // to the drawable reserves the final space.
        return new InsetDrawable(Resources.drawable(drawableRes), 0) {
            @Override
            public int getIntrinsicWidth() {
                return widthPx;
            }

            @Override
            public int getIntrinsicHeight() {
                return heightPx;
            }
        };
    }
}
