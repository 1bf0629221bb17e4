/*
 * Configures Glide's disk cache as a 250 MiB directory inside the app's internal cache folder. It
 * also offers static helpers that measure and empty that same directory, found by the same name,
 * which AppLifeCycleAware uses at start-up to trim the cache.
 */
package com.os.aucauc.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

import java.io.File;

public class CustomGlideModule implements GlideModule {

    public static final String BD_IMAGE_DISK_CACHE_DIR = "bd_auction_image_disk_cache";

    private static File getImageCacheDir(@NonNull Context context) {
        return new File(context.getCacheDir(), BD_IMAGE_DISK_CACHE_DIR);
    }

    /**
     * Deletes only the direct entries of the directory. A missing directory makes listFiles return
     * null and is skipped.
     */
    public static void clearImageCache(@NonNull Context context) {
        File imageCacheDir = getImageCacheDir(context);
        File[] files = imageCacheDir.listFiles();
        if (null != files) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Sums the lengths of the direct entries only, and returns 0 when the directory does not exist
     * yet.
     */
    public static long getImageCacheSize(@NonNull Context context) {
        File imageCacheDir = getImageCacheDir(context);
        File[] files = imageCacheDir.listFiles();
        long result = 0;
        if (null != files) {
            for (File file : files) {
                result += file.length();
            }
        }
        return result;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 250 * 1024 * 1024 is 262,144,000 bytes. The directory name must match getImageCacheDir
        // so the static helpers see the files Glide writes.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, BD_IMAGE_DISK_CACHE_DIR, 250 * 1024 * 1024));
    }

    /**
     * No extra components are registered, so Glide keeps its defaults.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
