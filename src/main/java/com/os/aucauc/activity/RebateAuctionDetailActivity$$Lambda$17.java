/*
 * Action1 that receives a MyAccount and calls _lambda$loadCouponAndBalance$12 on the captured
 * activity, along with the amount and RebateBid fixed when the action was made.
 */
package com.os.aucauc.activity;

import com.os.aucauc.bo.RebateBid;
import com.os.aucauc.pojo.MyAccount;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class RebateAuctionDetailActivity$$Lambda$17 implements Action1 {
  private final RebateAuctionDetailActivity activity;
  /**
   * Copied as a primitive double at creation, so later changes to the caller's value do not reach
   * this action.
   */
  private final double amount;
  /**
   * The same RebateBid object is passed on every call, so changes made to it elsewhere are seen
   * here.
   */
  private final RebateBid bid;

  private RebateAuctionDetailActivity$$Lambda$17(RebateAuctionDetailActivity activity, double amount, RebateBid bid) {
    this.activity = activity;
    this.amount = amount;
    this.bid = bid;
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object account) {
    // Arguments go to the target in this order: amount, bid, then the emitted account cast to
    // MyAccount.
    activity._lambda$loadCouponAndBalance$12(amount, bid, (MyAccount) account);
  }

  private static Action1 get$Lambda(RebateAuctionDetailActivity activity, double amount, RebateBid bid) {
    return new RebateAuctionDetailActivity$$Lambda$17(activity, amount, bid);
  }

  public static Action1 lambdaFactory$(RebateAuctionDetailActivity activity, double amount, RebateBid bid) {
    return new RebateAuctionDetailActivity$$Lambda$17(activity, amount, bid);
  }
}
