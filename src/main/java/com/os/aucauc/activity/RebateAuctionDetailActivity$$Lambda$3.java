/*
 * Shared, stateless Action0 that calls the static
 * RebateAuctionDetailActivity._lambda$onRebateBidResult$1 and holds no activity reference.
 */
package com.os.aucauc.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;

final class RebateAuctionDetailActivity$$Lambda$3 implements Action0 {
  /**
   * One instance, created when the class loads, is handed out by every lambdaFactory$ call.
   */
  private static final RebateAuctionDetailActivity$$Lambda$3 instance = new RebateAuctionDetailActivity$$Lambda$3();

  private RebateAuctionDetailActivity$$Lambda$3() {
  }

  @Override
  @LambdaForm$Hidden
  public void call() {
    RebateAuctionDetailActivity._lambda$onRebateBidResult$1();
  }

  public static Action0 lambdaFactory$() {
    return instance;
  }
}
