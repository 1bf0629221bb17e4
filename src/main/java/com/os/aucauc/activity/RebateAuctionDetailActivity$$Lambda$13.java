/*
 * Flattens a List into an Observable that emits its elements one at a time through
 * Observable.from; lambdaFactory$ returns one shared, stateless instance.
 */
package com.os.aucauc.activity;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class RebateAuctionDetailActivity$$Lambda$13 implements Func1 {
  private static final RebateAuctionDetailActivity$$Lambda$13 instance = new RebateAuctionDetailActivity$$Lambda$13();

  private RebateAuctionDetailActivity$$Lambda$13() {
  }

  @Override
  @LambdaForm$Hidden
  public Object call(Object list) {
    // A list of 3 auctions gives 3 emissions; an empty list completes without emitting.
    return Observable.from((List) list);
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }
}
