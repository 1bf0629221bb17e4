/*
 * Connects the guess-auction detail screen to its inflated layout. bind looks up each required
 * view by resource id, casts it to the declared field type and stores it on the target, then
 * attaches debounced click listeners that forward to three click handlers on the target. unbind
 * clears the same view fields afterwards. The description passed with each lookup names the field
 * or method, so a missing or wrongly typed view fails with a message that says which binding
 * broke. bind must run after the content view is set, because every lookup needs the views to
 * already exist.
 */
package com.os.aucauc.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.os.aucauc.R;

/**
 * Generic over subclasses of the activity, so one binder fills the fields of any subtype. The
 * fields it writes are package-private on the activity, and they must stay non-private for these
 * direct assignments to compile.
 */
public class GuessAuctionDetailActivity$$ViewBinder<T extends GuessAuctionDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each binding takes two steps on the shared local view. findRequiredView fails if the id is
   * absent from source, and castView fails if the found view does not match the field's type.
   * Every lookup is mandatory, so removing one of these views from the layout makes the whole bind
   * call throw instead of leaving that one field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The cast result is typed by the generic castView, so no explicit cast to the field type
    // appears here.
    view = finder.findRequiredView(source, R.id.at_rebate_preview_detail_auction_img_container, "field 'mAuctionPreviewImgContainer'");
    target.mAuctionPreviewImgContainer = finder.castView(view, R.id.at_rebate_preview_detail_auction_img_container, "field 'mAuctionPreviewImgContainer'");
    view = finder.findRequiredView(source, R.id.at_guess_detail_guess_times_tv, "field 'mGuessTimesTv'");
    target.mGuessTimesTv = finder.castView(view, R.id.at_guess_detail_guess_times_tv, "field 'mGuessTimesTv'");
    view = finder.findRequiredView(source, R.id.at_guess_detail_guess_prompt_tv, "field 'mGuessPromptTv'");
    target.mGuessPromptTv = finder.castView(view, R.id.at_guess_detail_guess_prompt_tv, "field 'mGuessPromptTv'");
    view = finder.findRequiredView(source, R.id.at_guess_detail_guess_level_indicator, "field 'mGuessLevelIndicator'");
    target.mGuessLevelIndicator = finder.castView(view, R.id.at_guess_detail_guess_level_indicator, "field 'mGuessLevelIndicator'");
    view = finder.findRequiredView(source, R.id.at_guess_detail_guess_history, "field 'mGuessHistory'");
    target.mGuessHistory = finder.castView(view, R.id.at_guess_detail_guess_history, "field 'mGuessHistory'");
    view = finder.findRequiredView(source, R.id.tv_auction_start_rebate_time_tip, "field 'mShowRebateTimeTipTV'");
    target.mShowRebateTimeTipTV = finder.castView(view, R.id.tv_auction_start_rebate_time_tip, "field 'mShowRebateTimeTipTV'");
    view = finder.findRequiredView(source, R.id.at_guess_detail_guess_module, "field 'mGuessModule'");
    // The guess module field is declared as a plain View, so the found view is assigned directly
    // without castView. The mask layer below is handled the same way.
    target.mGuessModule = view;
    view = finder.findRequiredView(source, R.id.at_guess_detail_refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.at_guess_detail_refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.at_guess_detail_loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.at_guess_detail_loading, "field 'mLoading'");
    view = finder.findRequiredView(source, R.id.at_guess_detail_product, "field 'mProductView'");
    target.mProductView = finder.castView(view, R.id.at_guess_detail_product, "field 'mProductView'");
    view = finder.findRequiredView(source, R.id.at_guess_detail_auction_info, "field 'mAuctionInfoView'");
    target.mAuctionInfoView = finder.castView(view, R.id.at_guess_detail_auction_info, "field 'mAuctionInfoView'");
    view = finder.findRequiredView(source, R.id.at_guess_detail_waitForGuess_tv, "field 'mWaitForGuessTv'");
    target.mWaitForGuessTv = finder.castView(view, R.id.at_guess_detail_waitForGuess_tv, "field 'mWaitForGuessTv'");
    view = finder.findRequiredView(source, R.id.at_guess_detail_hasGuess_tv, "field 'mHasGuessTv'");
    target.mHasGuessTv = finder.castView(view, R.id.at_guess_detail_hasGuess_tv, "field 'mHasGuessTv'");
    view = finder.findRequiredView(source, R.id.at_guess_detail_auction_deposit_tv, "field 'mAuctionDepositTv'");
    target.mAuctionDepositTv = finder.castView(view, R.id.at_guess_detail_auction_deposit_tv, "field 'mAuctionDepositTv'");
    view = finder.findRequiredView(source, R.id.at_guess_detail_origin_price_tv, "field 'mOriginPriceTv'");
    target.mOriginPriceTv = finder.castView(view, R.id.at_guess_detail_origin_price_tv, "field 'mOriginPriceTv'");
    view = finder.findRequiredView(source, R.id.view_auction_info_time, "field 'mShowAuctionTimeTV'");
    target.mShowAuctionTimeTV = finder.castView(view, R.id.view_auction_info_time, "field 'mShowAuctionTimeTV'");
    view = finder.findRequiredView(source, R.id.view_auction_info_status, "field 'mShowAuctionGuessStatusTV'");
    target.mShowAuctionGuessStatusTV = finder.castView(view, R.id.view_auction_info_status, "field 'mShowAuctionGuessStatusTV'");
    view = finder.findRequiredView(source, R.id.at_guess_detail_guess_btn, "field 'mGuessBtn'");
    target.mGuessBtn = finder.castView(view, R.id.at_guess_detail_guess_btn, "field 'mGuessBtn'");
    view = finder.findRequiredView(source, R.id.at_guess_detail_keyboard, "field 'mKeyboard'");
    target.mKeyboard = finder.castView(view, R.id.at_guess_detail_keyboard, "field 'mKeyboard'");
    view = finder.findRequiredView(source, R.id.at_guess_detail_mask_layer, "field 'maskLayer'");
    target.maskLayer = view;
    view = finder.findRequiredView(source, R.id.at_guess_detail_paypop, "field 'mGuessPayPopLayout'");
    target.mGuessPayPopLayout = finder.castView(view, R.id.at_guess_detail_paypop, "field 'mGuessPayPopLayout'");
    view = finder.findRequiredView(source, R.id.at_guess_detail_paypop_layout, "field 'mPaypopLayout'");
    target.mPaypopLayout = finder.castView(view, R.id.at_guess_detail_paypop_layout, "field 'mPaypopLayout'");
    view = finder.findRequiredView(source, R.id.at_guess_detail_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.at_guess_detail_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.at_guess_detail_countdown, "field 'mGuessCountDown'");
    target.mGuessCountDown = finder.castView(view, R.id.at_guess_detail_countdown, "field 'mGuessCountDown'");
    view = finder.findRequiredView(source, R.id.at_guess_detail_tuijian_l, "field 'mGuessTuijianLL'");
    target.mGuessTuijianLL = finder.castView(view, R.id.at_guess_detail_tuijian_l, "field 'mGuessTuijianLL'");
    view = finder.findRequiredView(source, R.id.at_guess_detail_tuijian_list, "field 'mGuessTuijianLV'");
    target.mGuessTuijianLV = finder.castView(view, R.id.at_guess_detail_tuijian_list, "field 'mGuessTuijianLV'");
    view = finder.findRequiredView(source, R.id.at_guess_parent, "field 'mGuessParent'");
    target.mGuessParent = finder.castView(view, R.id.at_guess_parent, "field 'mGuessParent'");
    // The guess-record entry is looked up only to receive a click listener. No field keeps it, so
    // unbind has nothing to clear for it. The debouncing listener suppresses clicks that arrive in
    // quick succession, which stops a double tap from opening the record screen twice. It passes
    // the clicked view on as the handler's argument.
    view = finder.findRequiredView(source, R.id.at_guess_detail_guess_record, "method 'onGuessRecordClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onGuessRecordClick(p0);
      }
    });
    // The rules-and-procedures entry uses the same debounced forwarding; its handler opens a web
    // content screen.
    view = finder.findRequiredView(source, R.id.at_guess_detail_rules_and_procedures, "method 'onGuessRulesAndProcedureClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onGuessRulesAndProcedureClick(p0);
      }
    });
    // The service_ensure entry uses the same pattern.
    view = finder.findRequiredView(source, R.id.at_guess_detail_service_ensure, "method 'onGuessServiceClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onGuessServiceClick(p0);
      }
    });
  }

  /**
   * Nulls each view field that bind assigned, in the same order, so the activity stops referencing
   * the views. The click listeners attached in bind stay on their views. Any code that reads these
   * fields after unbind gets null.
   */
  @Override public void unbind(T target) {
    target.mAuctionPreviewImgContainer = null;
    target.mGuessTimesTv = null;
    target.mGuessPromptTv = null;
    target.mGuessLevelIndicator = null;
    target.mGuessHistory = null;
    target.mShowRebateTimeTipTV = null;
    target.mGuessModule = null;
    target.mRefresh = null;
    target.mLoading = null;
    target.mProductView = null;
    target.mAuctionInfoView = null;
    target.mWaitForGuessTv = null;
    target.mHasGuessTv = null;
    target.mAuctionDepositTv = null;
    target.mOriginPriceTv = null;
    target.mShowAuctionTimeTV = null;
    target.mShowAuctionGuessStatusTV = null;
    target.mGuessBtn = null;
    target.mKeyboard = null;
    target.maskLayer = null;
    target.mGuessPayPopLayout = null;
    target.mPaypopLayout = null;
    target.mContent = null;
    target.mGuessCountDown = null;
    target.mGuessTuijianLL = null;
    target.mGuessTuijianLV = null;
    target.mGuessParent = null;
  }
}
