package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Stand-in for the (forked) Android-PullToRefresh library's LoadingLayout: the pull header, an
 * image and a label. PullToRefreshBase drives it through pullToRefresh, releaseToRefresh,
 * refreshing, reset and onPull; subclasses draw each state in the *Impl methods.
 */
public abstract class LoadingLayout extends FrameLayout {

    /**
     * Fixed labels here, where the library reads its labels from string resources.
     */
    private static final String PULL_LABEL = "下拉刷新";
    private static final String RELEASE_LABEL = "松开刷新";
    private static final String REFRESHING_LABEL = "正在刷新…";

    protected final ImageView mHeaderImage;
    protected final TextView mHeaderText;
    private final LinearLayout mInnerLayout;

    /**
     * This stand-in pulls from the top only, so mode, scrollDirection and attrs do not change it.
     */
    public LoadingLayout(Context context, PullToRefreshBase.Mode mode,
                         PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        mInnerLayout = new LinearLayout(context);
        mInnerLayout.setGravity(Gravity.CENTER_VERTICAL);
        mHeaderImage = new ImageView(context);
        mInnerLayout.addView(mHeaderImage, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mHeaderText = new TextView(context);
        mHeaderText.setText(PULL_LABEL);
        mInnerLayout.addView(mHeaderText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(mInnerLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));

        int drawableResId = getDefaultDrawableResId();
        if (drawableResId != 0) {
            Drawable drawable = context.getResources().getDrawable(drawableResId);
            mHeaderImage.setImageDrawable(drawable);
            onLoadingDrawableSet(drawable);
        }
    }

    /** Height of the image and label: how far the header must be pulled to refresh. */
    public final int getContentSize() {
        // Measures the inner layout with no size limit, where the library returns the height it
        // already has from layout, which is 0 before the first layout pass.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mInnerLayout.measure(unspecified, unspecified);
        return mInnerLayout.getMeasuredHeight();
    }

    public final void onPull(float scaleOfLayout) {
        onPullImpl(scaleOfLayout);
    }

    public final void pullToRefresh() {
        mHeaderText.setText(PULL_LABEL);
        pullToRefreshImpl();
    }

    public final void releaseToRefresh() {
        mHeaderText.setText(RELEASE_LABEL);
        releaseToRefreshImpl();
    }

    public final void refreshing() {
        mHeaderText.setText(REFRESHING_LABEL);
        refreshingImpl();
    }

    public final void reset() {
        mHeaderText.setText(PULL_LABEL);
        resetImpl();
    }

    protected abstract int getDefaultDrawableResId();

    protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

    protected abstract void onPullImpl(float scaleOfLayout);

    protected abstract void pullToRefreshImpl();

    protected abstract void refreshingImpl();

    protected abstract void releaseToRefreshImpl();

    protected abstract void resetImpl();
}
