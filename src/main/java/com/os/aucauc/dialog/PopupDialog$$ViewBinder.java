/*
 * Binds the popup dialog's image and close button to its fields and routes a click on each to its
 * handler. bind fills both fields and attaches listeners, and unbind only clears the fields.
 */
package com.os.aucauc.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.os.aucauc.R;

public class PopupDialog$$ViewBinder<T extends PopupDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_popup_iv, "field 'mPopupIV' and method 'onPopupIV'");
    target.mPopupIV = finder.castView(view, R.id.dialog_popup_iv, "field 'mPopupIV'");
    // The debouncing listener drops clicks that arrive right after one already handled, so a quick
    // double tap opens at most one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(

          View p0
      ) {
        target.onPopupIV(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_popup_close, "field 'mPopupClose' and method 'onPopupClose'");
    target.mPopupClose = finder.castView(view, R.id.dialog_popup_close, "field 'mPopupClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(

          View p0
      ) {
        target.onPopupClose(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mPopupIV = null;
    target.mPopupClose = null;
  }
}
