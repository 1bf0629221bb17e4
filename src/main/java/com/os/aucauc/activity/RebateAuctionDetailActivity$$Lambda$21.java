/*
 * Wraps a Volley Request in a Runnable whose run() cancels that request, so the cancellation can
 * be stored or scheduled like any other Runnable.
 */
package com.os.aucauc.activity;

import com.android.volley.Request;

import java.lang.invoke.LambdaForm$Hidden;

final class RebateAuctionDetailActivity$$Lambda$21 implements Runnable {
  /**
   * Each instance cancels only the request it was built with.
   */
  private final Request request;

  private RebateAuctionDetailActivity$$Lambda$21(Request request) {
    this.request = request;
  }

  @Override
  @LambdaForm$Hidden
  public void run() {
    request.cancel();
  }

  private static Runnable get$Lambda(Request request) {
    return new RebateAuctionDetailActivity$$Lambda$21(request);
  }

  public static Runnable lambdaFactory$(Request request) {
    return new RebateAuctionDetailActivity$$Lambda$21(request);
  }
}
