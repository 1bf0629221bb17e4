/*
 * Connects the views of the update dialog's inflated layout to the dialog's fields and click
 * methods. bind looks up each of the five ids in the source, failing with the quoted description
 * if one is missing, and casts it into the matching field. For three of them it attaches a
 * listener that forwards clicks to ignoreBtnClick, updateBtnClick or noTipClick. unbind nulls the
 * same five fields.
 */
package com.os.aucauc.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.os.aucauc.R;

public class AutoUpdateDialog$$ViewBinder<T extends com.os.aucauc.dialog.AutoUpdateDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_up_message, "field 'tv_message'");
    target.tv_message = finder.castView(view, R.id.dialog_up_message, "field 'tv_message'");
    view = finder.findRequiredView(source, R.id.dialog_up_ignore_btn, "field 'btn_ignore' and method 'ignoreBtnClick'");
    target.btn_ignore = finder.castView(view, R.id.dialog_up_ignore_btn, "field 'btn_ignore'");
    // Clicks arrive through a DebouncingOnClickListener, which ignores rapid repeat taps, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ignoreBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_up_update_btn, "field 'btn_update' and method 'updateBtnClick'");
    target.btn_update = finder.castView(view, R.id.dialog_up_update_btn, "field 'btn_update'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_up_notip, "field 'tv_noTip' and method 'noTipClick'");
    target.tv_noTip = finder.castView(view, R.id.dialog_up_notip, "field 'tv_noTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noTipClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_up_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.dialog_up_title, "field 'tv_title'");
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.tv_message = null;
    target.btn_ignore = null;
    target.btn_update = null;
    target.tv_noTip = null;
    target.tv_title = null;
  }
}
