/*
 * Binds the two title TextViews of an AuctionInfoView by resource id. bind finds each required
 * view in the source and casts it into the matching target field. unbind sets both fields to null
 * so the widget drops its view references.
 */
package com.os.aucauc.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.aucauc.R;

public class AuctionInfoView$$ViewBinder<T extends com.os.aucauc.widget.AuctionInfoView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.view_auction_info_title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.view_auction_info_title, "field 'mTitle'");
    view = (View) finder.findRequiredView(source, R.id.view_auction_info_vise_title, "field 'mViseTitle'");
    target.mViseTitle = (TextView) finder.castView(view, R.id.view_auction_info_vise_title, "field 'mViseTitle'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mViseTitle = null;
  }
}
