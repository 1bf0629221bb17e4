/*
 * Stateless Action0 that forwards each call() to the static
 * RebateAuctionDetailActivity._lambda$closeEvent$3. Nothing is captured, so lambdaFactory$ gives
 * every caller the same shared instance.
 */
package com.os.aucauc.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;

final class RebateAuctionDetailActivity$$Lambda$5 implements Action0 {
    private static final RebateAuctionDetailActivity$$Lambda$5 instance = new RebateAuctionDetailActivity$$Lambda$5();

    private RebateAuctionDetailActivity$$Lambda$5() {
    }

    public static Action0 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public void call() {
        RebateAuctionDetailActivity._lambda$closeEvent$3();
    }
}
