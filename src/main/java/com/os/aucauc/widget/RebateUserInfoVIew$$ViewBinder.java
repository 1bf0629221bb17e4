/*
 * Binds RebateUserInfoVIew's text switcher and its parent layout by id, casting each to its field
 * type, and nulls both again on unbind.
 */
package com.os.aucauc.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;

import butterknife.ButterKnife;

import com.os.aucauc.R;

public class RebateUserInfoVIew$$ViewBinder<T extends RebateUserInfoVIew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of another type makes bind fail here, naming the field in the
    // message.
    view = finder.findRequiredView(source, R.id.rebate_user_info_textSwitcher, "field 'mRebateUserInfoSwitcher'");
    target.mRebateUserInfoSwitcher = finder.castView(view, R.id.rebate_user_info_textSwitcher, "field 'mRebateUserInfoSwitcher'");
    view = finder.findRequiredView(source, R.id.rebate_user_info_parent, "field 'mRebateUserInfoParent'");
    target.mRebateUserInfoParent = finder.castView(view, R.id.rebate_user_info_parent, "field 'mRebateUserInfoParent'");
  }

  @Override public void unbind(T target) {
    target.mRebateUserInfoSwitcher = null;
    target.mRebateUserInfoParent = null;
  }
}
