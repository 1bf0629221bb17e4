/*
 * Fills the fragment's two view fields from a layout root. bind looks up each id in source as a
 * required view and casts it to the field's type; unbind sets both fields back to null so the
 * target keeps no view references.
 */
package com.os.aucauc.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.os.aucauc.R;
import com.os.aucauc.widget.LoadingView;

public class PreViewTodayListFragment$$ViewBinder<T extends PreViewTodayListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_preview_refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.fragment_preview_refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.fragment_my_auction_loading_view, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.fragment_my_auction_loading_view, "field 'mLoadingView'");
  }

  @Override
  public void unbind(T target) {
    target.mRefresh = null;
    target.mLoadingView = null;
  }
}
