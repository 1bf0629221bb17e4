/*
 * Binds the views of a GuessPayPopLayout to its fields and wires its close control. bind looks up
 * each required view in source by id, casts it to the field's type and assigns it, then routes
 * clicks on the close view to dialogDismiss; unbind clears the same seven fields.
 */
package com.os.aucauc.widget.custompaypop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.os.aucauc.R;

public class GuessPayPopLayout$$ViewBinder<T extends GuessPayPopLayout> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, so each
    // of these ids must exist in the layout that the target inflates.
    view = finder.findRequiredView(source, R.id.payPop_channel_chooser, "field 'mChannelChooserView'");
    target.mChannelChooserView = finder.castView(view, R.id.payPop_channel_chooser, "field 'mChannelChooserView'");
    view = finder.findRequiredView(source, R.id.payPop_title_tv, "field 'mPopTitleTv'");
    target.mPopTitleTv = finder.castView(view, R.id.payPop_title_tv, "field 'mPopTitleTv'");
    view = finder.findRequiredView(source, R.id.payPop_rebate_price, "field 'mRebatePriceTv'");
    target.mRebatePriceTv = finder.castView(view, R.id.payPop_rebate_price, "field 'mRebatePriceTv'");
    view = finder.findRequiredView(source, R.id.payPop_pay_instruction, "field 'mPayInstruction'");
    target.mPayInstruction = finder.castView(view, R.id.payPop_pay_instruction, "field 'mPayInstruction'");
    view = finder.findRequiredView(source, R.id.payPop_confirm_btn, "field 'mConfirmPayBtn'");
    target.mConfirmPayBtn = finder.castView(view, R.id.payPop_confirm_btn, "field 'mConfirmPayBtn'");
    view = finder.findRequiredView(source, R.id.pauPop_content, "field 'mPayPopContent'");
    target.mPayPopContent = finder.castView(view, R.id.pauPop_content, "field 'mPayPopContent'");
    view = finder.findRequiredView(source, R.id.payPop_loading, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.payPop_loading, "field 'mLoadingView'");
    // The close view has no field of its own; it is looked up only so a click handler can be
    // attached to it.
    view = finder.findRequiredView(source, R.id.payPop_close_iv_rl, "method 'dialogDismiss'");
    // ButterKnife's debouncing listener keeps rapid repeated taps from each reaching
    // dialogDismiss.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.dialogDismiss(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listener set on the close view stays attached to
    // that view.
    target.mChannelChooserView = null;
    target.mPopTitleTv = null;
    target.mRebatePriceTv = null;
    target.mPayInstruction = null;
    target.mConfirmPayBtn = null;
    target.mPayPopContent = null;
    target.mLoadingView = null;
  }
}
