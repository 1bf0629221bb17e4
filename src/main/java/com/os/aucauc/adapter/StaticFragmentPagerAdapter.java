/*
 * Serves a fixed list of fragments by position. The count is the list size, so the list must not
 * change while the pager uses it.
 */
package com.os.aucauc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * A pager over a fixed list of fragments, one page each.
 */
public class StaticFragmentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private final List<T> mFragments;

    public StaticFragmentPagerAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The same fragment instance is returned for a position each time; FragmentPagerAdapter
        // asks only when that page's fragment is not already attached.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
