/*
 * Connects WithdrawActivity's layout to the activity. bind looks up each view by id in the source,
 * casts it into the matching field of the target, and attaches listeners that forward text edits
 * and clicks to the activity's handler methods. unbind clears the same fields again so the
 * activity stops referring to those views. bind must run after the layout is set, because every
 * lookup here is required and fails when its id is missing.
 */
package com.os.aucauc.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.os.aucauc.R;

public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the method tied to this id, and ButterKnife puts
    // it into the error raised when the view is absent.
    view = finder.findRequiredView(source, R.id.at_withdraw_amount_input, "field 'txtWithDrawAmount' and method 'onAmountChanged'");
    target.txtWithDrawAmount = finder.castView(view, R.id.at_withdraw_amount_input, "field 'txtWithDrawAmount'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onAmountChanged(s);
      }
    });
    view = finder.findRequiredView(source, R.id.at_withdraw_choose_card_container, "field 'mSetBankCardContainer' and method 'setUpBankCard'");
    target.mSetBankCardContainer = finder.castView(view, R.id.at_withdraw_choose_card_container, "field 'mSetBankCardContainer'");
    // ButterKnife's debouncing listener ignores a click that follows another too quickly, so a
    // fast double tap runs setUpBankCard once instead of opening the card screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setUpBankCard(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.at_withdraw_confirm_card_container, "field 'mBankCardInfoContainer'");
    target.mBankCardInfoContainer = finder.castView(view, R.id.at_withdraw_confirm_card_container, "field 'mBankCardInfoContainer'");
    view = finder.findRequiredView(source, R.id.at_withdraw_bank, "field 'mBankName'");
    target.mBankName = finder.castView(view, R.id.at_withdraw_bank, "field 'mBankName'");
    view = finder.findRequiredView(source, R.id.at_withdraw_bank_number, "field 'mBankNumber'");
    target.mBankNumber = finder.castView(view, R.id.at_withdraw_bank_number, "field 'mBankNumber'");
    view = finder.findRequiredView(source, R.id.at_withdraw_real_name, "field 'mRealName'");
    target.mRealName = finder.castView(view, R.id.at_withdraw_real_name, "field 'mRealName'");
    view = finder.findRequiredView(source, R.id.at_withdraw_loading, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.at_withdraw_loading, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.at_withdraw_info, "field 'mWithdrawInfo'");
    target.mWithdrawInfo = finder.castView(view, R.id.at_withdraw_info, "field 'mWithdrawInfo'");
    view = finder.findRequiredView(source, R.id.at_withdraw_quick_switch, "field 'mQuickSwitch'");
    target.mQuickSwitch = finder.castView(view, R.id.at_withdraw_quick_switch, "field 'mQuickSwitch'");
    // This id gets no field, only a click listener that goes to the same setUpBankCard as the
    // choose-card container, so both views open the card screen.
    view = finder.findRequiredView(source, R.id.at_withdraw_change_bank_card, "method 'setUpBankCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setUpBankCard(p0);
      }
    });
    // The withdraw button is bound only for clicks; onWithdraw reads the typed amount from the
    // input field bound at the start of this method.
    view = finder.findRequiredView(source, R.id.at_withdraw_btn_withdraw, "method 'onWithdraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWithdraw(p0);
      }
    });
  }

  /**
   * Clears exactly the nine fields that bind assigned; the ids bound only for clicks have no field
   * to clear.
   */
  @Override public void unbind(T target) {
    target.txtWithDrawAmount = null;
    target.mSetBankCardContainer = null;
    target.mBankCardInfoContainer = null;
    target.mBankName = null;
    target.mBankNumber = null;
    target.mRealName = null;
    target.mLoadingView = null;
    target.mWithdrawInfo = null;
    target.mQuickSwitch = null;
  }
}
