/*
 * Adapts the activity to RebatePayPopLayout.OnCancelPaypopListener: each cancelPaypop callback
 * runs the activity's _lambda$layoutShowHidden$17, which takes no arguments.
 */
package com.os.aucauc.activity;

import com.os.aucauc.widget.custompaypop.RebatePayPopLayout;

import java.lang.invoke.LambdaForm$Hidden;

final class RebateAuctionDetailActivity$$Lambda$23 implements RebatePayPopLayout.OnCancelPaypopListener {
  /**
   * The layout that keeps this listener also keeps the activity reachable through this field.
   */
  private final RebateAuctionDetailActivity activity;

  private RebateAuctionDetailActivity$$Lambda$23(RebateAuctionDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  @LambdaForm$Hidden
  public void cancelPaypop() {
    // The callback passes no data, so any state the handler needs must already be on the activity.
    activity._lambda$layoutShowHidden$17();
  }

  private static RebatePayPopLayout.OnCancelPaypopListener get$Lambda(
      RebateAuctionDetailActivity activity) {
    return new RebateAuctionDetailActivity$$Lambda$23(activity);
  }

  public static RebatePayPopLayout.OnCancelPaypopListener lambdaFactory$(
      RebateAuctionDetailActivity activity) {
    return new RebateAuctionDetailActivity$$Lambda$23(activity);
  }
}
