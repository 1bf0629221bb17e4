/*
 * Fills ConfirmDialog's message view and two buttons from the inflated layout by id, failing with
 * the quoted description if any is missing. It attaches no click listeners, because ConfirmDialog
 * sets those itself, and unbind nulls the three fields.
 */
package com.os.aucauc.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.os.aucauc.R;

public class ConfirmDialog$$ViewBinder<T extends com.os.aucauc.dialog.ConfirmDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_configurable_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.dialog_configurable_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.dialog_configurable_negative_btn, "field 'mNegativeBtn'");
    target.mNegativeBtn = finder.castView(view, R.id.dialog_configurable_negative_btn, "field 'mNegativeBtn'");
    view = finder.findRequiredView(source, R.id.dialog_configurable_positive_btn, "field 'mPositiveBtn'");
    target.mPositiveBtn = finder.castView(view, R.id.dialog_configurable_positive_btn, "field 'mPositiveBtn'");
  }

  @Override
  public void unbind(T target) {
    target.mContent = null;
    target.mNegativeBtn = null;
    target.mPositiveBtn = null;
  }
}
