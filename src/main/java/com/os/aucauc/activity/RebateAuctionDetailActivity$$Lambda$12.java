/*
 * Wraps an RxJava Subscription in a Runnable whose run() unsubscribes it, so stopping the stream
 * can be stored or queued as a plain Runnable.
 */
package com.os.aucauc.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.Subscription;

final class RebateAuctionDetailActivity$$Lambda$12 implements Runnable {
  /**
   * Final, so one Runnable always stops the subscription it was built with.
   */
  private final Subscription subscription;

  private RebateAuctionDetailActivity$$Lambda$12(Subscription subscription) {
    this.subscription = subscription;
  }

  @Override
  @LambdaForm$Hidden
  public void run() {
    subscription.unsubscribe();
  }

  private static Runnable get$Lambda(Subscription subscription) {
    return new RebateAuctionDetailActivity$$Lambda$12(subscription);
  }

  public static Runnable lambdaFactory$(Subscription subscription) {
    return new RebateAuctionDetailActivity$$Lambda$12(subscription);
  }
}
