/*
 * Predicate tied to a list of auctions: call returns a Boolean telling whether the incoming item
 * is in that list, in the form an RxJava Func1 filter takes.
 */
package com.os.aucauc.activity;

import com.os.aucauc.pojo.Auction;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

final class RebateAuctionDetailActivity$$Lambda$14 implements Func1 {
  private final List auctions;

  private RebateAuctionDetailActivity$$Lambda$14(List auctions) {
    this.auctions = auctions;
  }

  @Override
  @LambdaForm$Hidden
  public Object call(Object rebateAuction) {
    // List.contains compares by equals, so membership depends on how Auction defines equality; a
    // non-Auction value fails here with ClassCastException.
    return auctions.contains((Auction) rebateAuction);
  }

  private static Func1 get$Lambda(List auctions) {
    return new RebateAuctionDetailActivity$$Lambda$14(auctions);
  }

  public static Func1 lambdaFactory$(List auctions) {
    return new RebateAuctionDetailActivity$$Lambda$14(auctions);
  }
}
