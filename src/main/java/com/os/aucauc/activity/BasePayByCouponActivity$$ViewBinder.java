/*
 * ButterKnife binder: bind finds the title view, coupon list and confirm button by id and casts
 * each into the matching field of the target, and unbind sets the same three fields back to null.
 * findRequiredView throws, naming the field in its message, when the layout lacks that id, so the
 * layout must hold all three views.
 */
package com.os.aucauc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.widget.TitleView;

public class BasePayByCouponActivity$$ViewBinder<T extends BasePayByCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.at_choose_coupon_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.at_choose_coupon_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.at_choose_coupon_list, "field 'mCouponListView'");
    target.mCouponListView = finder.castView(view, R.id.at_choose_coupon_list, "field 'mCouponListView'");
    view = finder.findRequiredView(source, R.id.at_choose_coupon_confirm_btn, "field 'mConfirmBtn'");
    target.mConfirmBtn = finder.castView(view, R.id.at_choose_coupon_confirm_btn, "field 'mConfirmBtn'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mCouponListView = null;
    target.mConfirmBtn = null;
  }
}
