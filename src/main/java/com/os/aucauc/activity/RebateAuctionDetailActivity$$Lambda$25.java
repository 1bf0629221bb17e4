/*
 * View.OnClickListener that sends each click and its source View to
 * _lambda$bindListenerIfOnlyCanUseCoupon$19 on the captured activity.
 */
package com.os.aucauc.activity;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class RebateAuctionDetailActivity$$Lambda$25 implements View.OnClickListener {
  /**
   * Whatever view this listener is attached to keeps a path to the activity through this field.
   */
  private final RebateAuctionDetailActivity activity;

  private RebateAuctionDetailActivity$$Lambda$25(RebateAuctionDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  @LambdaForm$Hidden
  public void onClick(View view) {
    // The handler receives the exact View that was clicked, not a copy or its id.
    activity._lambda$bindListenerIfOnlyCanUseCoupon$19(view);
  }

  private static View.OnClickListener get$Lambda(RebateAuctionDetailActivity activity) {
    return new RebateAuctionDetailActivity$$Lambda$25(activity);
  }

  public static View.OnClickListener lambdaFactory$(RebateAuctionDetailActivity activity) {
    return new RebateAuctionDetailActivity$$Lambda$25(activity);
  }
}
