package com.os.aucauc.activity;

import com.os.aucauc.viewholder.HolderPreviewAuction;
import com.google.common.base.Supplier;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Stateless supplier shared as one instance; each get() still builds a new HolderPreviewAuction,
 * so holders are never reused between calls.
 */
final class RebateAuctionDetailActivity$$Lambda$1 implements Supplier {
  private static final RebateAuctionDetailActivity$$Lambda$1 instance = new RebateAuctionDetailActivity$$Lambda$1();

  private RebateAuctionDetailActivity$$Lambda$1() {
  }

  @Override
  @LambdaForm$Hidden
  public Object get() {
    return new HolderPreviewAuction();
  }

  public static Supplier lambdaFactory$() {
    return instance;
  }
}
