/*
 * Fills the nine bound views of PayChannelChooserView and clears them on unbind. These are the
 * checkboxes, text views and containers for the coupon, balance and AliPay rows. Each field is
 * looked up by id in source and cast to its declared type before assignment, so the layout must
 * contain every id with a matching view class. unbind simply nulls each field in turn.
 */
package com.os.aucauc.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.aucauc.R;

public class PayChannelChooserView$$ViewBinder<T extends PayChannelChooserView> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: a missing id aborts binding with an error naming the quoted field,
   * and fields assigned before it keep their values.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.channel_coupon_ck, "field 'mCouponCk'");
    target.mCouponCk = finder.castView(view, R.id.channel_coupon_ck, "field 'mCouponCk'");
    view = finder.findRequiredView(source, R.id.channel_coupon_quantity_tv, "field 'mCouponQuantityTv'");
    target.mCouponQuantityTv = finder.castView(view, R.id.channel_coupon_quantity_tv, "field 'mCouponQuantityTv'");
    view = finder.findRequiredView(source, R.id.channel_coupon_container, "field 'mCouponContainer'");
    target.mCouponContainer = finder.castView(view, R.id.channel_coupon_container, "field 'mCouponContainer'");
    view = finder.findRequiredView(source, R.id.channel_balance_quantity_tv, "field 'mBalanceQuantityTv'");
    target.mBalanceQuantityTv = finder.castView(view, R.id.channel_balance_quantity_tv, "field 'mBalanceQuantityTv'");
    // The mBalanceView field binds to the balance indicator id, not to a view named after the
    // field.
    view = finder.findRequiredView(source, R.id.channel_balance_indicator_tv, "field 'mBalanceView'");
    target.mBalanceView = finder.castView(view, R.id.channel_balance_indicator_tv, "field 'mBalanceView'");
    view = finder.findRequiredView(source, R.id.channel_balance_ck, "field 'mBalanceCk'");
    target.mBalanceCk = finder.castView(view, R.id.channel_balance_ck, "field 'mBalanceCk'");
    view = finder.findRequiredView(source, R.id.channel_balance_container, "field 'mBalanceContainer'");
    target.mBalanceContainer = finder.castView(view, R.id.channel_balance_container, "field 'mBalanceContainer'");
    view = finder.findRequiredView(source, R.id.channel_ZHI_FU_BAO_ck, "field 'mAliPayCk'");
    target.mAliPayCk = finder.castView(view, R.id.channel_ZHI_FU_BAO_ck, "field 'mAliPayCk'");
    view = finder.findRequiredView(source, R.id.channel_ZHI_FU_BAO_container, "field 'mAliPayContainer'");
    target.mAliPayContainer = finder.castView(view, R.id.channel_ZHI_FU_BAO_container, "field 'mAliPayContainer'");
  }

  /**
   * Nulls all nine fields so the target stops referencing the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mCouponCk = null;
    target.mCouponQuantityTv = null;
    target.mCouponContainer = null;
    target.mBalanceQuantityTv = null;
    target.mBalanceView = null;
    target.mBalanceCk = null;
    target.mBalanceContainer = null;
    target.mAliPayCk = null;
    target.mAliPayContainer = null;
  }
}
