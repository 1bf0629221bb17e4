/*
 * Wires PersonalActivity's view fields and click handlers to its layout. bind finds each view by
 * id, stores four TextViews in the target's fields, and attaches click listeners to six rows that
 * forward to the matching target methods. unbind clears only the four fields. Each quoted string
 * names the field or method in the error raised when a required view is absent.
 */
package com.os.aucauc.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.os.aucauc.R;

public class PersonalActivity$$ViewBinder<T extends PersonalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming 'mNickName' if the id is not in the layout. A
    // renamed or removed id therefore breaks at bind time rather than on later use.
    view = finder.findRequiredView(source, R.id.personal_nick_name, "field 'mNickName'");
        target.mNickName = finder.castView(view, R.id.personal_nick_name, "field 'mNickName'");
        view = finder.findRequiredView(source, R.id.personal_phone_number, "field 'mPhoneNumber'");
        target.mPhoneNumber = finder.castView(view, R.id.personal_phone_number, "field 'mPhoneNumber'");
        view = finder.findRequiredView(source, R.id.personal_real_name_authentication_indicator, "field 'mIndicator'");
        target.mIndicator = finder.castView(view, R.id.personal_real_name_authentication_indicator, "field 'mIndicator'");
        view = finder.findRequiredView(source, R.id.personal_modify_bind_phone_indicator, "field 'mBindIndicator'");
        target.mBindIndicator = finder.castView(view, R.id.personal_modify_bind_phone_indicator, "field 'mBindIndicator'");
        view = finder.findRequiredView(source, R.id.personal_modify_nick_name, "method 'onModifyNickNameClick'");
        // DebouncingOnClickListener drops further clicks until the pending one has run, so a quick
        // double tap starts the next screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onModifyNickNameClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.personal_modify_login_password, "method 'onModifyLoginPasswordClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onModifyLoginPasswordClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.personal_modify_pay_password, "method 'onModifyPayPasswordClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onModifyPayPasswordClick(p0);
          }
        });
        // The click target here is the whole authentication container, while mIndicator, bound
        // above, is only the text inside it.
        view = finder.findRequiredView(source, R.id.personal_real_name_authentication_container, "method 'onRealNameAuthClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onRealNameAuthClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.personal_modify_delivery_address, "method 'onModifyDeliveryAddressClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onModifyDeliveryAddressClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.personal_modify_bind_phone_rl, "method 'onBindPhoneClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onBindPhoneClick(p0);
          }
        });
  }

  @Override
  public void unbind(T target) {
    // Listeners set in bind stay on their views; only the field references are released here.
    target.mNickName = null;
    target.mPhoneNumber = null;
    target.mIndicator = null;
    target.mBindIndicator = null;
  }
}
