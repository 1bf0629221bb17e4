/*
 * Binds SlideShowView's auto-scrolling pager, its circle page indicator and the fixed-entry view
 * by id, casting each to its field's type. unbind nulls all three.
 */
package com.os.aucauc.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.widget.autoscrollviewpager.AutoScrollViewPager;

public class SlideShowView$$ViewBinder<T extends SlideShowView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if this id is missing; castView fails if the view is of
    // another type.
    view = finder.findRequiredView(source, R.id.view_home_header_slide_show, "field 'mSlideShow'");
    target.mSlideShow = finder.castView(view, R.id.view_home_header_slide_show, "field 'mSlideShow'");
    view = finder.findRequiredView(source, R.id.view_home_header_view_pager_indicator, "field 'mViewPagerIndicator'");
    target.mViewPagerIndicator = finder.castView(view, R.id.view_home_header_view_pager_indicator, "field 'mViewPagerIndicator'");
    view = finder.findRequiredView(source, R.id.view_home_header_fixed, "field 'mFixedEntryView'");
    target.mFixedEntryView = finder.castView(view, R.id.view_home_header_fixed, "field 'mFixedEntryView'");
  }

  /**
   * Clears the references only; it doesn't stop the pager's auto-scroll.
   */
  @Override public void unbind(T target) {
    target.mSlideShow = null;
    target.mViewPagerIndicator = null;
    target.mFixedEntryView = null;
  }
}
