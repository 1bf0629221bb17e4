/*
 * Wires PayOrderActivity's views to their fields and its pay button to payOrder. bind finds each
 * required view by id in the source, casts it to the field's type and stores it on the target, and
 * unbind clears those same fields. bind must run before the activity uses any of these fields. The
 * description string passed with each lookup names the field or method being bound.
 */
package com.os.aucauc.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.os.aucauc.R;
import com.os.aucauc.widget.PayChannelChooserView;

public class PayOrderActivity$$ViewBinder<T extends com.os.aucauc.activity.PayOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // orderInfo is declared as a plain View, so unlike the other fields it is stored without
    // castView.
    view = finder.findRequiredView(source, R.id.order_auction, "field 'orderInfo'");
    target.orderInfo = view;
    view = finder.findRequiredView(source, R.id.order_amount, "field 'orderAmount'");
    target.orderAmount = finder.castView(view, R.id.order_amount, "field 'orderAmount'");
    view = finder.findRequiredView(source, R.id.order_margin, "field 'orderMargin'");
    target.orderMargin = finder.castView(view, R.id.order_margin, "field 'orderMargin'");
    view = finder.findRequiredView(source, R.id.order_remain_fund, "field 'orderRemainFund'");
    target.orderRemainFund = finder.castView(view, R.id.order_remain_fund, "field 'orderRemainFund'");
    view = finder.findRequiredView(source, R.id.pay_amount, "field 'payAmount'");
    target.payAmount = finder.castView(view, R.id.pay_amount, "field 'payAmount'");
    view = finder.findRequiredView(source, R.id.order_pay_channel_chooser, "field 'mPayChannelChooser'");
    target.mPayChannelChooser = finder.castView(view, R.id.order_pay_channel_chooser, "field 'mPayChannelChooser'");
    view = finder.findRequiredView(source, R.id.order_pay_btn, "method 'payOrder'");
    // DebouncingOnClickListener drops rapid repeated taps, so a double tap reaches payOrder once
    // and does not start two payment flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payOrder(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are released here; the click listener set in bind stays on the button
    // view.
    target.orderInfo = null;
    target.orderAmount = null;
    target.orderMargin = null;
    target.orderRemainFund = null;
    target.payAmount = null;
    target.mPayChannelChooser = null;
  }
}
