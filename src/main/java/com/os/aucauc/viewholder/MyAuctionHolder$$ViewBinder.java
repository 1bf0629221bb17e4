/*
 * Connects MyAuctionHolder's ten view fields to the views of an inflated row. bind looks up each
 * id in the source through ButterKnife's Finder, casts the result to the field's type and stores
 * it in the target, and unbind sets the same fields back to null. bind has to run before the
 * holder's refresh touches any field, and the two methods list the same fields so that none is
 * left holding a view.
 */
package com.os.aucauc.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.os.aucauc.R;

public class MyAuctionHolder$$ViewBinder<T extends MyAuctionHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each findRequiredView result is consumed by the
    // castView on the next line before it is overwritten.
    View view;
    // The quoted text names the field in the error ButterKnife raises when the id is absent from
    // the layout, so a missing view fails at bind time rather than later in refresh.
    view = finder.findRequiredView(source, R.id.holder_auction_image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.holder_auction_image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.holder_auction_type_indicator_img, "field 'mTypeIndicatorImg'");
    target.mTypeIndicatorImg = finder.castView(view, R.id.holder_auction_type_indicator_img, "field 'mTypeIndicatorImg'");
    view = finder.findRequiredView(source, R.id.holder_auction_out_indicator_view, "field 'mOutIndicatorView'");
    target.mOutIndicatorView = finder.castView(view, R.id.holder_auction_out_indicator_view, "field 'mOutIndicatorView'");
    view = finder.findRequiredView(source, R.id.holder_auction_title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.holder_auction_title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.holder_auction_intro_tv, "field 'mIntroTv'");
    target.mIntroTv = finder.castView(view, R.id.holder_auction_intro_tv, "field 'mIntroTv'");
    view = finder.findRequiredView(source, R.id.holder_auction_times_tv, "field 'mTimesTv'");
    target.mTimesTv = finder.castView(view, R.id.holder_auction_times_tv, "field 'mTimesTv'");
    view = finder.findRequiredView(source, R.id.holder_auction_status_tv, "field 'mStatusTv'");
    target.mStatusTv = finder.castView(view, R.id.holder_auction_status_tv, "field 'mStatusTv'");
    view = finder.findRequiredView(source, R.id.rl_layout_holder_auction_rebate, "field 'mRLDisplayActionAgainView'");
    target.mRLDisplayActionAgainView = finder.castView(view, R.id.rl_layout_holder_auction_rebate, "field 'mRLDisplayActionAgainView'");
    view = finder.findRequiredView(source, R.id.holder_auction_title_rebate_info, "field 'mAuctionRebateInfo'");
    target.mAuctionRebateInfo = finder.castView(view, R.id.holder_auction_title_rebate_info, "field 'mAuctionRebateInfo'");
    view = finder.findRequiredView(source, R.id.btn_holder_auction_my_rebate, "field 'mBtnHolderActionMyRebate'");
    target.mBtnHolderActionMyRebate = finder.castView(view, R.id.btn_holder_auction_my_rebate, "field 'mBtnHolderActionMyRebate'");
  }

  /**
   * Dropping these references lets the row's views be released while the holder object itself is
   * still reachable.
   */
  @Override public void unbind(T target) {
    target.mImage = null;
    target.mTypeIndicatorImg = null;
    target.mOutIndicatorView = null;
    target.mTitleTv = null;
    target.mIntroTv = null;
    target.mTimesTv = null;
    target.mStatusTv = null;
    target.mRLDisplayActionAgainView = null;
    target.mAuctionRebateInfo = null;
    target.mBtnHolderActionMyRebate = null;
  }
}
