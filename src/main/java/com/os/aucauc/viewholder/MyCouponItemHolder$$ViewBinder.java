/*
 * Connects MyCouponItemHolder's five view fields to the inflated coupon row. bind finds each id in
 * the source, casts it to the field's type and stores it, failing with the quoted field name if a
 * view is missing, while unbind nulls the same fields.
 */
package com.os.aucauc.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.os.aucauc.R;

public class MyCouponItemHolder$$ViewBinder<T extends MyCouponItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.holder_coupon_amount_tv, "field 'mAmountTv'");
    target.mAmountTv = finder.castView(view, R.id.holder_coupon_amount_tv, "field 'mAmountTv'");
    view = finder.findRequiredView(source, R.id.holder_coupon_type_tv, "field 'mTypeTv'");
    target.mTypeTv = finder.castView(view, R.id.holder_coupon_type_tv, "field 'mTypeTv'");
    view = finder.findRequiredView(source, R.id.holder_coupon_description_tv, "field 'mDescriptionTv'");
    target.mDescriptionTv = finder.castView(view, R.id.holder_coupon_description_tv, "field 'mDescriptionTv'");
    view = finder.findRequiredView(source, R.id.holder_coupon_end_date, "field 'mEndDate'");
    target.mEndDate = finder.castView(view, R.id.holder_coupon_end_date, "field 'mEndDate'");
    view = finder.findRequiredView(source, R.id.holder_coupon_indicator_img, "field 'mIndicatorImg'");
    target.mIndicatorImg = finder.castView(view, R.id.holder_coupon_indicator_img, "field 'mIndicatorImg'");
  }

  /**
   * Clearing the fields releases the row's views; the holder would need bind again before another
   * refresh.
   */
  @Override public void unbind(T target) {
    target.mAmountTv = null;
    target.mTypeTv = null;
    target.mDescriptionTv = null;
    target.mEndDate = null;
    target.mIndicatorImg = null;
  }
}
