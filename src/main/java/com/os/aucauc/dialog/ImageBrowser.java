package com.os.aucauc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.os.aucauc.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏浏览拍品大图: 左右滑动切换, 点击图片关闭.
 */
public class ImageBrowser extends Dialog {

    private final ViewPager mPager;
    private final List<String> mImageUrls = new ArrayList<>();

    public ImageBrowser(@NonNull Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mPager = new ViewPager(context);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.loadImage(container.getContext(), mImageUrls.get(position)).fitCenter().into(imageView);
                imageView.setOnClickListener(v -> dismiss());
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return mImageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        setContentView(mPager);
    }

    public ImageBrowser setImageUrlList(@NonNull List<String> imageUrls, int index) {
        mImageUrls.clear();
        mImageUrls.addAll(imageUrls);
        mPager.getAdapter().notifyDataSetChanged();
        mPager.setCurrentItem(index, false);
        return this;
    }
}
