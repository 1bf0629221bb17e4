/*
 * View.OnClickListener that routes each click, with the clicked View, to the captured activity's
 * _lambda$bindListenerIfOnlyCanUseCoupon$20.
 */
package com.os.aucauc.activity;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class RebateAuctionDetailActivity$$Lambda$26 implements View.OnClickListener {
  /**
   * The activity is captured once at creation; every click on this listener goes to that same
   * instance.
   */
  private final RebateAuctionDetailActivity activity;

  private RebateAuctionDetailActivity$$Lambda$26(RebateAuctionDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  @LambdaForm$Hidden
  public void onClick(View view) {
    // The View argument is passed through as Android supplied it to onClick.
    activity._lambda$bindListenerIfOnlyCanUseCoupon$20(view);
  }

  private static View.OnClickListener get$Lambda(RebateAuctionDetailActivity activity) {
    return new RebateAuctionDetailActivity$$Lambda$26(activity);
  }

  public static View.OnClickListener lambdaFactory$(RebateAuctionDetailActivity activity) {
    return new RebateAuctionDetailActivity$$Lambda$26(activity);
  }
}
