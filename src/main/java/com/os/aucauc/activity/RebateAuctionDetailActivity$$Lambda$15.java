/*
 * Func1 tied to a list of auctions; each call passes that list and the incoming item, cast to
 * Auction, to the static RebateAuctionDetailActivity._lambda$observeAuctionUpdate$9 and returns
 * its result.
 */
package com.os.aucauc.activity;

import com.os.aucauc.pojo.Auction;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

final class RebateAuctionDetailActivity$$Lambda$15 implements Func1 {
  /**
   * Every call on this instance sees the same list object, including any changes made to it
   * between calls.
   */
  private final List auctions;

  private RebateAuctionDetailActivity$$Lambda$15(List auctions) {
    this.auctions = auctions;
  }

  @Override
  @LambdaForm$Hidden
  public Object call(Object item) {
    return RebateAuctionDetailActivity._lambda$observeAuctionUpdate$9(auctions, (Auction) item);
  }

  private static Func1 get$Lambda(List auctions) {
    return new RebateAuctionDetailActivity$$Lambda$15(auctions);
  }

  public static Func1 lambdaFactory$(List auctions) {
    return new RebateAuctionDetailActivity$$Lambda$15(auctions);
  }
}
