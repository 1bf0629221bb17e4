/*
 * Action1 that receives a String and passes it, together with the RebateBid captured at creation,
 * to the activity's _lambda$null$11.
 */
package com.os.aucauc.activity;

import com.os.aucauc.bo.RebateBid;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class RebateAuctionDetailActivity$$Lambda$31 implements Action1 {
  private final RebateAuctionDetailActivity activity;
  /**
   * Fixed when the action is built, so every String this action receives is paired with the same
   * bid.
   */
  private final RebateBid bid;

  private RebateAuctionDetailActivity$$Lambda$31(RebateAuctionDetailActivity activity, RebateBid bid) {
    this.activity = activity;
    this.bid = bid;
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object password) {
    // Arguments go in this order: bid, then the emitted value cast to String; a non-String value
    // throws ClassCastException, while null passes through.
    activity._lambda$null$11(bid, (String) password);
  }

  private static Action1 get$Lambda(RebateAuctionDetailActivity activity, RebateBid bid) {
    return new RebateAuctionDetailActivity$$Lambda$31(activity, bid);
  }

  public static Action1 lambdaFactory$(RebateAuctionDetailActivity activity, RebateBid bid) {
    return new RebateAuctionDetailActivity$$Lambda$31(activity, bid);
  }
}
