/*
 * Wraps a captured ImageView in a View.OnClickListener; every click passes both that ImageView and
 * the View that was clicked to the static RebateAuctionDetailActivity._lambda$showIntroImage$8.
 */
package com.os.aucauc.activity;

import android.view.View;
import android.widget.ImageView;

import java.lang.invoke.LambdaForm$Hidden;

final class RebateAuctionDetailActivity$$Lambda$11 implements View.OnClickListener {
  private final ImageView imageView;

  private RebateAuctionDetailActivity$$Lambda$11(ImageView imageView) {
    this.imageView = imageView;
  }

  @Override
  @LambdaForm$Hidden
  public void onClick(View view) {
    // Two views are passed: the one fixed at creation and the click source, which may be a
    // different view.
    RebateAuctionDetailActivity._lambda$showIntroImage$8(imageView, view);
  }

  private static View.OnClickListener get$Lambda(ImageView imageView) {
    return new RebateAuctionDetailActivity$$Lambda$11(imageView);
  }

  public static View.OnClickListener lambdaFactory$(ImageView imageView) {
    return new RebateAuctionDetailActivity$$Lambda$11(imageView);
  }
}
