package com.os.aucauc.enums;

import android.support.v4.app.Fragment;

import com.os.aucauc.fragment.HomeFragment;
import com.os.aucauc.fragment.MineFragment;
import com.os.aucauc.fragment.RebateAuctionFragment;
import com.os.aucauc.fragment.SinglePreViewAuctionFragment;

/**
 * The tabs of TabActivity; the ordinal is the page index.
 */
public enum Tab {
    HOME, REBATE, PREVIEW, MINE;

    /**
     * A new fragment for this tab.
     */
    public Fragment getFragment() {
        switch (this) {
            case REBATE:
                return new RebateAuctionFragment();
            case PREVIEW:
                return new SinglePreViewAuctionFragment();
            case MINE:
                return new MineFragment();
            default:
                return new HomeFragment();
        }
    }
}
