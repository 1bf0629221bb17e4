/*
 * Binds the two views of PreViewTomorrowListFragment: bind looks up the pull-to-refresh list and
 * the loading view by id in the source and casts them into the target's fields, and ButterKnife
 * reports the named field if either view is missing.
 */
package com.os.aucauc.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.os.aucauc.R;
import com.os.aucauc.widget.LoadingView;

public class PreViewTomorrowListFragment$$ViewBinder<T extends PreViewTomorrowListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fragment_preview_refresh, "field 'mRefresh'");
    target.mRefresh = (PullToRefreshListView) finder.castView(view, R.id.fragment_preview_refresh, "field 'mRefresh'");
    view = (View) finder.findRequiredView(source, R.id.fragment_my_auction_loading_view, "field 'mLoadingView'");
    target.mLoadingView = (LoadingView) finder.castView(view, R.id.fragment_my_auction_loading_view, "field 'mLoadingView'");
  }

  /**
   * Sets both fields to null so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.mRefresh = null;
    target.mLoadingView = null;
  }
}
