/*
 * Runnable that unsubscribes the CompositeSubscription it captured, which ends every subscription
 * added to that composite. In RxJava a composite stays unsubscribed afterwards, so anything added
 * to it later is unsubscribed at once.
 */
package com.os.aucauc.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.subscriptions.CompositeSubscription;

final class RebateAuctionDetailActivity$$Lambda$8 implements Runnable {
    /**
     * Only the composite is captured, not the activity.
     */
    private final CompositeSubscription arg$1;

    private RebateAuctionDetailActivity$$Lambda$8(CompositeSubscription compositeSubscription) {
        this.arg$1 = compositeSubscription;
    }

    private static Runnable get$Lambda(CompositeSubscription compositeSubscription) {
        return new RebateAuctionDetailActivity$$Lambda$8(compositeSubscription);
    }

    public static Runnable lambdaFactory$(CompositeSubscription compositeSubscription) {
        return new RebateAuctionDetailActivity$$Lambda$8(compositeSubscription);
    }

    @LambdaForm$Hidden
    public void run() {
        this.arg$1.unsubscribe();
    }
}
