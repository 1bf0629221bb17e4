/*
 * Connects the three @Bind fields of RebateAuctionFragment to views found in a layout source, and
 * clears them again on unbind.
 */
package com.os.aucauc.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.os.aucauc.R;

public class RebateAuctionFragment$$ViewBinder<T extends RebateAuctionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent. castView
    // then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.fragment_auction_list_refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.fragment_auction_list_refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.auction_list_loading, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.auction_list_loading, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.auction_list_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.auction_list_title, "field 'mTitle'");
  }

  @Override public void unbind(T target) {
    target.mRefresh = null;
    target.mLoadingView = null;
    target.mTitle = null;
  }
}
