/*
 * Wires the eighteen views of a two-column auction row into a TodayAuctionHolder, and clears them
 * again. bind looks up each view by resource id in the given source, casts it to the field's
 * declared type and stores it on the target. unbind sets the same eighteen fields to null. The ids
 * and field names match the @Bind annotations in TodayAuctionHolder. Adding, renaming or retyping
 * a bound field there means updating both methods here, and the two lists should keep naming the
 * same set of fields.
 */
package com.os.aucauc.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.os.aucauc.R;

/**
 * Fields are written directly on the target, which works because they are package-private and this
 * class sits in the same package. The bound T lets the binder fill any subclass as well.
 */
public class TodayAuctionHolder$$ViewBinder<T extends TodayAuctionHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field description when the id is absent from
   * the source. Binding therefore stops at that step instead of leaving a null field. castView
   * likewise reports the description if the view's class does not match the field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Left column: image, title, three labels, price, ordinary price and status icon, in the same
    // order the right column uses below.
    view = finder.findRequiredView(source, R.id.holder_auction_product_iv, "field 'mProductIV'");
    target.mProductIV = finder.castView(view, R.id.holder_auction_product_iv, "field 'mProductIV'");
    view = finder.findRequiredView(source, R.id.holder_auction_product_intro_tv, "field 'mProductNameTV'");
    target.mProductNameTV = finder.castView(view, R.id.holder_auction_product_intro_tv, "field 'mProductNameTV'");
    view = finder.findRequiredView(source, R.id.holder_auction_label_left_1, "field 'mProductFreeTV'");
    target.mProductFreeTV = finder.castView(view, R.id.holder_auction_label_left_1, "field 'mProductFreeTV'");
    view = finder.findRequiredView(source, R.id.holder_auction_label_left_2, "field 'mProductRealTV'");
    target.mProductRealTV = finder.castView(view, R.id.holder_auction_label_left_2, "field 'mProductRealTV'");
    view = finder.findRequiredView(source, R.id.holder_auction_label_left_3, "field 'mProductCreditTV'");
    target.mProductCreditTV = finder.castView(view, R.id.holder_auction_label_left_3, "field 'mProductCreditTV'");
    view = finder.findRequiredView(source, R.id.holder_auction_price_tv, "field 'mProductPriceTV'");
    target.mProductPriceTV = finder.castView(view, R.id.holder_auction_price_tv, "field 'mProductPriceTV'");
    view = finder.findRequiredView(source, R.id.holder_auction_ordinary_price, "field 'mProductOrdinaryPriceTV'");
    target.mProductOrdinaryPriceTV = finder.castView(view, R.id.holder_auction_ordinary_price, "field 'mProductOrdinaryPriceTV'");
    view = finder.findRequiredView(source, R.id.holder_auction_coming_iv, "field 'mProductStatusIV'");
    target.mProductStatusIV = finder.castView(view, R.id.holder_auction_coming_iv, "field 'mProductStatusIV'");
    // Right column: the same eight kinds of view, using the ids ending in 2 or the right-label
    // ids.
    view = finder.findRequiredView(source, R.id.holder_auction_product_iv2, "field 'mProductIV2'");
    target.mProductIV2 = finder.castView(view, R.id.holder_auction_product_iv2, "field 'mProductIV2'");
    view = finder.findRequiredView(source, R.id.holder_auction_product_intro_tv2, "field 'mProductNameTV2'");
    target.mProductNameTV2 = finder.castView(view, R.id.holder_auction_product_intro_tv2, "field 'mProductNameTV2'");
    view = finder.findRequiredView(source, R.id.holder_auction_label_right_1, "field 'mProductFreeTV2'");
    target.mProductFreeTV2 = finder.castView(view, R.id.holder_auction_label_right_1, "field 'mProductFreeTV2'");
    view = finder.findRequiredView(source, R.id.holder_auction_label_right_2, "field 'mProductRealTV2'");
    target.mProductRealTV2 = finder.castView(view, R.id.holder_auction_label_right_2, "field 'mProductRealTV2'");
    view = finder.findRequiredView(source, R.id.holder_auction_label_right_3, "field 'mProductCreditTV2'");
    target.mProductCreditTV2 = finder.castView(view, R.id.holder_auction_label_right_3, "field 'mProductCreditTV2'");
    view = finder.findRequiredView(source, R.id.holder_auction_price_tv2, "field 'mProductPriceTV2'");
    target.mProductPriceTV2 = finder.castView(view, R.id.holder_auction_price_tv2, "field 'mProductPriceTV2'");
    view = finder.findRequiredView(source, R.id.holder_auction_ordinary_price2, "field 'mProductOrdinaryPriceTV2'");
    target.mProductOrdinaryPriceTV2 = finder.castView(view, R.id.holder_auction_ordinary_price2, "field 'mProductOrdinaryPriceTV2'");
    view = finder.findRequiredView(source, R.id.holder_auction_coming_iv2, "field 'mProductStatusIV2'");
    target.mProductStatusIV2 = finder.castView(view, R.id.holder_auction_coming_iv2, "field 'mProductStatusIV2'");
    // The two column containers come last. TodayAuctionHolder hides the right one on a short last
    // row and attaches click listeners to both.
    view = finder.findRequiredView(source, R.id.holder_auction_rl_left, "field 'mParentLeft'");
    target.mParentLeft = finder.castView(view, R.id.holder_auction_rl_left, "field 'mParentLeft'");
    view = finder.findRequiredView(source, R.id.holder_auction_rl_right, "field 'mParentRight'");
    target.mParentRight = finder.castView(view, R.id.holder_auction_rl_right, "field 'mParentRight'");
  }

  /**
   * Drops every view reference taken in bind. After this, any refresh that touches these fields
   * would throw a NullPointerException until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mProductIV = null;
    target.mProductNameTV = null;
    target.mProductFreeTV = null;
    target.mProductRealTV = null;
    target.mProductCreditTV = null;
    target.mProductPriceTV = null;
    target.mProductOrdinaryPriceTV = null;
    target.mProductStatusIV = null;
    target.mProductIV2 = null;
    target.mProductNameTV2 = null;
    target.mProductFreeTV2 = null;
    target.mProductRealTV2 = null;
    target.mProductCreditTV2 = null;
    target.mProductPriceTV2 = null;
    target.mProductOrdinaryPriceTV2 = null;
    target.mProductStatusIV2 = null;
    target.mParentLeft = null;
    target.mParentRight = null;
  }
}
