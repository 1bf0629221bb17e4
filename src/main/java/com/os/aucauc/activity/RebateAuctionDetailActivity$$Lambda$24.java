/*
 * View.OnClickListener that forwards every click, together with the clicked View, to the captured
 * activity's _lambda$bindListenerIfOnlyCanUseCoupon$18.
 */
package com.os.aucauc.activity;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class RebateAuctionDetailActivity$$Lambda$24 implements View.OnClickListener {
  /**
   * Strong reference to the activity; a view that keeps this listener keeps the activity alive.
   */
  private final RebateAuctionDetailActivity activity;

  private RebateAuctionDetailActivity$$Lambda$24(RebateAuctionDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  @LambdaForm$Hidden
  public void onClick(View view) {
    // The clicked view is passed on, so the handler can check which view raised the click.
    activity._lambda$bindListenerIfOnlyCanUseCoupon$18(view);
  }

  private static View.OnClickListener get$Lambda(RebateAuctionDetailActivity activity) {
    return new RebateAuctionDetailActivity$$Lambda$24(activity);
  }

  public static View.OnClickListener lambdaFactory$(RebateAuctionDetailActivity activity) {
    return new RebateAuctionDetailActivity$$Lambda$24(activity);
  }
}
