/*
 * Looks up each of the eight views that BasePayActivity's fields need in the given source, casts
 * each view to its field's type and stores it on the target, then clears the same fields on
 * unbind. ButterKnife.bind in BasePayActivity.onCreate leads here, so every field is set before
 * showAuction uses it. A missing id makes findRequiredView fail, and the quoted field name appears
 * in that error.
 */
package com.os.aucauc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.widget.LoadingView;
import com.os.aucauc.widget.PayChannelChooserView;
import com.os.aucauc.widget.TitleView;

public class BasePayActivity$$ViewBinder<T extends BasePayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls reuses the single view local: it finds the view by id, then casts it to the
   * declared field type. The string only labels the field in error messages.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_deposit_title, "field 'mPageTitle'");
    target.mPageTitle = finder.castView(view, R.id.pay_deposit_title, "field 'mPageTitle'");
    view = finder.findRequiredView(source, R.id.pay_deposit_title_tv, "field 'mAuctionTitle'");
    target.mAuctionTitle = finder.castView(view, R.id.pay_deposit_title_tv, "field 'mAuctionTitle'");
    view = finder.findRequiredView(source, R.id.pay_deposit_subtitle, "field 'mAuctionSubtitle'");
    target.mAuctionSubtitle = finder.castView(view, R.id.pay_deposit_subtitle, "field 'mAuctionSubtitle'");
    view = finder.findRequiredView(source, R.id.pay_deposit_price, "field 'mDepositTv'");
    target.mDepositTv = finder.castView(view, R.id.pay_deposit_price, "field 'mDepositTv'");
    view = finder.findRequiredView(source, R.id.pay_deposit_explain_tv, "field 'mDepositExplain'");
    target.mDepositExplain = finder.castView(view, R.id.pay_deposit_explain_tv, "field 'mDepositExplain'");
    view = finder.findRequiredView(source, R.id.pay_deposit_confirm_btn, "field 'mConfirmPayBtn'");
    target.mConfirmPayBtn = finder.castView(view, R.id.pay_deposit_confirm_btn, "field 'mConfirmPayBtn'");
    view = finder.findRequiredView(source, R.id.pay_deposit_channel_chooser, "field 'mChannelChooserView'");
    target.mChannelChooserView = finder.castView(view, R.id.pay_deposit_channel_chooser, "field 'mChannelChooserView'");
    view = finder.findRequiredView(source, R.id.pay_deposit_loading_view, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.pay_deposit_loading_view, "field 'mLoadingView'");
  }

  /**
   * Nulls every field that bind sets, so the target keeps no view references after unbinding. A
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mPageTitle = null;
    target.mAuctionTitle = null;
    target.mAuctionSubtitle = null;
    target.mDepositTv = null;
    target.mDepositExplain = null;
    target.mConfirmPayBtn = null;
    target.mChannelChooserView = null;
    target.mLoadingView = null;
  }
}
