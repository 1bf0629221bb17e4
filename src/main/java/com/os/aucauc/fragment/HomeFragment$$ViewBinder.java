/*
 * Looks up the title, pull-to-refresh list and loading views in a HomeFragment's layout and stores
 * them in its fields, and clears those fields again on unbind.
 */
package com.os.aucauc.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.os.aucauc.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id and then cast to the field's type; the quoted field name is only used
   * to label lookup errors.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_home_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.fragment_home_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.fragment_home_refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.fragment_home_refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.fragment_home_loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.fragment_home_loading, "field 'mLoading'");
  }

  /**
   * Nulls every bound field so the fragment holds no views once they are torn down.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mRefresh = null;
    target.mLoading = null;
  }
}
