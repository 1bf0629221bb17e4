/*
 * Connects a RebateAuctionDetailActivity to its inflated layout through ButterKnife. bind finds
 * each view by resource id inside source, casts it to the field's declared type and stores it on
 * the target. It also attaches debounced click handlers that call back into the target. unbind
 * clears the same fields again. bind has to run after the layout is in place, because every lookup
 * is required. After unbind, any read of these fields gives null.
 */
package com.os.aucauc.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.os.aucauc.R;
import com.os.aucauc.widget.AuctionInfoView;
import com.os.aucauc.widget.CircleViewPagerIndicator;
import com.os.aucauc.widget.LoadingView;
import com.os.aucauc.widget.ProductView;
import com.os.aucauc.widget.RebateButton;
import com.os.aucauc.widget.custompaypop.RebatePayPopLayout;

/**
 * T is bounded by the activity so the assignments below can reach its fields directly. For that
 * reason those fields cannot be private.
 */
public class RebateAuctionDetailActivity$$ViewBinder<T extends RebateAuctionDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * finder decides how source is searched, so the same code serves whichever Finder the caller
     * picks. The quoted description strings are used only to build the error message when a lookup
     * or cast fails.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws IllegalStateException naming the field when the id is absent.
        // castView throws the same way when the found view's class does not match. A mismatched
        // layout therefore fails here at bind time rather than later as a NullPointerException.
        target.mAuctionInfo = (AuctionInfoView) finder.castView((View) finder.findRequiredView(source, R.id.at_rebate_detail_auction_info, "field 'mAuctionInfo'"), R.id.at_rebate_detail_auction_info, "field 'mAuctionInfo'");
        target.mProductInfo = (ProductView) finder.castView((View) finder.findRequiredView(source, R.id.at_rebate_detail_product_info, "field 'mProductInfo'"), R.id.at_rebate_detail_product_info, "field 'mProductInfo'");
        target.mRebateBtn = (RebateButton) finder.castView((View) finder.findRequiredView(source, R.id.at_rebate_detail_rebate_btn, "field 'mRebateBtn'"), R.id.at_rebate_detail_rebate_btn, "field 'mRebateBtn'");
        target.mConcern = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.at_rebate_detail_concern, "field 'mConcern'"), R.id.at_rebate_detail_concern, "field 'mConcern'");
        target.mRefresh = (PullToRefreshScrollView) finder.castView((View) finder.findRequiredView(source, R.id.at_rebate_detail_scroll_view, "field 'mRefresh'"), R.id.at_rebate_detail_scroll_view, "field 'mRefresh'");
        target.mLoading = (LoadingView) finder.castView((View) finder.findRequiredView(source, R.id.at_rebate_detail_loading, "field 'mLoading'"), R.id.at_rebate_detail_loading, "field 'mLoading'");
        // castView is not needed here because the field is a plain View, so any view under this id
        // is accepted.
        target.mMaskLayer = (View) finder.findRequiredView(source, R.id.at_rebate_detail_mask_layer, "field 'mMaskLayer'");
        target.mViewStub = (ViewStub) finder.castView((View) finder.findRequiredView(source, R.id.at_rebate_detail_range_guide_vs, "field 'mViewStub'"), R.id.at_rebate_detail_range_guide_vs, "field 'mViewStub'");
        target.mRebatePayPopLayout = (RebatePayPopLayout) finder.castView((View) finder.findRequiredView(source, R.id.at_rebate_detail_paypop, "field 'mRebatePayPopLayout'"), R.id.at_rebate_detail_paypop, "field 'mRebatePayPopLayout'");
        target.mPaypopLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.at_rebate_detail_paypop_layout, "field 'mPaypopLayout'"), R.id.at_rebate_detail_paypop_layout, "field 'mPaypopLayout'");
        target.mContent = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.at_rebate_detail_content, "field 'mContent'"), R.id.at_rebate_detail_content, "field 'mContent'");
        target.mTextSwitcher = (TextSwitcher) finder.castView((View) finder.findRequiredView(source, R.id.view_rebate_detail_textswitcher, "field 'mTextSwitcher'"), R.id.view_rebate_detail_textswitcher, "field 'mTextSwitcher'");
        target.mEndKingImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.at_rebate_detail_price_indicator_king, "field 'mEndKingImage'"), R.id.at_rebate_detail_price_indicator_king, "field 'mEndKingImage'");
        // This id and the indicator id below lack the at_rebate_detail_ prefix, but they are still
        // required inside the same source. A layout without them makes bind fail.
        target.mTuijianLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.at_auction_detail_tuijian_l, "field 'mTuijianLayout'"), R.id.at_auction_detail_tuijian_l, "field 'mTuijianLayout'");
        target.mTuijianListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.at_auction_detail_tuijian_list, "field 'mTuijianListView'"), R.id.at_auction_detail_tuijian_list, "field 'mTuijianListView'");
        target.mRebateParent = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.at_rebate_parent, "field 'mRebateParent'"), R.id.at_rebate_parent, "field 'mRebateParent'");
        target.mImageViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.at_rebate_detail_viewpager, "field 'mImageViewPager'"), R.id.at_rebate_detail_viewpager, "field 'mImageViewPager'");
        target.mViewPagerIndicator = (CircleViewPagerIndicator) finder.castView((View) finder.findRequiredView(source, R.id.view_home_header_view_pager_indicator, "field 'mViewPagerIndicator'"), R.id.view_home_header_view_pager_indicator, "field 'mViewPagerIndicator'");
        target.mCountDownHour = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.at_rebate_detail_countdown_hour, "field 'mCountDownHour'"), R.id.at_rebate_detail_countdown_hour, "field 'mCountDownHour'");
        target.mCountDownMinute = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.at_rebate_detail_countdown_minute, "field 'mCountDownMinute'"), R.id.at_rebate_detail_countdown_minute, "field 'mCountDownMinute'");
        target.mCountDownSeconds = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.at_rebate_detail_countdown_seconds, "field 'mCountDownSeconds'"), R.id.at_rebate_detail_countdown_seconds, "field 'mCountDownSeconds'");
        target.mStartOrEnd = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.at_rebate_detail_start_or_end, "field 'mStartOrEnd'"), R.id.at_rebate_detail_start_or_end, "field 'mStartOrEnd'");
        target.mPriceRL = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.at_rebate_detail_price_rl, "field 'mPriceRL'"), R.id.at_rebate_detail_price_rl, "field 'mPriceRL'");
        target.mCountDownRL = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.at_rebate_detail_count_rl, "field 'mCountDownRL'"), R.id.at_rebate_detail_count_rl, "field 'mCountDownRL'");
        target.mCountDownColon1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.at_rebate_detail_countdown_colon1, "field 'mCountDownColon1'"), R.id.at_rebate_detail_countdown_colon1, "field 'mCountDownColon1'");
        target.mCountDownColon2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.at_rebate_detail_countdown_colon2, "field 'mCountDownColon2'"), R.id.at_rebate_detail_countdown_colon2, "field 'mCountDownColon2'");
        target.mCurPriceTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.at_rebate_detail_cur_price, "field 'mCurPriceTv'"), R.id.at_rebate_detail_cur_price, "field 'mCurPriceTv'");
        target.mCurrentOrEndDescTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.at_rebate_detail_cur_price_str, "field 'mCurrentOrEndDescTV'"), R.id.at_rebate_detail_cur_price_str, "field 'mCurrentOrEndDescTV'");
        target.mMarketPriceTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.at_rebate_detail_market_price, "field 'mMarketPriceTv'"), R.id.at_rebate_detail_market_price, "field 'mMarketPriceTv'");
        // A single lookup serves both the field and the click handler. Its description names both,
        // so a missing view reports which binding needed it.
        View view = (View) finder.findRequiredView(source, R.id.at_rebate_detail_back, "field 'mBackImage' and method 'finishBack'");
        target.mBackImage = (ImageView) finder.castView(view, R.id.at_rebate_detail_back, "field 'mBackImage'");
        // DebouncingOnClickListener ignores further clicks after one is handled, until a re-enable
        // posted to the view runs. In ButterKnife that flag is shared by all such listeners, so a
        // rapid double tap on this or any other bound view fires only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // target is captured by the listener, so the view keeps the activity referenced
                // while the listener is attached.
                target.finishBack();
            }
        });
        target.mLabelTv1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.at_rebate_detail_label1, "field 'mLabelTv1'"), R.id.at_rebate_detail_label1, "field 'mLabelTv1'");
        target.mLabelTv2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.at_rebate_detail_label2, "field 'mLabelTv2'"), R.id.at_rebate_detail_label2, "field 'mLabelTv2'");
        target.mLabelTv3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.at_rebate_detail_label3, "field 'mLabelTv3'"), R.id.at_rebate_detail_label3, "field 'mLabelTv3'");
        ((View) finder.findRequiredView(source, R.id.at_rebate_detail_reward_record_container, "method 'onRewardDetailClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // Passes the clicked view on to onRewardDetailClick. This container is found only to
            // attach the handler and no field keeps it, so unbind has nothing to clear for it.
            public void doClick(View p0) {
                target.onRewardDetailClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.at_rebate_detail_rules_and_procedures, "method 'onRebateRulesAndProcedureClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // The rules view follows the same pattern: it gets a handler but no field, and the
            // same shared debounce applies.
            public void doClick(View p0) {
                target.onRebateRulesAndProcedureClick(p0);
            }
        });
    }

    /**
     * Clears each of the 33 fields that bind assigned, in the same order, so the views can no
     * longer be reached through the activity. The click listeners set in bind stay on their views.
     * Code that reads these fields afterwards gets null.
     */
    public void unbind(T target) {
        target.mAuctionInfo = null;
        target.mProductInfo = null;
        target.mRebateBtn = null;
        target.mConcern = null;
        target.mRefresh = null;
        target.mLoading = null;
        target.mMaskLayer = null;
        target.mViewStub = null;
        target.mRebatePayPopLayout = null;
        target.mPaypopLayout = null;
        target.mContent = null;
        target.mTextSwitcher = null;
        target.mEndKingImage = null;
        target.mTuijianLayout = null;
        target.mTuijianListView = null;
        target.mRebateParent = null;
        target.mImageViewPager = null;
        target.mViewPagerIndicator = null;
        target.mCountDownHour = null;
        target.mCountDownMinute = null;
        target.mCountDownSeconds = null;
        target.mStartOrEnd = null;
        target.mPriceRL = null;
        target.mCountDownRL = null;
        target.mCountDownColon1 = null;
        target.mCountDownColon2 = null;
        target.mCurPriceTv = null;
        target.mCurrentOrEndDescTV = null;
        target.mMarketPriceTv = null;
        target.mBackImage = null;
        target.mLabelTv1 = null;
        target.mLabelTv2 = null;
        target.mLabelTv3 = null;
    }
}
