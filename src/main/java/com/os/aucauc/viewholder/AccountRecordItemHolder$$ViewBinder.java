/*
 * Wires the four text views of an account record row into an AccountRecordItemHolder and releases
 * them again. bind looks up each view by its resource id in the given source, casts it to TextView
 * and stores it in the matching holder field. The quoted field name is used in the lookup's error
 * message. unbind clears the same fields.
 */
package com.os.aucauc.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.aucauc.R;

public class AccountRecordItemHolder$$ViewBinder<T extends AccountRecordItemHolder> implements ButterKnife.ViewBinder<T> {
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout that lacks one of these ids makes bind throw instead of
    // leaving a null field.
    view = (View) finder.findRequiredView(source, R.id.holder_income_and_expense_detail_amount, "field 'mAmount'");
    target.mAmount = (TextView) finder.castView(view, R.id.holder_income_and_expense_detail_amount, "field 'mAmount'");
    view = (View) finder.findRequiredView(source, R.id.holder_income_and_expense_flow_type, "field 'mFlowType'");
    target.mFlowType = (TextView) finder.castView(view, R.id.holder_income_and_expense_flow_type, "field 'mFlowType'");
    view = (View) finder.findRequiredView(source, R.id.holder_income_and_expense_detail_flow_no, "field 'mFlowNo'");
    target.mFlowNo = (TextView) finder.castView(view, R.id.holder_income_and_expense_detail_flow_no, "field 'mFlowNo'");
    view = (View) finder.findRequiredView(source, R.id.holder_income_and_expense_detail_create_time, "field 'mCreateTime'");
    target.mCreateTime = (TextView) finder.castView(view, R.id.holder_income_and_expense_detail_create_time, "field 'mCreateTime'");
  }

  /**
   * Setting every bound field to null lets the holder stop referring to the view tree it was bound
   * to.
   */
  public void unbind(T target) {
    target.mAmount = null;
    target.mFlowType = null;
    target.mFlowNo = null;
    target.mCreateTime = null;
  }
}
