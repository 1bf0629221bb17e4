/*
 * Row of four image entries filled from a banner list. showFixedEntryInfo loads each banner's
 * picture into the matching slot. It also gives the slot a click handler that dispatches that
 * banner through BannerBo and then reports a per-slot click statistic. judgeEntryType decides
 * whether the statistic is reported, and choiceStatEntry maps the slot index to its event.
 */
package com.os.aucauc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.bo.BannerBo;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.pojo.Banner;
import com.os.aucauc.utils.Api;
import com.os.aucauc.utils.ImageLoader;
import com.os.aucauc.utils.StatEvents;

import java.util.List;

/**
 * 固定入口栏位
 */

public class FixedEntryView extends LinearLayout{
    /**
     * Kept for the image loading, banner dispatch and statistics calls made on clicks long after
     * construction.
     */
    private Context mContext;

    @Bind(R.id.entry_iv1) ImageView mFixedEntry1;
    @Bind(R.id.entry_iv2) ImageView mFixedEntry2;
    @Bind(R.id.entry_iv3) ImageView mFixedEntry3;
    @Bind(R.id.entry_iv4) ImageView mFixedEntry4;

    public FixedEntryView(Context context) {
        this(context, null);
    }

    public FixedEntryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_fixed_entry, this);
        mContext = context;
        ButterKnife.bind(this);
    }

    public void showFixedEntryInfo(List<Banner> bannerList){
        final ImageView[] imageViews = {mFixedEntry1, mFixedEntry2, mFixedEntry3, mFixedEntry4};
        // The list must not be null because size() is called on it; an empty list changes nothing.
        if (bannerList.size() > 0){
            // Fills at most four slots. A six-item list uses only its first four banners, while a
            // two-item list leaves slots three and four with whatever image and listener they had
            // before.
            for (int i = 0; i < bannerList.size() && i < imageViews.length; i++){
                final int finalI = i;
                imageViews[i].setOnClickListener(v -> {
                    BannerBo.dispatchBanner(mContext, bannerList.get(finalI));
                    judgeEntryType(bannerList.get(finalI).getType(), finalI);
                });
                ImageLoader.loadImage(mContext, Api.imageRequestApi(bannerList.get(i).getPicture())).centerCrop().into(imageViews[i]);
            }
        }
    }

    private void judgeEntryType(int type, int entryIndex){
        // Banners with a type above 1 are counted only while a user is logged in; a type of 1 or
        // lower is always counted.
        if(type > 1 ){
            if (UserInfoBo.isLogin()){
                choiceStatEntry(entryIndex);
            }
        }else{
            choiceStatEntry(entryIndex);
        }
    }

    private void choiceStatEntry(int index){
        switch (index){
            case 0:
                StatEvents.onClickFixedEntry1(mContext);
                break;
            case 1:
                StatEvents.onClickFixedEntry2(mContext);
                break;
            case 2:
                StatEvents.onClickFixedEntry3(mContext);
                break;
            case 3:
                StatEvents.onClickFixedEntry4(mContext);
                break;
            // Indexes outside 0 to 3 report nothing.
            default:
                break;
        }
    }
}
