/*
 * Wires the auction-end dialog's six views from the inflated layout into its fields, failing with
 * the quoted description if an id is missing. The rebate button and the close view both get a
 * listener calling the same onClick, which tells them apart by view id. unbind nulls the six
 * fields and leaves the listeners in place.
 */
package com.os.aucauc.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.os.aucauc.R;

public class DetailEndDialog$$ViewBinder<T extends com.os.aucauc.dialog.DetailEndDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail_end_rebate_btn, "field 'mDetailEndRebateBtn' and method 'onClick'");
    target.mDetailEndRebateBtn = finder.castView(view, R.id.detail_end_rebate_btn, "field 'mDetailEndRebateBtn'");
    // The debouncing listener ignores a rapid second tap, so one double tap does not open the
    // rebate tab twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.detail_end_win_user_iv, "field 'mDetailEndWinUserIv'");
    target.mDetailEndWinUserIv = finder.castView(view, R.id.detail_end_win_user_iv, "field 'mDetailEndWinUserIv'");
    view = finder.findRequiredView(source, R.id.detail_end_user_tv, "field 'mDetailEndUserTv'");
    target.mDetailEndUserTv = finder.castView(view, R.id.detail_end_user_tv, "field 'mDetailEndUserTv'");
    view = finder.findRequiredView(source, R.id.detail_end_money_tv, "field 'mDetailEndMoneyTv'");
    target.mDetailEndMoneyTv = finder.castView(view, R.id.detail_end_money_tv, "field 'mDetailEndMoneyTv'");
    view = finder.findRequiredView(source, R.id.detail_end_action_tv, "field 'mDetailEndActionTv'");
    target.mDetailEndActionTv = finder.castView(view, R.id.detail_end_action_tv, "field 'mDetailEndActionTv'");
    // Same handler as the rebate button; DetailEndDialog.onClick switches on the id to decide
    // between just dismissing and also opening a tab.
    view = finder.findRequiredView(source, R.id.dialog_detail_close_iv, "field 'mDialogDetailCloseIv' and method 'onClick'");
    target.mDialogDetailCloseIv = finder.castView(view, R.id.dialog_detail_close_iv, "field 'mDialogDetailCloseIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mDetailEndRebateBtn = null;
    target.mDetailEndWinUserIv = null;
    target.mDetailEndUserTv = null;
    target.mDetailEndMoneyTv = null;
    target.mDetailEndActionTv = null;
    target.mDialogDetailCloseIv = null;
  }
}
