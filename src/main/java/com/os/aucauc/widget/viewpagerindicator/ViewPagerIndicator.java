package com.os.aucauc.widget.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Tab strip over a ViewPager: child i stands for page i. The child of the page shown is selected,
 * and a tap on a child shows its page.
 */
public class ViewPagerIndicator extends LinearLayout {

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows page position of viewPager and selects its child.
     */
    public void setViewPager(ViewPager viewPager, int position) {
        viewPager.setCurrentItem(position);
        for (int i = 0; i < getChildCount(); i++) {
            final int page = i;
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setOnClickListener(v -> setViewPager(viewPager, page));
        }
    }
}
