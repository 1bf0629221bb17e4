/*
 * Binds the five text views of a withdrawal-record row to a WithdrawItemHolder by resource id, and
 * nulls them again on unbind. Each lookup fails with the quoted field description if its id is
 * missing or the view cannot be cast to the field type, so the row layout must contain all five
 * ids.
 */
package com.os.aucauc.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.os.aucauc.R;

public class WithdrawItemHolder$$ViewBinder<T extends WithdrawItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.holder_withdraw_amount, "field 'mAmount'");
    target.mAmount = finder.castView(view, R.id.holder_withdraw_amount, "field 'mAmount'");
    view = finder.findRequiredView(source, R.id.holder_withdraw_deal_status, "field 'mDealStatus'");
    target.mDealStatus = finder.castView(view, R.id.holder_withdraw_deal_status, "field 'mDealStatus'");
    view = finder.findRequiredView(source, R.id.holder_withdraw_bank, "field 'mBank'");
    target.mBank = finder.castView(view, R.id.holder_withdraw_bank, "field 'mBank'");
    view = finder.findRequiredView(source, R.id.holder_withdraw_create_time, "field 'mCreateTime'");
    target.mCreateTime = finder.castView(view, R.id.holder_withdraw_create_time, "field 'mCreateTime'");
    view = finder.findRequiredView(source, R.id.holder_withdraw_bank_error, "field 'mBankError'");
    target.mBankError = finder.castView(view, R.id.holder_withdraw_bank_error, "field 'mBankError'");
  }

  /**
   * Leaves the holder without views until bind runs again; a refresh in between would throw on the
   * first null field.
   */
  @Override public void unbind(T target) {
    target.mAmount = null;
    target.mDealStatus = null;
    target.mBank = null;
    target.mCreateTime = null;
    target.mBankError = null;
  }
}
