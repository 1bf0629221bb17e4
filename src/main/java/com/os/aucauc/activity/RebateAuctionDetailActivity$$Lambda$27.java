/*
 * Action1 that casts each emitted value to RebateButton.State and passes it to
 * _lambda$bindListenerIfOnlyCanUseCoupon$21 on the captured activity.
 */
package com.os.aucauc.activity;

import com.os.aucauc.widget.RebateButton;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class RebateAuctionDetailActivity$$Lambda$27 implements Action1 {
  /**
   * The captured activity stays reachable for as long as a subscriber or caller holds this action.
   */
  private final RebateAuctionDetailActivity activity;

  private RebateAuctionDetailActivity$$Lambda$27(RebateAuctionDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object state) {
    // A value that is not a RebateButton.State throws ClassCastException here; null passes the
    // cast.
    activity._lambda$bindListenerIfOnlyCanUseCoupon$21((RebateButton.State) state);
  }

  private static Action1 get$Lambda(RebateAuctionDetailActivity activity) {
    return new RebateAuctionDetailActivity$$Lambda$27(activity);
  }

  public static Action1 lambdaFactory$(RebateAuctionDetailActivity activity) {
    return new RebateAuctionDetailActivity$$Lambda$27(activity);
  }
}
