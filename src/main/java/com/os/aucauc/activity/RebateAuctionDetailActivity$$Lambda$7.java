/*
 * Click listener tied to one RebateAuctionDetailActivity. It hands the clicked View to that
 * activity's _lambda$onCreate$5.
 */
package com.os.aucauc.activity;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class RebateAuctionDetailActivity$$Lambda$7 implements View.OnClickListener {
    private final RebateAuctionDetailActivity arg$1;

    private RebateAuctionDetailActivity$$Lambda$7(RebateAuctionDetailActivity rebateAuctionDetailActivity) {
        this.arg$1 = rebateAuctionDetailActivity;
    }

    private static View.OnClickListener get$Lambda(RebateAuctionDetailActivity rebateAuctionDetailActivity) {
        return new RebateAuctionDetailActivity$$Lambda$7(rebateAuctionDetailActivity);
    }

    /**
     * Makes a new instance on each call. The view keeps the activity reachable for as long as this
     * listener stays attached.
     */
    public static View.OnClickListener lambdaFactory$(RebateAuctionDetailActivity rebateAuctionDetailActivity) {
        return new RebateAuctionDetailActivity$$Lambda$7(rebateAuctionDetailActivity);
    }

    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$onCreate$5(view);
    }
}
