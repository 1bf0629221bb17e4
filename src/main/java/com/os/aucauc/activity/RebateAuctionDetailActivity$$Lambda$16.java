/*
 * Action1 that casts each emitted value to android.util.Pair and passes it to
 * _lambda$observeAuctionUpdate$10 on the captured activity instance.
 */
package com.os.aucauc.activity;

import android.util.Pair;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class RebateAuctionDetailActivity$$Lambda$16 implements Action1 {
  /**
   * Strong reference: while this action is held, for example by an active subscription, the
   * activity cannot be garbage-collected.
   */
  private final RebateAuctionDetailActivity activity;

  private RebateAuctionDetailActivity$$Lambda$16(RebateAuctionDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object pair) {
    // A value that is not a Pair fails at this cast before the activity method runs.
    activity._lambda$observeAuctionUpdate$10((Pair) pair);
  }

  private static Action1 get$Lambda(RebateAuctionDetailActivity activity) {
    return new RebateAuctionDetailActivity$$Lambda$16(activity);
  }

  public static Action1 lambdaFactory$(RebateAuctionDetailActivity activity) {
    return new RebateAuctionDetailActivity$$Lambda$16(activity);
  }
}
