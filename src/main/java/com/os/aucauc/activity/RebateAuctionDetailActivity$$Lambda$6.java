/*
 * Pull-to-refresh listener tied to one RebateAuctionDetailActivity. Each refresh gesture passes
 * the PullToRefreshBase that fired it to that activity's _lambda$onCreate$4.
 */
package com.os.aucauc.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.lang.invoke.LambdaForm$Hidden;

final class RebateAuctionDetailActivity$$Lambda$6 implements PullToRefreshBase.OnRefreshListener {
    /**
     * The captured activity, held for as long as the listener stays registered on its view.
     */
    private final RebateAuctionDetailActivity arg$1;

    private RebateAuctionDetailActivity$$Lambda$6(RebateAuctionDetailActivity rebateAuctionDetailActivity) {
        this.arg$1 = rebateAuctionDetailActivity;
    }

    private static PullToRefreshBase.OnRefreshListener get$Lambda(RebateAuctionDetailActivity rebateAuctionDetailActivity) {
        return new RebateAuctionDetailActivity$$Lambda$6(rebateAuctionDetailActivity);
    }

    /**
     * Builds a new listener on each call, unlike the stateless Action0 adapters, because each
     * listener has to carry its own activity.
     */
    public static PullToRefreshBase.OnRefreshListener lambdaFactory$(RebateAuctionDetailActivity rebateAuctionDetailActivity) {
        return new RebateAuctionDetailActivity$$Lambda$6(rebateAuctionDetailActivity);
    }

    @LambdaForm$Hidden
    public void onRefresh(PullToRefreshBase pullToRefreshBase) {
        this.arg$1._lambda$onCreate$4(pullToRefreshBase);
    }
}
