/*
 * Binds the amount, flow number and creation time text views of a rebate row into an
 * AuctionRebateItemHolder. Each view is looked up as required by id in the source and cast to
 * TextView, so bind fails when the layout lacks one. unbind sets the three fields back to null so
 * the holder releases them.
 */
package com.os.aucauc.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.aucauc.R;

public class AuctionRebateItemHolder$$ViewBinder<T extends AuctionRebateItemHolder> implements ButterKnife.ViewBinder<T> {
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.holder_my_rebate_detail_amount, "field 'mAmount'");
    target.mAmount = (TextView) finder.castView(view, R.id.holder_my_rebate_detail_amount, "field 'mAmount'");
    view = (View) finder.findRequiredView(source, R.id.holder_my_rebate_detail_flow_no, "field 'mFlowNo'");
    target.mFlowNo = (TextView) finder.castView(view, R.id.holder_my_rebate_detail_flow_no, "field 'mFlowNo'");
    view = (View) finder.findRequiredView(source, R.id.holder_my_rebate_detail_create_time, "field 'mCreateTime'");
    target.mCreateTime = (TextView) finder.castView(view, R.id.holder_my_rebate_detail_create_time, "field 'mCreateTime'");
  }

  public void unbind(T target) {
    target.mAmount = null;
    target.mFlowNo = null;
    target.mCreateTime = null;
  }
}
