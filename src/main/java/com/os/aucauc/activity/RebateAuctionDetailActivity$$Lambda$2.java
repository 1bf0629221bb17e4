/*
 * Shared, stateless Action0 that calls the static
 * RebateAuctionDetailActivity._lambda$onRebateBidResult$0; it holds no activity reference.
 */
package com.os.aucauc.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;

final class RebateAuctionDetailActivity$$Lambda$2 implements Action0 {
  /**
   * Created once when the class loads and returned by every lambdaFactory$ call.
   */
  private static final RebateAuctionDetailActivity$$Lambda$2 instance = new RebateAuctionDetailActivity$$Lambda$2();

  private RebateAuctionDetailActivity$$Lambda$2() {
  }

  @Override
  @LambdaForm$Hidden
  public void call() {
    RebateAuctionDetailActivity._lambda$onRebateBidResult$0();
  }

  public static Action0 lambdaFactory$() {
    return instance;
  }
}
