/*
 * Binds each view field of GuessSuggestHolder to its view in the item layout by id, and clears
 * those fields again. bind looks up every id under source through the finder, fails with the given
 * description if a view is absent, and casts the view to the field's declared type. unbind sets
 * the same sixteen fields to null. bind has to run before the holder uses any field;
 * GuessSuggestHolder.onViewCreated starts it through ButterKnife.bind(this, view), so source is
 * the item's root view.
 */
package com.os.aucauc.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.aucauc.R;

// Generated code from Butter Knife. Do not modify!
public class GuessSuggestHolder$$ViewBinder<T extends com.os.aucauc.viewholder.GuessSuggestHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the target field so that a missing id or a wrong view type
   * reports which field failed. Lookups run in a fixed order, and the first failure stops the
   * rest, leaving later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused as scratch for every lookup before the cast assigns the result to
    // its field.
    View view;
    view = finder.findRequiredView(source, R.id.holder_auction_image0, "field 'mImage0'");
    target.mImage0 = finder.castView(view, R.id.holder_auction_image0, "field 'mImage0'");
    view = finder.findRequiredView(source, R.id.holder_auction_image1, "field 'mImage1'");
    target.mImage1 = finder.castView(view, R.id.holder_auction_image1, "field 'mImage1'");
    view = finder.findRequiredView(source, R.id.holder_auction_image2, "field 'mImage2'");
    target.mImage2 = finder.castView(view, R.id.holder_auction_image2, "field 'mImage2'");
    view = finder.findRequiredView(source, R.id.holder_auction_title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.holder_auction_title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.holder_auction_intro_tv, "field 'mIntroTv'");
    target.mIntroTv = finder.castView(view, R.id.holder_auction_intro_tv, "field 'mIntroTv'");
    view = finder.findRequiredView(source, R.id.holder_auction_status_tv, "field 'mStatusTv'");
    target.mStatusTv = finder.castView(view, R.id.holder_auction_status_tv, "field 'mStatusTv'");
    view = finder.findRequiredView(source, R.id.holder_auction_guess_times_tv, "field 'mGuessTimesTv'");
    target.mGuessTimesTv = finder.castView(view, R.id.holder_auction_guess_times_tv, "field 'mGuessTimesTv'");
    view = finder.findRequiredView(source, R.id.holder_auction_bid_end_rl, "field 'mBidEndRl'");
    target.mBidEndRl = finder.castView(view, R.id.holder_auction_bid_end_rl, "field 'mBidEndRl'");
    view = finder.findRequiredView(source, R.id.holder_auction_auctioning_rl, "field 'mAuctioningRl'");
    target.mAuctioningRl = finder.castView(view, R.id.holder_auction_auctioning_rl, "field 'mAuctioningRl'");
    view = finder.findRequiredView(source, R.id.holder_auction_chengjiao_price_tv, "field 'mCjPriceTv'");
    target.mCjPriceTv = finder.castView(view, R.id.holder_auction_chengjiao_price_tv, "field 'mCjPriceTv'");
    view = finder.findRequiredView(source, R.id.holder_auction_bid_people_tv, "field 'mBidPeopleTv'");
    target.mBidPeopleTv = finder.castView(view, R.id.holder_auction_bid_people_tv, "field 'mBidPeopleTv'");
    view = finder.findRequiredView(source, R.id.holder_auction_wait_people_tv, "field 'mWaitPeopleTv'");
    target.mWaitPeopleTv = finder.castView(view, R.id.holder_auction_wait_people_tv, "field 'mWaitPeopleTv'");
    view = finder.findRequiredView(source, R.id.holder_auction_deposit_tv, "field 'mDepositTv'");
    target.mDepositTv = finder.castView(view, R.id.holder_auction_deposit_tv, "field 'mDepositTv'");
    // mTextSwitcherLayout is the container whose visibility the holder toggles per status, and
    // mTextSwitcher inside it is the switcher that holds the text.
    view = finder.findRequiredView(source, R.id.holder_auction_ts_ll, "field 'mTextSwitcherLayout'");
    target.mTextSwitcherLayout = finder.castView(view, R.id.holder_auction_ts_ll, "field 'mTextSwitcherLayout'");
    view = finder.findRequiredView(source, R.id.holder_auction_textswitcher, "field 'mTextSwitcher'");
    target.mTextSwitcher = finder.castView(view, R.id.holder_auction_textswitcher, "field 'mTextSwitcher'");
    // This id uses a different prefix from the others, so a rename in the layout must keep
    // holder_auction1_icon matched here and in the holder's annotation.
    view = finder.findRequiredView(source, R.id.holder_auction1_icon, "field 'mImageViewIcon'");
    target.mImageViewIcon = finder.castView(view, R.id.holder_auction1_icon, "field 'mImageViewIcon'");
  }

  /**
   * Nulls exactly the fields bind assigned, so the holder drops its view references; holder code
   * that reads a field after this gets null.
   */
  @Override public void unbind(T target) {
    target.mImage0 = null;
    target.mImage1 = null;
    target.mImage2 = null;
    target.mTitleTv = null;
    target.mIntroTv = null;
    target.mStatusTv = null;
    target.mGuessTimesTv = null;
    target.mBidEndRl = null;
    target.mAuctioningRl = null;
    target.mCjPriceTv = null;
    target.mBidPeopleTv = null;
    target.mWaitPeopleTv = null;
    target.mDepositTv = null;
    target.mTextSwitcherLayout = null;
    target.mTextSwitcher = null;
    target.mImageViewIcon = null;
  }
}
