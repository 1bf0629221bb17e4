/*
 * DialogInterface.OnClickListener that passes the dialog and the pressed button's which value
 * unchanged to the activity's _lambda$showSetPayPasswordDialog$23.
 */
package com.os.aucauc.activity;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

final class RebateAuctionDetailActivity$$Lambda$30 implements DialogInterface.OnClickListener {
  /**
   * The dialog's listener keeps the activity reachable through this field until the dialog is
   * released.
   */
  private final RebateAuctionDetailActivity activity;

  private RebateAuctionDetailActivity$$Lambda$30(RebateAuctionDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  @LambdaForm$Hidden
  public void onClick(DialogInterface dialog, int which) {
    // which arrives as Android reports it, for example BUTTON_POSITIVE (-1); any branching on the
    // button happens in the activity method.
    activity._lambda$showSetPayPasswordDialog$23(dialog, which);
  }

  private static DialogInterface.OnClickListener get$Lambda(RebateAuctionDetailActivity activity) {
    return new RebateAuctionDetailActivity$$Lambda$30(activity);
  }

  public static DialogInterface.OnClickListener lambdaFactory$(
      RebateAuctionDetailActivity activity) {
    return new RebateAuctionDetailActivity$$Lambda$30(activity);
  }
}
