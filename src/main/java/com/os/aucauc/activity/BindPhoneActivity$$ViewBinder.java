/*
 * Copies the bind-phone screen's seven views from the layout into the target activity's fields,
 * and routes clicks on the send-code and bind buttons to the activity's handler methods. unbind
 * clears the same fields afterwards.
 */
package com.os.aucauc.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.os.aucauc.R;

// Generated code from Butter Knife. Do not modify!
public class BindPhoneActivity$$ViewBinder<T extends com.os.aucauc.activity.BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, so an id missing from the layout fails with the
   * quoted field description instead of leaving the field null. One local view variable is reused
   * for every id and cast to that field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.at_bind_phone_nicky, "field 'mBindNickyTv'");
    target.mBindNickyTv = finder.castView(view, R.id.at_bind_phone_nicky, "field 'mBindNickyTv'");
    view = finder.findRequiredView(source, R.id.at_bind_phone_nobind_container, "field 'mNoBindContainer'");
    target.mNoBindContainer = finder.castView(view, R.id.at_bind_phone_nobind_container, "field 'mNoBindContainer'");
    view = finder.findRequiredView(source, R.id.at_bind_phone_number_et, "field 'mBindNumberEt'");
    target.mBindNumberEt = finder.castView(view, R.id.at_bind_phone_number_et, "field 'mBindNumberEt'");
    view = finder.findRequiredView(source, R.id.at_bind_phone_code_et, "field 'mBindCodeEt'");
    target.mBindCodeEt = finder.castView(view, R.id.at_bind_phone_code_et, "field 'mBindCodeEt'");
    view = finder.findRequiredView(source, R.id.at_bind_phone_send_verify_code_btn, "field 'mSendVerifyBtn' and method 'onSendVerifyCodeBtnClick'");
    target.mSendVerifyBtn = finder.castView(view, R.id.at_bind_phone_send_verify_code_btn, "field 'mSendVerifyBtn'");
    // The debouncing listener hands each click to doClick, which forwards it to the activity's
    // send-code handler. The bind button further down is wired the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSendVerifyCodeBtnClick(p0);
      }
    });
    // The bind-container id is stored in the text-view field mBindMobileTv, which the activity
    // uses to show the masked bound number.
    view = finder.findRequiredView(source, R.id.at_bind_phone_bind_container, "field 'mBindMobileTv'");
    target.mBindMobileTv = finder.castView(view, R.id.at_bind_phone_bind_container, "field 'mBindMobileTv'");
    view = finder.findRequiredView(source, R.id.at_bind_phone_bind_btn, "field 'mBindBtn' and method 'onFinishBtnClick'");
    target.mBindBtn = finder.castView(view, R.id.at_bind_phone_bind_btn, "field 'mBindBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFinishBtnClick(p0);
      }
    });
  }

  /**
   * Only the view fields are nulled here; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.mBindNickyTv = null;
    target.mNoBindContainer = null;
    target.mBindNumberEt = null;
    target.mBindCodeEt = null;
    target.mSendVerifyBtn = null;
    target.mBindMobileTv = null;
    target.mBindBtn = null;
  }
}
