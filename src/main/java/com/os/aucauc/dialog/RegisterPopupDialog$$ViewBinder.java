/*
 * Binds the registration popup's three images to fields and routes clicks on the close button and
 * the separate click image to their handlers. unbind only clears the three fields.
 */
package com.os.aucauc.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.os.aucauc.R;

public class RegisterPopupDialog$$ViewBinder<T extends RegisterPopupDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // No listener is attached here, so taps on this image do nothing; the coupon action is wired
    // to the click image below.
    view = finder.findRequiredView(source, R.id.dialog_popup_iv, "field 'mPopupIV'");
    target.mPopupIV = finder.castView(view, R.id.dialog_popup_iv, "field 'mPopupIV'");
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
    // The handler is named onPopupIV but is attached to the click image, not to mPopupIV.
    view = finder.findRequiredView(source, R.id.dialog_popup_click_iv, "field 'mClickIv' and method 'onPopupIV'");
    target.mClickIv = finder.castView(view, R.id.dialog_popup_click_iv, "field 'mClickIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(

          View p0
      ) {
        target.onPopupIV(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mPopupIV = null;
    target.mPopupClose = null;
    target.mClickIv = null;
  }
}
