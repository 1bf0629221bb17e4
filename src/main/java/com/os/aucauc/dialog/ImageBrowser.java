/*
 * A fullscreen dialog with a ViewPager over its own list of image URLs. setImageUrlList replaces
 * that list, refreshes the adapter and jumps to a page; the caller then shows the dialog. Each
 * page is an ImageView that loads its URL fitted to the centre and closes the dialog on a tap.
 */
package com.os.aucauc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.os.aucauc.adapter.StaticPagerAdapter;
import com.os.aucauc.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏浏览拍品大图: 左右滑动切换, 点击图片关闭.
 */
public class ImageBrowser extends Dialog {

    private final ViewPager mPager;
    /**
     * The adapter is built over this same list, so the list is changed in place and never
     * reassigned.
     */
    private final List<String> mImageUrls = new ArrayList<>();

    public ImageBrowser(@NonNull Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mPager = new ViewPager(context);
        mPager.setAdapter(new StaticPagerAdapter<>(mImageUrls, (itemContext, url) -> {
            ImageView imageView = new ImageView(itemContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.loadImage(itemContext, url).fitCenter().into(imageView);
            imageView.setOnClickListener(v -> dismiss());
            return imageView;
        }));
        setContentView(mPager);
    }

    public ImageBrowser setImageUrlList(@NonNull List<String> imageUrls, int index) {
        mImageUrls.clear();
        mImageUrls.addAll(imageUrls);
        // The refresh must come before setCurrentItem so the pager knows the new count; ViewPager
        // clamps an index outside it to the nearest page.
        mPager.getAdapter().notifyDataSetChanged();
        mPager.setCurrentItem(index, false);
        return this;
    }
}
