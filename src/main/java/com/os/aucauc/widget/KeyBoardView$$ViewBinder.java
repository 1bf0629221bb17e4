/*
 * Binds KeyBoardView's fields to views looked up by id in the given source: the number display,
 * the backspace view, the left and right intro texts, the time-and-deposit container, ten digit
 * buttons and the cancel and confirm buttons. Unbind nulls the same seventeen fields.
 */
package com.os.aucauc.widget;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.aucauc.R;

public class KeyBoardView$$ViewBinder<T extends com.os.aucauc.widget.KeyBoardView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: find the required view, then cast it to the field's type. A
    // missing id or a view of the wrong type makes binding fail, and the description string names
    // the field in the message.
    view = (View) finder.findRequiredView(source, R.id.keyboard_number_tv, "field 'mNumberTv'");
    target.mNumberTv = (TextView) finder.castView(view, R.id.keyboard_number_tv, "field 'mNumberTv'");
    // Backspace is bound as a TextView, so the layout only needs a TextView or a subclass there,
    // not a Button.
    view = (View) finder.findRequiredView(source, R.id.keyboard_backspace, "field 'mBackspaceView'");
    target.mBackspaceView = (TextView) finder.castView(view, R.id.keyboard_backspace, "field 'mBackspaceView'");
    view = (View) finder.findRequiredView(source, R.id.keyboard_left_tv, "field 'mLeftTv'");
    target.mLeftTv = (TextView) finder.castView(view, R.id.keyboard_left_tv, "field 'mLeftTv'");
    view = (View) finder.findRequiredView(source, R.id.keyboard_right_tv, "field 'mRightTv'");
    target.mRightTv = (TextView) finder.castView(view, R.id.keyboard_right_tv, "field 'mRightTv'");
    // The container field is bound to the keyboard_time_and_deposit_desc id, whose name differs
    // from the field's.
    view = (View) finder.findRequiredView(source, R.id.keyboard_time_and_deposit_desc, "field 'mTimeAndDepositContainer'");
    target.mTimeAndDepositContainer = (RelativeLayout) finder.castView(view, R.id.keyboard_time_and_deposit_desc, "field 'mTimeAndDepositContainer'");
    // The digit buttons are bound one by one from n0 to n9. KeyBoardView attaches their click
    // listeners by list position, so each button reports the digit in its id.
    view = (View) finder.findRequiredView(source, R.id.keyboard_n0, "field 'mN0'");
    target.mN0 = (Button) finder.castView(view, R.id.keyboard_n0, "field 'mN0'");
    view = (View) finder.findRequiredView(source, R.id.keyboard_n1, "field 'mN1'");
    target.mN1 = (Button) finder.castView(view, R.id.keyboard_n1, "field 'mN1'");
    view = (View) finder.findRequiredView(source, R.id.keyboard_n2, "field 'mN2'");
    target.mN2 = (Button) finder.castView(view, R.id.keyboard_n2, "field 'mN2'");
    view = (View) finder.findRequiredView(source, R.id.keyboard_n3, "field 'mN3'");
    target.mN3 = (Button) finder.castView(view, R.id.keyboard_n3, "field 'mN3'");
    view = (View) finder.findRequiredView(source, R.id.keyboard_n4, "field 'mN4'");
    target.mN4 = (Button) finder.castView(view, R.id.keyboard_n4, "field 'mN4'");
    view = (View) finder.findRequiredView(source, R.id.keyboard_n5, "field 'mN5'");
    target.mN5 = (Button) finder.castView(view, R.id.keyboard_n5, "field 'mN5'");
    view = (View) finder.findRequiredView(source, R.id.keyboard_n6, "field 'mN6'");
    target.mN6 = (Button) finder.castView(view, R.id.keyboard_n6, "field 'mN6'");
    view = (View) finder.findRequiredView(source, R.id.keyboard_n7, "field 'mN7'");
    target.mN7 = (Button) finder.castView(view, R.id.keyboard_n7, "field 'mN7'");
    view = (View) finder.findRequiredView(source, R.id.keyboard_n8, "field 'mN8'");
    target.mN8 = (Button) finder.castView(view, R.id.keyboard_n8, "field 'mN8'");
    view = (View) finder.findRequiredView(source, R.id.keyboard_n9, "field 'mN9'");
    target.mN9 = (Button) finder.castView(view, R.id.keyboard_n9, "field 'mN9'");
    // Cancel and confirm get no listeners here; KeyBoardView attaches those later through its
    // setters.
    view = (View) finder.findRequiredView(source, R.id.keyboard_cancel, "field 'mCancel'");
    target.mCancel = (Button) finder.castView(view, R.id.keyboard_cancel, "field 'mCancel'");
    view = (View) finder.findRequiredView(source, R.id.keyboard_confirm, "field 'mConfirm'");
    target.mConfirm = (Button) finder.castView(view, R.id.keyboard_confirm, "field 'mConfirm'");
  }

  /**
   * After unbind the view's bound fields are null, so calling methods on them would throw a
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mNumberTv = null;
    target.mBackspaceView = null;
    target.mLeftTv = null;
    target.mRightTv = null;
    target.mTimeAndDepositContainer = null;
    target.mN0 = null;
    target.mN1 = null;
    target.mN2 = null;
    target.mN3 = null;
    target.mN4 = null;
    target.mN5 = null;
    target.mN6 = null;
    target.mN7 = null;
    target.mN8 = null;
    target.mN9 = null;
    target.mCancel = null;
    target.mConfirm = null;
  }
}
