/*
 * Fills a TabActivity's tab bar and guide view-stub fields by looking each view up by id in the
 * given source and casting it, and nulls both fields on unbind.
 */
package com.os.aucauc.activity;

import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.widget.TabBar;

public class TabActivity$$ViewBinder<T extends TabActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or wrong view type fails here with the quoted field description instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.at_tab_tabBar, "field 'mTab'");
    target.mTab = finder.castView(view, R.id.at_tab_tabBar, "field 'mTab'");
    view = finder.findRequiredView(source, R.id.at_home_guide_viewstub, "field 'mViewStub'");
    target.mViewStub = finder.castView(view, R.id.at_home_guide_viewstub, "field 'mViewStub'");
  }

  @Override public void unbind(T target) {
    target.mTab = null;
    target.mViewStub = null;
  }
}
