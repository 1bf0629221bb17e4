/*
 * ViewSwitcher.ViewFactory tied to one RebateAuctionDetailActivity. makeView returns whatever that
 * activity's _lambda$onCreate$6 builds.
 */
package com.os.aucauc.activity;

import android.view.View;
import android.widget.ViewSwitcher;

import java.lang.invoke.LambdaForm$Hidden;

final class RebateAuctionDetailActivity$$Lambda$9 implements ViewSwitcher.ViewFactory {
    private final RebateAuctionDetailActivity arg$1;

    private RebateAuctionDetailActivity$$Lambda$9(RebateAuctionDetailActivity rebateAuctionDetailActivity) {
        this.arg$1 = rebateAuctionDetailActivity;
    }

    private static ViewSwitcher.ViewFactory get$Lambda(RebateAuctionDetailActivity rebateAuctionDetailActivity) {
        return new RebateAuctionDetailActivity$$Lambda$9(rebateAuctionDetailActivity);
    }

    public static ViewSwitcher.ViewFactory lambdaFactory$(RebateAuctionDetailActivity rebateAuctionDetailActivity) {
        return new RebateAuctionDetailActivity$$Lambda$9(rebateAuctionDetailActivity);
    }

    @LambdaForm$Hidden
    public View makeView() {
        // ViewSwitcher.setFactory calls makeView once for each of its two children, so this has to
        // give back a new View with no parent on every call.
        return this.arg$1._lambda$onCreate$6();
    }
}
