/*
 * Binds the fragment's pull-to-refresh list, loading view and title view from the inflated layout
 * by resource id, and clears those three fields again on unbind.
 */
package com.os.aucauc.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.os.aucauc.R;
import com.os.aucauc.widget.LoadingView;
import com.os.aucauc.widget.TitleView;

public class SinglePreViewAuctionFragment$$ViewBinder<T extends SinglePreViewAuctionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required, then cast to the field's type, so a missing view or a
    // wrong type fails during binding instead of later.
    view = finder.findRequiredView(source, R.id.fragment_auction_list_refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.fragment_auction_list_refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.auction_list_loading, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.auction_list_loading, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.auction_list_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.auction_list_title, "field 'mTitle'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets code in the fragment detect an unbound view.
    target.mRefresh = null;
    target.mLoadingView = null;
    target.mTitle = null;
  }
}
