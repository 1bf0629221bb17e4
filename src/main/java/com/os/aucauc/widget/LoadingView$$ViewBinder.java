/*
 * Fills LoadingView's three bound fields from its inflated layout and clears them again. bind
 * looks up each required id in source, casts the view to the field's type and assigns it; unbind
 * nulls the same fields.
 */
package com.os.aucauc.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.aucauc.R;

public class LoadingView$$ViewBinder<T extends LoadingView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source.
    view = finder.findRequiredView(source, R.id.view_loading_img, "field 'mImg'");
    target.mImg = finder.castView(view, R.id.view_loading_img, "field 'mImg'");
    view = finder.findRequiredView(source, R.id.view_reloading_img, "field 'mReloading'");
    target.mReloading = finder.castView(view, R.id.view_reloading_img, "field 'mReloading'");
    view = finder.findRequiredView(source, R.id.view_loading_prompt, "field 'mPrompt'");
    target.mPrompt = finder.castView(view, R.id.view_loading_prompt, "field 'mPrompt'");
  }

  /**
   * Clearing the fields drops the target's references to the views once unbinding happens.
   */
  @Override public void unbind(T target) {
    target.mImg = null;
    target.mReloading = null;
    target.mPrompt = null;
  }
}
