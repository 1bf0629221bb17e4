/*
 * Action1 that casts each emitted value to Boolean and passes it to the captured activity's
 * _lambda$payByBalance$14.
 */
package com.os.aucauc.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class RebateAuctionDetailActivity$$Lambda$19 implements Action1 {
  private final RebateAuctionDetailActivity activity;

  private RebateAuctionDetailActivity$$Lambda$19(RebateAuctionDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object result) {
    // The value stays a boxed Boolean at this call, so a null emission reaches the activity method
    // as null.
    activity._lambda$payByBalance$14((Boolean) result);
  }

  private static Action1 get$Lambda(RebateAuctionDetailActivity activity) {
    return new RebateAuctionDetailActivity$$Lambda$19(activity);
  }

  public static Action1 lambdaFactory$(RebateAuctionDetailActivity activity) {
    return new RebateAuctionDetailActivity$$Lambda$19(activity);
  }
}
