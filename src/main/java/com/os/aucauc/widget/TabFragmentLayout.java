/*
 * A ViewPager holding one fragment per Tab value. It changes page only in response to
 * TabChangeEvent posted on the Otto bus; both touch handlers return false, so swipes never move
 * it. It registers on the bus when attached and unregisters when detached. onTabChanged remembers
 * the last event: a different tab switches page without animation, while the same tab again
 * refreshes its fragment if it implements TabRefreshable.
 */
package com.os.aucauc.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.os.aucauc.adapter.StaticFragmentPagerAdapter;
import com.os.aucauc.enums.Tab;
import com.os.aucauc.socket.pushreceiver.TabChangeEvent;
import com.os.aucauc.utils.BusProvider;
import com.google.common.collect.FluentIterable;
import com.squareup.otto.Subscribe;

import java.util.List;

public class TabFragmentLayout extends ViewPager {

    /**
     * Built in Tab declaration order, so a tab's ordinal is its page index.
     */
    private final List<Fragment> fragments;
    /**
     * Null until the first event, so the first event always selects its page.
     */
    private TabChangeEvent lastEvent = null;

    public TabFragmentLayout(Context context) {
        this(context, null);
    }

    public TabFragmentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        fragments = getFragments();
        // The context must be a FragmentActivity, or the cast in getFragmentManager fails during
        // construction.
        setAdapter(new StaticFragmentPagerAdapter<>(getFragmentManager(), fragments));
        // The limit equals the tab count, so every tab's fragment stays alive; with 4 tabs the
        // limit is 4.
        setOffscreenPageLimit(Tab.values().length);
    }

    @Subscribe
    public void onTabChanged(TabChangeEvent event) {
        Log.d("TAG", "onTabChanged() called with: " + "event = [" + event + "]");
        if (lastEvent == null || lastEvent.tab != event.tab) {
            lastEvent = event;
            setCurrentItem(event.tab.ordinal(), false);
        } else {
            lastEvent = event;
            Fragment fragment = getFragmentByTab(event);
            if (fragment instanceof TabRefreshable) {
                ((TabRefreshable) fragment).refresh();
            } else {
                // A fragment without refresh support is simply selected again.
                setCurrentItem(event.tab.ordinal(), false);
            }
        }
    }

    /**
     * Indexes by ordinal, which matches the order used to build the list.
     */
    private Fragment getFragmentByTab(TabChangeEvent tab) {
        return fragments.get(tab.tab.ordinal());
    }

    @NonNull
    private List<Fragment> getFragments() {
        return FluentIterable.from(Tab.values())
                .transform(Tab::getFragment)
                .toList();
    }

    private FragmentManager getFragmentManager() {
        return ((FragmentActivity) getContext()).getSupportFragmentManager();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here and in onTouchEvent means the pager neither intercepts nor consumes
        // touches, leaving them to its children.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusProvider.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusProvider.getDefault().register(this);
    }

    /**
     * Implemented by tab fragments that should reload when their tab is selected again while
     * already showing.
     */
    public interface TabRefreshable {
        void refresh();
    }
}
