/*
 * DialogInterface.OnClickListener that passes the dialog and the which value unchanged to the
 * activity's _lambda$showBindPhoneDialog$22.
 */
package com.os.aucauc.activity;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

final class RebateAuctionDetailActivity$$Lambda$29 implements DialogInterface.OnClickListener {
  /**
   * Holds the activity for as long as the dialog keeps this listener.
   */
  private final RebateAuctionDetailActivity activity;

  private RebateAuctionDetailActivity$$Lambda$29(RebateAuctionDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  @LambdaForm$Hidden
  public void onClick(DialogInterface dialog, int which) {
    // which is the value Android gives for the pressed button, for example BUTTON_NEGATIVE (-2);
    // this listener does not interpret it.
    activity._lambda$showBindPhoneDialog$22(dialog, which);
  }

  private static DialogInterface.OnClickListener get$Lambda(RebateAuctionDetailActivity activity) {
    return new RebateAuctionDetailActivity$$Lambda$29(activity);
  }

  public static DialogInterface.OnClickListener lambdaFactory$(RebateAuctionDetailActivity activity) {
    return new RebateAuctionDetailActivity$$Lambda$29(activity);
  }
}
