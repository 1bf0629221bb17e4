/*
 * Draws a row of dot images, one per ViewPager page, with the current page's dot highlighted.
 * setViewPager checks that the pager has an adapter, builds the dots from the adapter's count and
 * current item, and then registers this view as the page-change listener. onPageSelected then
 * swaps images so only the dot whose child index equals the selected position is highlighted. Dots
 * are rebuilt only when setViewPager is called again.
 */
package com.os.aucauc.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.os.aucauc.R;
import com.os.aucauc.utils.SmartScale;
import com.google.common.base.Preconditions;
import com.google.common.base.Verify;

/**
 * 圆形指示灯 {@link ViewPager}
 */
@SuppressWarnings("unused")
public class CircleViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    protected static final int HIGHLIGHT_INDICATOR = R.drawable.indicator_slideshow_checked;
    protected static final int NORMAL_INDICATOR = R.drawable.indicator_slide_show;

    protected ViewPager mViewPager;

    public CircleViewPagerIndicator(Context context) {
        this(context, null);
    }

    public CircleViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            setOrientation(LinearLayout.HORIZONTAL);
            setBackgroundColor(getResources().getColor(android.R.color.transparent));
            setPadding(SmartScale.len(20), SmartScale.len(20), SmartScale.len(20), SmartScale.len(20));
            setGravity(Gravity.CENTER);
        }
    }

    /**
     * set bind ViewPager, then I will draw indicator.
     *
     * @param viewPager bind ViewPager
     */
    public final void setViewPager(ViewPager viewPager) {
        Preconditions.checkNotNull(viewPager);
        // The adapter must be present because onSetViewPager reads its count right away.
        Verify.verify(viewPager.getAdapter() != null, "viewPager adapter == null");
        mViewPager = viewPager;
        onSetViewPager(viewPager);
        // The listener is registered after the dots are built, so selection callbacks index
        // children that already exist.
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * create indicator, it call by {@link #setViewPager(ViewPager)}
     */
    protected void onSetViewPager(ViewPager viewPager) {
        removeAllViews();
        int count = viewPager.getAdapter().getCount();
        // A single page shows no dots, since removeAllViews has already cleared the old ones; zero
        // pages also leave the row empty.
        if (count == 1) {
            return;
        }
        for (int i = 0; i < count; i++) {
            // Dots are added in page order, so child i stands for page i. With 3 pages and current
            // item 1, the dots read normal, highlighted, normal.
            addIndicator(i == viewPager.getCurrentItem());
        }
    }

    protected final void addIndicator(boolean isHighlight) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(isHighlight ? HIGHLIGHT_INDICATOR : NORMAL_INDICATOR);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(SmartScale.len(16), SmartScale.len(16));
        // Each dot, the last one included, is 16×16 scaled units with a right margin of 24 scaled
        // units.
        layoutParams.rightMargin = SmartScale.len(24);
        addView(imageView, layoutParams);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (mViewPager != null) {
            // The loop runs over children, not pages, so a single page (which has no dots) changes
            // nothing.
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                int indicator = i == position ? HIGHLIGHT_INDICATOR : NORMAL_INDICATOR;
                ImageView imageView = (ImageView) getChildAt(i);
                imageView.setImageResource(indicator);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
