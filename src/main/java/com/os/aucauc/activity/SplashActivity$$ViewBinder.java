/*
 * Fills a SplashActivity's splash image and view-stub fields by looking each view up by id in the
 * given source and casting it, and clears both fields again on unbind.
 */
package com.os.aucauc.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.os.aucauc.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // source, so a layout lacking either view stops binding here.
    view = finder.findRequiredView(source, R.id.at_splash_img1, "field 'mAtSplashImg1'");
    target.mAtSplashImg1 = finder.castView(view, R.id.at_splash_img1, "field 'mAtSplashImg1'");
    view = finder.findRequiredView(source, R.id.splash_viewstub, "field 'mViewStub'");
    target.mViewStub = finder.castView(view, R.id.splash_viewstub, "field 'mViewStub'");
  }

  @Override public void unbind(T target) {
    target.mAtSplashImg1 = null;
    target.mViewStub = null;
  }
}
