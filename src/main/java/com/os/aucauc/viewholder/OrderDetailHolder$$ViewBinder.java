/*
 * Connects OrderDetailHolder's five view fields to the inflated order layout. bind finds each id
 * in the source, casts it to the field's type and stores it, raising an error that names the field
 * if a view is missing, and unbind nulls the same fields so the views can be released.
 */
package com.os.aucauc.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.os.aucauc.R;

public class OrderDetailHolder$$ViewBinder<T extends OrderDetailHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from OrderDetailHolder's constructor through ButterKnife.bind, so the fields are set
   * before either refresh is called.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.holder_order_image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.holder_order_image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.holder_order_title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.holder_order_title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.holder_order_intro_tv, "field 'mIntroTv'");
    target.mIntroTv = finder.castView(view, R.id.holder_order_intro_tv, "field 'mIntroTv'");
    view = finder.findRequiredView(source, R.id.holder_order_times_tv, "field 'mTimesTv'");
    target.mTimesTv = finder.castView(view, R.id.holder_order_times_tv, "field 'mTimesTv'");
    view = finder.findRequiredView(source, R.id.holder_order_status_tv, "field 'mStatusTv'");
    target.mStatusTv = finder.castView(view, R.id.holder_order_status_tv, "field 'mStatusTv'");
  }

  @Override public void unbind(T target) {
    target.mImage = null;
    target.mTitleTv = null;
    target.mIntroTv = null;
    target.mTimesTv = null;
    target.mStatusTv = null;
  }
}
