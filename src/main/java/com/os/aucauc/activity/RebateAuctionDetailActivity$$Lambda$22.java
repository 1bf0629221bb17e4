/*
 * DialogInterface.OnClickListener that passes the dialog and the pressed button's which value
 * unchanged to the activity's _lambda$showPasswordErrorDialog$16.
 */
package com.os.aucauc.activity;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

final class RebateAuctionDetailActivity$$Lambda$22 implements DialogInterface.OnClickListener {
  /**
   * The listener holds the activity for as long as the dialog keeps this listener.
   */
  private final RebateAuctionDetailActivity activity;

  private RebateAuctionDetailActivity$$Lambda$22(RebateAuctionDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  @LambdaForm$Hidden
  public void onClick(DialogInterface dialog, int which) {
    // which is the value Android reports for the pressed button, for example
    // DialogInterface.BUTTON_POSITIVE (-1); the target decides what each value means.
    activity._lambda$showPasswordErrorDialog$16(dialog, which);
  }

  private static DialogInterface.OnClickListener get$Lambda(RebateAuctionDetailActivity activity) {
    return new RebateAuctionDetailActivity$$Lambda$22(activity);
  }

  public static DialogInterface.OnClickListener lambdaFactory$(RebateAuctionDetailActivity activity) {
    return new RebateAuctionDetailActivity$$Lambda$22(activity);
  }
}
