/*
 * Action1 that receives a ResultCode and passes it, together with the RebateBid captured at
 * creation, to the activity's _lambda$loadCouponAndBalance$13.
 */
package com.os.aucauc.activity;

import com.os.aucauc.bo.RebateBid;
import com.os.aucauc.enums.ResultCode;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class RebateAuctionDetailActivity$$Lambda$18 implements Action1 {
  private final RebateAuctionDetailActivity activity;
  /**
   * Fixed per instance, so each emitted result code is handled against the same bid.
   */
  private final RebateBid bid;

  private RebateAuctionDetailActivity$$Lambda$18(RebateAuctionDetailActivity activity, RebateBid bid) {
    this.activity = activity;
    this.bid = bid;
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object resultCode) {
    // An emitted value that is not a ResultCode throws ClassCastException here, before the
    // activity is reached; null passes the cast unchanged.
    activity._lambda$loadCouponAndBalance$13(bid, (ResultCode) resultCode);
  }

  private static Action1 get$Lambda(RebateAuctionDetailActivity activity, RebateBid bid) {
    return new RebateAuctionDetailActivity$$Lambda$18(activity, bid);
  }

  public static Action1 lambdaFactory$(RebateAuctionDetailActivity activity, RebateBid bid) {
    return new RebateAuctionDetailActivity$$Lambda$18(activity, bid);
  }
}
