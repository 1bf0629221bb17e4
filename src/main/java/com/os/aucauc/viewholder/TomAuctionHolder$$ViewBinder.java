/*
 * Wires ten views of a two-column row into a TomAuctionHolder and clears them again. bind finds
 * each view by resource id in source, casts it to the field type and assigns it. unbind nulls the
 * same ten fields. It uses the same ids as the today row, but binds only image, title, price and
 * ordinary price for each column plus the two containers. No label or status ids are looked up
 * here.
 */
package com.os.aucauc.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.os.aucauc.R;

public class TomAuctionHolder$$ViewBinder<T extends TomAuctionHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong class makes findRequiredView or castView fail with the
   * quoted field description, so the layout must contain all ten ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.holder_auction_product_iv, "field 'mProductIV'");
    target.mProductIV = finder.castView(view, R.id.holder_auction_product_iv, "field 'mProductIV'");
    view = finder.findRequiredView(source, R.id.holder_auction_product_intro_tv, "field 'mProductNameTV'");
    target.mProductNameTV = finder.castView(view, R.id.holder_auction_product_intro_tv, "field 'mProductNameTV'");
    view = finder.findRequiredView(source, R.id.holder_auction_price_tv, "field 'mProductPriceTV'");
    target.mProductPriceTV = finder.castView(view, R.id.holder_auction_price_tv, "field 'mProductPriceTV'");
    view = finder.findRequiredView(source, R.id.holder_auction_ordinary_price, "field 'mProductOrdinaryPriceTV'");
    target.mProductOrdinaryPriceTV = finder.castView(view, R.id.holder_auction_ordinary_price, "field 'mProductOrdinaryPriceTV'");
    view = finder.findRequiredView(source, R.id.holder_auction_product_iv2, "field 'mProductIV2'");
    target.mProductIV2 = finder.castView(view, R.id.holder_auction_product_iv2, "field 'mProductIV2'");
    view = finder.findRequiredView(source, R.id.holder_auction_product_intro_tv2, "field 'mProductNameTV2'");
    target.mProductNameTV2 = finder.castView(view, R.id.holder_auction_product_intro_tv2, "field 'mProductNameTV2'");
    view = finder.findRequiredView(source, R.id.holder_auction_price_tv2, "field 'mProductPriceTV2'");
    target.mProductPriceTV2 = finder.castView(view, R.id.holder_auction_price_tv2, "field 'mProductPriceTV2'");
    view = finder.findRequiredView(source, R.id.holder_auction_ordinary_price2, "field 'mProductOrdinaryPriceTV2'");
    target.mProductOrdinaryPriceTV2 = finder.castView(view, R.id.holder_auction_ordinary_price2, "field 'mProductOrdinaryPriceTV2'");
    // Containers: TomAuctionHolder hides the right one on the last row of an odd-sized list and
    // sets click listeners on both.
    view = finder.findRequiredView(source, R.id.holder_auction_rl_left, "field 'mParentLeft'");
    target.mParentLeft = finder.castView(view, R.id.holder_auction_rl_left, "field 'mParentLeft'");
    view = finder.findRequiredView(source, R.id.holder_auction_rl_right, "field 'mParentRight'");
    target.mParentRight = finder.castView(view, R.id.holder_auction_rl_right, "field 'mParentRight'");
  }

  /**
   * After this, refresh would throw a NullPointerException on the first field it touches until
   * bind runs again.
   */
  @Override public void unbind(T target) {
    target.mProductIV = null;
    target.mProductNameTV = null;
    target.mProductPriceTV = null;
    target.mProductOrdinaryPriceTV = null;
    target.mProductIV2 = null;
    target.mProductNameTV2 = null;
    target.mProductPriceTV2 = null;
    target.mProductOrdinaryPriceTV2 = null;
    target.mParentLeft = null;
    target.mParentRight = null;
  }
}
