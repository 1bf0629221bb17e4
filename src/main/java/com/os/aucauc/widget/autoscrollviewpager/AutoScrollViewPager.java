package com.os.aucauc.widget.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that moves on to the next page every interval while auto scroll is on, and from the
 * last page back to the first.
 */
public class AutoScrollViewPager extends ViewPager {

    private long mInterval = 5000;
    private final Runnable mScrollNext = this::scrollNext;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    public void startAutoScroll() {
        stopAutoScroll();
        postDelayed(mScrollNext, mInterval);
    }

    public void stopAutoScroll() {
        removeCallbacks(mScrollNext);
    }

    private void scrollNext() {
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        if (count > 1) {
            setCurrentItem((getCurrentItem() + 1) % count);
        }
        postDelayed(mScrollNext, mInterval);
    }
}
