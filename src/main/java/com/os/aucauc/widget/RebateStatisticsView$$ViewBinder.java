/*
 * Wires five fields of RebateStatisticsView to views looked up by id in the given source, casting
 * each to its field's type, and clears them again in unbind. ButterKnife.bind on the view runs
 * bind once after inflation. unbind nulls every field so the target keeps no view references
 * afterwards.
 */
package com.os.aucauc.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.aucauc.R;

public class RebateStatisticsView$$ViewBinder<T extends RebateStatisticsView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the id is absent from the inflated layout; the quoted
    // field name only labels that error.
    view = finder.findRequiredView(source, R.id.view_home_header_rebate_auction_count_tv, "field 'mSumRebateCountTv'");
    target.mSumRebateCountTv = finder.castView(view, R.id.view_home_header_rebate_auction_count_tv, "field 'mSumRebateCountTv'");
    view = finder.findRequiredView(source, R.id.view_home_header_earned_people_count_tv, "field 'mEarnedPeopleCountTv'");
    target.mEarnedPeopleCountTv = finder.castView(view, R.id.view_home_header_earned_people_count_tv, "field 'mEarnedPeopleCountTv'");
    view = finder.findRequiredView(source, R.id.view_home_header_single_rebate_count_tv, "field 'mSingleRebateCountTv'");
    target.mSingleRebateCountTv = finder.castView(view, R.id.view_home_header_single_rebate_count_tv, "field 'mSingleRebateCountTv'");
    view = finder.findRequiredView(source, R.id.view_home_header_rebate_total_tv2, "field 'mTotalRetCountTv'");
    target.mTotalRetCountTv = finder.castView(view, R.id.view_home_header_rebate_total_tv2, "field 'mTotalRetCountTv'");
    view = finder.findRequiredView(source, R.id.view_home_header_rebate_total_rl, "field 'mTotalRl'");
    target.mTotalRl = finder.castView(view, R.id.view_home_header_rebate_total_rl, "field 'mTotalRl'");
  }

  /**
   * Only nulls the fields, in no particular order; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.mSumRebateCountTv = null;
    target.mEarnedPeopleCountTv = null;
    target.mSingleRebateCountTv = null;
    target.mTotalRetCountTv = null;
    target.mTotalRl = null;
  }
}
