/*
 * Wraps a captured ImageView in a Runnable; run() passes that view to the static
 * RebateAuctionDetailActivity._lambda$showIntroImage$7, and each lambdaFactory$ call returns a new
 * instance tied to its own view.
 */
package com.os.aucauc.activity;

import android.widget.ImageView;

import java.lang.invoke.LambdaForm$Hidden;

final class RebateAuctionDetailActivity$$Lambda$10 implements Runnable {
  /**
   * The view stays reachable for as long as this Runnable is held.
   */
  private final ImageView imageView;

  private RebateAuctionDetailActivity$$Lambda$10(ImageView imageView) {
    this.imageView = imageView;
  }

  @Override
  @LambdaForm$Hidden
  public void run() {
    RebateAuctionDetailActivity._lambda$showIntroImage$7(imageView);
  }

  private static Runnable get$Lambda(ImageView imageView) {
    return new RebateAuctionDetailActivity$$Lambda$10(imageView);
  }

  public static Runnable lambdaFactory$(ImageView imageView) {
    return new RebateAuctionDetailActivity$$Lambda$10(imageView);
  }
}
