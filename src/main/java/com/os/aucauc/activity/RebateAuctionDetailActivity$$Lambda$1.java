package com.os.aucauc.activity;

import com.simpleguava.base.Supplier;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Supplier of the recommendation holders; each get() builds a new HolderPreviewAuction over the
 * captured activity's own recommendation list, so holders are never reused between calls.
 */
final class RebateAuctionDetailActivity$$Lambda$1 implements Supplier {
  private final RebateAuctionDetailActivity activity;

  private RebateAuctionDetailActivity$$Lambda$1(RebateAuctionDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  @LambdaForm$Hidden
  public Object get() {
    return activity._lambda$new$0();
  }

  public static Supplier lambdaFactory$(RebateAuctionDetailActivity activity) {
    return new RebateAuctionDetailActivity$$Lambda$1(activity);
  }
}
