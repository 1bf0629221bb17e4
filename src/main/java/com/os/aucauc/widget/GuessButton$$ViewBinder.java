/*
 * Binds the left and right Button children of a GuessButton by id, with findRequiredView failing
 * when either is absent, and unbind nulls both fields.
 */
package com.os.aucauc.widget;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.os.aucauc.R;

public class GuessButton$$ViewBinder<T extends GuessButton> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_guess_btn_left_btn, "field 'mLeftBtn'");
    target.mLeftBtn = finder.castView(view, R.id.view_guess_btn_left_btn, "field 'mLeftBtn'");
    view = finder.findRequiredView(source, R.id.view_guess_btn_right_btn, "field 'mRightBtn'");
    target.mRightBtn = finder.castView(view, R.id.view_guess_btn_right_btn, "field 'mRightBtn'");
  }

  @Override
  public void unbind(T target) {
    // Clears the references so the unbound GuessButton no longer holds its buttons.
    target.mLeftBtn = null;
    target.mRightBtn = null;
  }
}
