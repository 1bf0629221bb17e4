/*
 * Builds one banner page: inflates an ImageView, loads the banner picture into it center-cropped
 * through the image loader, and makes a click pass the banner to BannerBo.dispatchBanner. The view
 * fills the parent's width and wraps its content in height.
 */
package com.os.aucauc.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.os.aucauc.R;
import com.os.aucauc.bo.BannerBo;
import com.os.aucauc.pojo.Banner;
import com.os.aucauc.utils.Api;
import com.os.aucauc.utils.ImageLoader;

import rx.functions.Func2;

class BannerAdapterItem implements Func2<Context, Banner, View> {
    @Override
    public View call(Context context, Banner banner) {
        ImageView imageView = (ImageView) View.inflate(context, R.layout.widget_image_view, null);
        imageView.setClickable(false);
        imageView.setOnClickListener(v -> {
            BannerBo.dispatchBanner(v.getContext(), banner);
        });
        ImageLoader.loadImage(context, Api.imageRequestApi(banner.getPicture()))
                .centerCrop()
                .into(imageView);
        ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
        layoutParams.width = ViewPager.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewPager.LayoutParams.WRAP_CONTENT;
        imageView.setLayoutParams(layoutParams);

        return imageView;
    }
}
