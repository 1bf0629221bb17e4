/*
 * Builds Glide requests for a URL with animation off, every form cached on disk, center cropping
 * and a placeholder. The three variants differ only in which PlaceHolder they ask for. Callers get
 * the builder back and must still finish it, for example with into, before anything loads.
 */
package com.os.aucauc.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoader {

    public static DrawableRequestBuilder<String> loadImage(@NonNull Context context, @NonNull String url) {
        return Glide.with(context)
                .load(url)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(PlaceHolder.getDefault())
                .centerCrop();
    }


    /**
     * bigTop is passed straight to PlaceHolder.getBigDefault and affects only the placeholder.
     */
    public static DrawableRequestBuilder<String> loadBigImage(@NonNull Context context, @NonNull String url, int bigTop) {
        return Glide.with(context)
                .load(url)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(PlaceHolder.getBigDefault(bigTop))
                .centerCrop();
    }

    /**
     * width, height and top only shape the placeholder; they do not resize the loaded image.
     */
    public static DrawableRequestBuilder<String> loadImage(@NonNull Context context, @NonNull String url, int width, int height, int top) {
        return Glide.with(context)
                .load(url)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(PlaceHolder.getPlaceHolder(width, height, top))
                .centerCrop();
    }

}
