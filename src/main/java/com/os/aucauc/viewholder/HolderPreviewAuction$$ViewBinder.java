/*
 * Connects the views of a two-column preview auction row to HolderPreviewAuction's fields. bind
 * looks up each view by id inside source and casts it to the field's type, and unbind clears the
 * same fields. The left column uses the plain ids and fields, and the right column uses the
 * 2-suffixed fields with the right-named label ids. The two column layouts are bound last. bind
 * has to run before the holder reads any of these fields, and after unbind all of them are null
 * again.
 */
package com.os.aucauc.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.aucauc.R;

/**
 * ButterKnife Viewbinding辅助类，此文件不作任何修改
 *
 */
public class HolderPreviewAuction$$ViewBinder<T extends HolderPreviewAuction> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair first finds the view, failing if the layout has no such id, then casts it to the
   * field's declared type; the quoted text names the field in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it is reassigned before each cast, so no view carries
    // over between fields.
    View view;
    view = finder.findRequiredView(source, R.id.holder_auction_product_iv, "field 'mProductIV'");
    target.mProductIV = finder.castView(view, R.id.holder_auction_product_iv, "field 'mProductIV'");
    view = finder.findRequiredView(source, R.id.holder_auction_product_intro_tv, "field 'mProductNameTV'");
    target.mProductNameTV = finder.castView(view, R.id.holder_auction_product_intro_tv, "field 'mProductNameTV'");
    // The left column's three labels map left_1, left_2 and left_3 to the free, real and credit
    // fields, in that order.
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
    // The right column starts here, with the same seven roles as the left in the same order, bound
    // to the 2-suffixed fields.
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
    // The two column containers are bound last; this binder attaches no listeners to them or to
    // any other view.
    view = finder.findRequiredView(source, R.id.holder_auction_rl_left, "field 'mParentLeft'");
    target.mParentLeft = finder.castView(view, R.id.holder_auction_rl_left, "field 'mParentLeft'");
    view = finder.findRequiredView(source, R.id.holder_auction_rl_right, "field 'mParentRight'");
    target.mParentRight = finder.castView(view, R.id.holder_auction_rl_right, "field 'mParentRight'");
  }

  /**
   * Nulls exactly the sixteen fields that bind set, so the holder keeps no view references;
   * reading any of them afterwards gives null.
   */
  @Override public void unbind(T target) {
    target.mProductIV = null;
    target.mProductNameTV = null;
    target.mProductFreeTV = null;
    target.mProductRealTV = null;
    target.mProductCreditTV = null;
    target.mProductPriceTV = null;
    target.mProductOrdinaryPriceTV = null;
    target.mProductIV2 = null;
    target.mProductNameTV2 = null;
    target.mProductFreeTV2 = null;
    target.mProductRealTV2 = null;
    target.mProductCreditTV2 = null;
    target.mProductPriceTV2 = null;
    target.mProductOrdinaryPriceTV2 = null;
    target.mParentLeft = null;
    target.mParentRight = null;
  }
}
