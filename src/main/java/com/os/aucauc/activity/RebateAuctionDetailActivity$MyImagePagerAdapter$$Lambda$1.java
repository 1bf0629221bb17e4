/*
 * Click listener for one page of the activity's MyImagePagerAdapter. It keeps the adapter and the
 * int it was created with. On each click it passes that int and the clicked View to the adapter's
 * _lambda$instantiateItem$0.
 */
package com.os.aucauc.activity;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class RebateAuctionDetailActivity$MyImagePagerAdapter$$Lambda$1 implements View.OnClickListener {
    private final RebateAuctionDetailActivity.MyImagePagerAdapter arg$1;
    /**
     * The int is copied at construction, so later changes to the caller's variable never reach
     * this listener.
     */
    private final int arg$2;

    private RebateAuctionDetailActivity$MyImagePagerAdapter$$Lambda$1(RebateAuctionDetailActivity.MyImagePagerAdapter myImagePagerAdapter, int i) {
        this.arg$1 = myImagePagerAdapter;
        this.arg$2 = i;
    }

    private static View.OnClickListener get$Lambda(RebateAuctionDetailActivity.MyImagePagerAdapter myImagePagerAdapter, int i) {
        return new RebateAuctionDetailActivity$MyImagePagerAdapter$$Lambda$1(myImagePagerAdapter, i);
    }

    /**
     * Makes a new listener on each call, so each page can carry its own value.
     */
    public static View.OnClickListener lambdaFactory$(RebateAuctionDetailActivity.MyImagePagerAdapter myImagePagerAdapter, int i) {
        return new RebateAuctionDetailActivity$MyImagePagerAdapter$$Lambda$1(myImagePagerAdapter, i);
    }

    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$instantiateItem$0(this.arg$2, view);
    }
}
