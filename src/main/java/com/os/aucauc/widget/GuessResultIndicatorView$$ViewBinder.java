/*
 * Binds GuessResultIndicatorView's label and indicator-container fields to views looked up by id
 * in the given source, and clears them again on unbind.
 */
package com.os.aucauc.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.aucauc.R;

public class GuessResultIndicatorView$$ViewBinder<T extends com.os.aucauc.widget.GuessResultIndicatorView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, so a missing view makes binding fail, and the description string
    // names the field in that failure.
    view = (View) finder.findRequiredView(source, R.id.view_guess_indicator_guessed_tv, "field 'mGuessedTv'");
    target.mGuessedTv = (TextView) finder.castView(view, R.id.view_guess_indicator_guessed_tv, "field 'mGuessedTv'");
    view = (View) finder.findRequiredView(source, R.id.view_guess_indicator_img_indicator_container, "field 'mImgIndicatorContainer'");
    target.mImgIndicatorContainer = (LinearLayout) finder.castView(view, R.id.view_guess_indicator_img_indicator_container, "field 'mImgIndicatorContainer'");
  }

  /**
   * Nulls both fields so the target stops holding the bound views.
   */
  @Override public void unbind(T target) {
    target.mGuessedTv = null;
    target.mImgIndicatorContainer = null;
  }
}
