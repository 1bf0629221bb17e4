/*
 * Combines an auto-scrolling banner pager, a circle page indicator and a fixed-entry view.
 * showBanners installs a banner list and starts scrolling. While the view is attached it listens
 * to auction updates from AuctionUpdateReceiver and swaps each banner's auction for a clone of the
 * matching updated one. mBanners is shared by showBanners and that listener, and both run on the
 * main thread.
 */
package com.os.aucauc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.adapter.StaticPagerAdapter;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.pojo.Banner;
import com.os.aucauc.pojo.Banner2;
import com.os.aucauc.socket.pushreceiver.AuctionUpdateReceiver;
import com.os.aucauc.utils.LogError;
import com.os.aucauc.widget.autoscrollviewpager.AutoScrollViewPager;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class SlideShowView extends LinearLayout {

    @Bind(R.id.view_home_header_slide_show)
    AutoScrollViewPager mSlideShow;

    @Bind(R.id.view_home_header_view_pager_indicator)
    CircleViewPagerIndicator mViewPagerIndicator;

    @Bind(R.id.view_home_header_fixed)
    FixedEntryView mFixedEntryView;

    /**
     * The auction update subscription; created on attach and unsubscribed on detach.
     */
    private CompositeSubscription mSubscription;

    /**
     * Empty until showBanners, so updates that arrive earlier loop over nothing.
     */
    private List<Banner> mBanners = Collections.emptyList();

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_home_header_view, this);

        // In the layout editor nothing is bound and the fields stay null.
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            mSlideShow.setInterval(5000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Drops any earlier subscription so a repeated attach leaves only one listener.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }

        // throttleLast keeps only the last update list in each 32 ms window, and observeOn moves
        // the banner changes onto the main thread; errors go to LogError.
        mSubscription = new CompositeSubscription(AuctionUpdateReceiver.Instance.observeAuctionUpdate()
                .throttleLast(32, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updateAuctions -> {
                    for (Banner banner : mBanners) {
                        updateBannerAuction(updateAuctions, banner);
                    }
                }, new LogError()));


    }

    @Override
    protected void onDetachedFromWindow() {
        mSlideShow.stopAutoScroll();
        // Relies on onAttachedToWindow having set mSubscription before any detach.
        mSubscription.unsubscribe();
        super.onDetachedFromWindow();
    }

    public void stopAutoScroll(){
        mSlideShow.stopAutoScroll();
    }

    private void updateBannerAuction(List<Auction> updateAuctions, Banner banner) {
        Auction bannerAuction = banner.getAuction();
        if (bannerAuction != null) {
            // Matches by Auction's equals through indexOf; banners without an auction, or with no
            // match, keep their auction.
            int index = updateAuctions.indexOf(bannerAuction);
            if (index != -1) {
                // The banner stores a clone of the pushed auction, not the instance in the update
                // list.
                Auction updateAuction = updateAuctions.get(index).clone();
                banner.setAuction(updateAuction);
            }
        }
    }

    public void showBanners(Banner2 banner2) {
        mBanners = banner2.getBannerList();
        // Each call installs a new adapter over the new list, with BannerAdapterItem rendering
        // each banner.
        mSlideShow.setAdapter(new StaticPagerAdapter<>(mBanners, new BannerAdapterItem()));
        // The indicator is attached to the pager again after the adapter changes.
        mViewPagerIndicator.setViewPager(mSlideShow);
        mFixedEntryView.showFixedEntryInfo(banner2.getFixedEntryList());
        mSlideShow.startAutoScroll();
    }
}
