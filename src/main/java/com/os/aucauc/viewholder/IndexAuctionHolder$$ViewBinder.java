/*
 * Wires the six views of a single-auction row into an IndexAuctionHolder and clears them in
 * unbind. Each id must be present in source with a view of the field's widget type, or bind throws
 * an error naming the field.
 */
package com.os.aucauc.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.aucauc.R;

public class IndexAuctionHolder$$ViewBinder<T extends com.os.aucauc.viewholder.IndexAuctionHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Order matches the holder's fields: image, title, intro, times, status, end time. Each
   * findRequiredView is followed by a castView to the field's type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.holder_auction_image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.holder_auction_image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.holder_auction_title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.holder_auction_title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.holder_auction_intro_tv, "field 'mIntroTv'");
    target.mIntroTv = finder.castView(view, R.id.holder_auction_intro_tv, "field 'mIntroTv'");
    view = finder.findRequiredView(source, R.id.holder_auction_times_tv, "field 'mTimesTv'");
    target.mTimesTv = finder.castView(view, R.id.holder_auction_times_tv, "field 'mTimesTv'");
    view = finder.findRequiredView(source, R.id.holder_auction_status_tv, "field 'mStatusTv'");
    target.mStatusTv = finder.castView(view, R.id.holder_auction_status_tv, "field 'mStatusTv'");
    view = finder.findRequiredView(source, R.id.holder_auction_endtime_tv, "field 'mEndTimeTv'");
    target.mEndTimeTv = finder.castView(view, R.id.holder_auction_endtime_tv, "field 'mEndTimeTv'");
  }

  /**
   * Clears exactly the six fields set in bind, leaving them null until the next bind.
   */
  @Override public void unbind(T target) {
    target.mImage = null;
    target.mTitleTv = null;
    target.mIntroTv = null;
    target.mTimesTv = null;
    target.mStatusTv = null;
    target.mEndTimeTv = null;
  }
}
