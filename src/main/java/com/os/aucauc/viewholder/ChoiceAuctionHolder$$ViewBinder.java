/*
 * Attaches the views of a two-cell auction row to a ChoiceAuctionHolder. bind fetches each view by
 * resource id from the source, casts it to the field's declared type (ImageView, TextView or
 * RelativeLayout) and stores it. The quoted field name goes into the error thrown when a required
 * id is missing or the cast does not fit. unbind nulls all eighteen fields it set, so the holder
 * drops its references to the old view tree.
 */
package com.os.aucauc.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.aucauc.R;

public class ChoiceAuctionHolder$$ViewBinder<T extends ChoiceAuctionHolder> implements ButterKnife.ViewBinder<T> {
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first eight lookups fill the left cell: image, name, the three left label views, price,
    // ordinary price and status image.
    view = (View) finder.findRequiredView(source, R.id.holder_auction_product_iv, "field 'mProductIV'");
    target.mProductIV = (ImageView) finder.castView(view, R.id.holder_auction_product_iv, "field 'mProductIV'");
    view = (View) finder.findRequiredView(source, R.id.holder_auction_product_intro_tv, "field 'mProductNameTV'");
    target.mProductNameTV = (TextView) finder.castView(view, R.id.holder_auction_product_intro_tv, "field 'mProductNameTV'");
    view = (View) finder.findRequiredView(source, R.id.holder_auction_label_left_1, "field 'mProductFreeTV'");
    target.mProductFreeTV = (TextView) finder.castView(view, R.id.holder_auction_label_left_1, "field 'mProductFreeTV'");
    view = (View) finder.findRequiredView(source, R.id.holder_auction_label_left_2, "field 'mProductRealTV'");
    target.mProductRealTV = (TextView) finder.castView(view, R.id.holder_auction_label_left_2, "field 'mProductRealTV'");
    view = (View) finder.findRequiredView(source, R.id.holder_auction_label_left_3, "field 'mProductCreditTV'");
    target.mProductCreditTV = (TextView) finder.castView(view, R.id.holder_auction_label_left_3, "field 'mProductCreditTV'");
    view = (View) finder.findRequiredView(source, R.id.holder_auction_price_tv, "field 'mProductPriceTV'");
    target.mProductPriceTV = (TextView) finder.castView(view, R.id.holder_auction_price_tv, "field 'mProductPriceTV'");
    view = (View) finder.findRequiredView(source, R.id.holder_auction_ordinary_price, "field 'mProductOrdinaryPriceTV'");
    target.mProductOrdinaryPriceTV = (TextView) finder.castView(view, R.id.holder_auction_ordinary_price, "field 'mProductOrdinaryPriceTV'");
    view = (View) finder.findRequiredView(source, R.id.holder_auction_coming_iv, "field 'mProductStatus1'");
    target.mProductStatus1 = (ImageView) finder.castView(view, R.id.holder_auction_coming_iv, "field 'mProductStatus1'");
    // The next eight mirror them for the right cell, using ids ending in 2 or the right-hand label
    // ids. ChoiceAuctionHolder writes these only when a second auction exists for the row.
    view = (View) finder.findRequiredView(source, R.id.holder_auction_product_iv2, "field 'mProductIV2'");
    target.mProductIV2 = (ImageView) finder.castView(view, R.id.holder_auction_product_iv2, "field 'mProductIV2'");
    view = (View) finder.findRequiredView(source, R.id.holder_auction_product_intro_tv2, "field 'mProductNameTV2'");
    target.mProductNameTV2 = (TextView) finder.castView(view, R.id.holder_auction_product_intro_tv2, "field 'mProductNameTV2'");
    view = (View) finder.findRequiredView(source, R.id.holder_auction_label_right_1, "field 'mProductFreeTV2'");
    target.mProductFreeTV2 = (TextView) finder.castView(view, R.id.holder_auction_label_right_1, "field 'mProductFreeTV2'");
    view = (View) finder.findRequiredView(source, R.id.holder_auction_label_right_2, "field 'mProductRealTV2'");
    target.mProductRealTV2 = (TextView) finder.castView(view, R.id.holder_auction_label_right_2, "field 'mProductRealTV2'");
    view = (View) finder.findRequiredView(source, R.id.holder_auction_label_right_3, "field 'mProductCreditTV2'");
    target.mProductCreditTV2 = (TextView) finder.castView(view, R.id.holder_auction_label_right_3, "field 'mProductCreditTV2'");
    view = (View) finder.findRequiredView(source, R.id.holder_auction_price_tv2, "field 'mProductPriceTV2'");
    target.mProductPriceTV2 = (TextView) finder.castView(view, R.id.holder_auction_price_tv2, "field 'mProductPriceTV2'");
    view = (View) finder.findRequiredView(source, R.id.holder_auction_ordinary_price2, "field 'mProductOrdinaryPriceTV2'");
    target.mProductOrdinaryPriceTV2 = (TextView) finder.castView(view, R.id.holder_auction_ordinary_price2, "field 'mProductOrdinaryPriceTV2'");
    view = (View) finder.findRequiredView(source, R.id.holder_auction_coming_iv2, "field 'mProductStatus2'");
    target.mProductStatus2 = (ImageView) finder.castView(view, R.id.holder_auction_coming_iv2, "field 'mProductStatus2'");
    // The two containers are bound last; the holder toggles the right one's visibility and sets
    // click listeners on both.
    view = (View) finder.findRequiredView(source, R.id.holder_auction_rl_left, "field 'mParentLeft'");
    target.mParentLeft = (RelativeLayout) finder.castView(view, R.id.holder_auction_rl_left, "field 'mParentLeft'");
    view = (View) finder.findRequiredView(source, R.id.holder_auction_rl_right, "field 'mParentRight'");
    target.mParentRight = (RelativeLayout) finder.castView(view, R.id.holder_auction_rl_right, "field 'mParentRight'");
  }

  /**
   * Clearing has to cover every field bind set, including both containers, or the holder would
   * keep references to views from a layout it is no longer attached to.
   */
  public void unbind(T target) {
    target.mProductIV = null;
    target.mProductNameTV = null;
    target.mProductFreeTV = null;
    target.mProductRealTV = null;
    target.mProductCreditTV = null;
    target.mProductPriceTV = null;
    target.mProductOrdinaryPriceTV = null;
    target.mProductStatus1 = null;
    target.mProductIV2 = null;
    target.mProductNameTV2 = null;
    target.mProductFreeTV2 = null;
    target.mProductRealTV2 = null;
    target.mProductCreditTV2 = null;
    target.mProductPriceTV2 = null;
    target.mProductOrdinaryPriceTV2 = null;
    target.mProductStatus2 = null;
    target.mParentLeft = null;
    target.mParentRight = null;
  }
}
