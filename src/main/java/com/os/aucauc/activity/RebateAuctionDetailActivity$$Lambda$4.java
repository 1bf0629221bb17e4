/*
 * Stateless Action0 that forwards each call() to the static
 * RebateAuctionDetailActivity._lambda$closeEvent$2. Nothing is captured, so lambdaFactory$ gives
 * every caller the same shared instance.
 */
package com.os.aucauc.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;

final class RebateAuctionDetailActivity$$Lambda$4 implements Action0 {
    private static final RebateAuctionDetailActivity$$Lambda$4 instance = new RebateAuctionDetailActivity$$Lambda$4();

    private RebateAuctionDetailActivity$$Lambda$4() {
    }

    public static Action0 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public void call() {
        RebateAuctionDetailActivity._lambda$closeEvent$2();
    }
}
