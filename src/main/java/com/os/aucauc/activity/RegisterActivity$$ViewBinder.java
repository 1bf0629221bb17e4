/*
 * Connects the register screen's views to the activity's fields and wires its two buttons to click
 * handlers. bind looks up each view by id in the given source, casts it to the field's type and
 * stores it on the target. The agree button and the send-code button also get listeners that
 * forward clicks to the activity's handler methods. unbind clears the same eight fields, so bind
 * must run before the fields are used and unbind afterwards.
 */
package com.os.aucauc.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.os.aucauc.R;

public class RegisterActivity$$ViewBinder<T extends com.os.aucauc.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is absent, so a layout
    // missing any of these views fails at bind time. The description string only labels that
    // error.
    view = finder.findRequiredView(source, R.id.at_register_title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.at_register_title, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.at_register_phone_et, "field 'mPhoneEt'");
    target.mPhoneEt = finder.castView(view, R.id.at_register_phone_et, "field 'mPhoneEt'");
    view = finder.findRequiredView(source, R.id.at_register_verification_code_et, "field 'mVerificationCodeEt'");
    target.mVerificationCodeEt = finder.castView(view, R.id.at_register_verification_code_et, "field 'mVerificationCodeEt'");
    view = finder.findRequiredView(source, R.id.at_register_password_et, "field 'mPasswordEt'");
    target.mPasswordEt = finder.castView(view, R.id.at_register_password_et, "field 'mPasswordEt'");
    view = finder.findRequiredView(source, R.id.at_register_passWd_visibility_ck, "field 'mPassWdVisibilityCk'");
    target.mPassWdVisibilityCk = finder.castView(view, R.id.at_register_passWd_visibility_ck, "field 'mPassWdVisibilityCk'");
    view = finder.findRequiredView(source, R.id.at_register_legal_confirm_tv, "field 'mLegalConfirmTv'");
    target.mLegalConfirmTv = finder.castView(view, R.id.at_register_legal_confirm_tv, "field 'mLegalConfirmTv'");
    view = finder.findRequiredView(source, R.id.at_register_agree_btn, "field 'mAgreeBtn' and method 'onAgreeBtnClick'");
    target.mAgreeBtn = finder.castView(view, R.id.at_register_agree_btn, "field 'mAgreeBtn'");
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of clicks reaches
    // onAgreeBtnClick once rather than firing several register requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onAgreeBtnClick(
          p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.at_register_send_verify_code_btn, "field 'mSendVerifyCodeBtn' and method 'onSendVerifyCodeBtnClick'");
    target.mSendVerifyCodeBtn = finder.castView(view, R.id.at_register_send_verify_code_btn, "field 'mSendVerifyCodeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onSendVerifyCodeBtnClick(
          p0
        );
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. The click listeners set in bind stay attached to the
    // views.
    target.mTitleView = null;
    target.mPhoneEt = null;
    target.mVerificationCodeEt = null;
    target.mPasswordEt = null;
    target.mPassWdVisibilityCk = null;
    target.mLegalConfirmTv = null;
    target.mAgreeBtn = null;
    target.mSendVerifyCodeBtn = null;
  }
}
