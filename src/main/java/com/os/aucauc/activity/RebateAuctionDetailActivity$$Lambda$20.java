/*
 * Action1 that casts each emitted value to ResultCode and passes it to the captured activity's
 * _lambda$payByBalance$15.
 */
package com.os.aucauc.activity;

import com.os.aucauc.enums.ResultCode;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class RebateAuctionDetailActivity$$Lambda$20 implements Action1 {
  /**
   * Holds the activity strongly, so a subscription that still owns this action keeps the activity
   * reachable.
   */
  private final RebateAuctionDetailActivity activity;

  private RebateAuctionDetailActivity$$Lambda$20(RebateAuctionDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object resultCode) {
    // A wrong type fails at this cast with ClassCastException; null passes the cast and reaches
    // the activity method.
    activity._lambda$payByBalance$15((ResultCode) resultCode);
  }

  private static Action1 get$Lambda(RebateAuctionDetailActivity activity) {
    return new RebateAuctionDetailActivity$$Lambda$20(activity);
  }

  public static Action1 lambdaFactory$(RebateAuctionDetailActivity activity) {
    return new RebateAuctionDetailActivity$$Lambda$20(activity);
  }
}
