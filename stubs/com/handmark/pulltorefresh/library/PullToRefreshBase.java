/*
 * Unlike the library, which scrolls the whole layout and animates the header in and out, this stub
 * sets the height of a header view placed above the refreshable view, at once and with no
 * animation.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * Stand-in for the (forked) Android-PullToRefresh library's PullToRefreshBase: a vertical layout
 * with a loading header above the refreshable view. Pulling down while the view is at its top
 * shows the header; releasing past the header's height, or setRefreshing(true), calls the
 * OnRefreshListener, and onRefreshComplete hides the header again. The header comes from the
 * factory given to setCustomLoadingLayoutFactory. Views written inside it in layout XML go into
 * the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Holds only PULL_FROM_START; the library's Mode also has DISABLED, PULL_FROM_END, BOTH and
     * MANUAL_REFRESH_ONLY.
     */
    public enum Mode {
        PULL_FROM_START
    }

    /**
     * Only VERTICAL here; the library also has HORIZONTAL.
     */
    public enum Orientation {
        VERTICAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface LoadingLayoutFactory {
        LoadingLayout newLoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs);
    }

    /** The header follows the finger at half its speed. */
    private static final float FRICTION = 2.0f;

    private static LoadingLayoutFactory sLoadingLayoutFactory;

    private final LoadingLayout mHeaderLayout;
    private final T mRefreshableView;
    private final int mTouchSlop;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private boolean mReleaseToRefresh;
    private float mInitialY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = sLoadingLayoutFactory.newLoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, null);
        super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public static void setCustomLoadingLayoutFactory(LoadingLayoutFactory factory) {
        sLoadingLayoutFactory = factory;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its top, so that a pull down starts a refresh. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Starts a refresh as a released pull does: shows the refreshing header and calls the
     * listener. This stand-in shows the header at once, so doScroll changes nothing.
     */
    public final void setRefreshing(boolean doScroll) {
        if (!mRefreshing) {
            startRefreshing();
        }
    }

    /**
     * Drops the header to zero height at once, where the library scrolls it back with an animation
     * before resetting.
     */
    public final void onRefreshComplete() {
        if (mRefreshing) {
            mRefreshing = false;
            resetHeader();
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event);
                break;
            default:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                return !mRefreshing && isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event);
                if (mBeingDragged) {
                    pullTo(event.getY() - mInitialY);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mBeingDragged) {
                    return false;
                }
                mBeingDragged = false;
                if (mReleaseToRefresh) {
                    startRefreshing();
                } else {
                    resetHeader();
                }
                return true;
            default:
                return mBeingDragged;
        }
    }

    private void startDragIfPulled(MotionEvent event) {
        if (!mBeingDragged && !mRefreshing && event.getY() - mInitialY > mTouchSlop && isReadyForPull()) {
            mBeingDragged = true;
            mReleaseToRefresh = false;
            mHeaderLayout.pullToRefresh();
        }
    }

    private void pullTo(float distance) {
        int height = Math.max(0, Math.round(distance / FRICTION));
        int contentSize = mHeaderLayout.getContentSize();
        setHeaderHeight(height);
        mHeaderLayout.onPull(contentSize == 0 ? 1f : height / (float) contentSize);
        boolean releaseToRefresh = height >= contentSize;
        if (releaseToRefresh != mReleaseToRefresh) {
            mReleaseToRefresh = releaseToRefresh;
            if (releaseToRefresh) {
                mHeaderLayout.releaseToRefresh();
            } else {
                mHeaderLayout.pullToRefresh();
            }
        }
    }

    private void startRefreshing() {
        mRefreshing = true;
        mReleaseToRefresh = false;
        setHeaderHeight(LayoutParams.WRAP_CONTENT);
        mHeaderLayout.refreshing();
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    private void resetHeader() {
        mReleaseToRefresh = false;
        setHeaderHeight(0);
        mHeaderLayout.reset();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderLayout.getLayoutParams();
        lp.height = height;
        mHeaderLayout.setLayoutParams(lp);
    }
}
