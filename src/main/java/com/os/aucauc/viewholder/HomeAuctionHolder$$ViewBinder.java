/*
 * Wires the eighteen views of a two-auction list row into a HomeAuctionHolder and later releases
 * them. bind looks up each id in source through the Finder and casts the view to the field's
 * declared type. unbind clears those same eighteen fields. ButterKnife.bind(this, rootView) in
 * HomeAuctionHolder.onViewCreated runs this binder, so the holder's fields are set only from that
 * call until unbind.
 */
package com.os.aucauc.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.aucauc.R;

/**
 * The type parameter is bounded to HomeAuctionHolder, and this class sits in the same package, so
 * it can assign the holder's package-private fields directly.
 */
public class HomeAuctionHolder$$ViewBinder<T extends com.os.aucauc.viewholder.HomeAuctionHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The one local view is reused for every lookup. findRequiredView throws, with the quoted field
   * description in its message, when source has no view with that id. A layout missing any of
   * these ids therefore fails here, not later as a null field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The left cell takes eight views: product image, title, three labels, current price, ordinary
    // price and status icon.
    view = finder.findRequiredView(source, R.id.holder_auction_product_iv, "field 'mProductIV'");
    // castView casts to the type of mProductIV, so a layout that puts another widget type under
    // this id fails here, with the field named in the error.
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
    // The right cell mirrors the left eight: the same roles, with ids ending in 2 or using right_
    // in place of left_.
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
    // The two RelativeLayout containers come last. HomeAuctionHolder sets the click listener on
    // both and shows or hides the right one.
    view = finder.findRequiredView(source, R.id.holder_auction_rl_left, "field 'mParentLeft'");
    target.mParentLeft = finder.castView(view, R.id.holder_auction_rl_left, "field 'mParentLeft'");
    view = finder.findRequiredView(source, R.id.holder_auction_rl_right, "field 'mParentRight'");
    target.mParentRight = finder.castView(view, R.id.holder_auction_rl_right, "field 'mParentRight'");
  }

  /**
   * Nulls every field that bind assigned, so the holder keeps no references to the row's views. A
   * refresh after this would hit null fields.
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
