/*
 * Binds LoginActivity's views and click handlers. bind looks up each required view by id in source
 * and casts three of them into the target's fields. It also gives four views debouncing click
 * listeners that forward to the target's handler methods. unbind later clears the three field
 * references. Each description string names the field or method in the error ButterKnife raises
 * when the view is missing.
 */
package com.os.aucauc.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.os.aucauc.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.at_login_phone_number_et, "field 'mPhoneNumberEt'");
    target.mPhoneNumberEt = finder.castView(view, R.id.at_login_phone_number_et, "field 'mPhoneNumberEt'");
    view = finder.findRequiredView(source, R.id.at_login_pw_et, "field 'mPassWdEt'");
    target.mPassWdEt = finder.castView(view, R.id.at_login_pw_et, "field 'mPassWdEt'");
    view = finder.findRequiredView(source, R.id.at_login_btn, "field 'mLoginBtn' and method 'onLoginClick'");
    target.mLoginBtn = finder.castView(view, R.id.at_login_btn, "field 'mLoginBtn'");
    // The login button is both stored in a field and given a listener, so one lookup serves both.
    // The debouncing listener ignores further clicks until its posted reset runs, so a rapid
    // double tap calls onLoginClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    // The forgot-password, register and WeChat views get only a listener and no field, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.at_login_forget_pw_tv, "method 'onForgetPassWd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPassWd(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.at_login_register_btn, "method 'onRegisterClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.at_login_wx_iv, "method 'onLoginFromWX'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginFromWX(p0);
      }
    });
  }

  /**
   * Only the three field references are nulled; the listeners set in bind stay attached to their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.mPhoneNumberEt = null;
    target.mPassWdEt = null;
    target.mLoginBtn = null;
  }
}
