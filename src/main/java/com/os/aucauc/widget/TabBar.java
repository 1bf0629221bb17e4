package com.os.aucauc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.os.aucauc.R;
import com.os.aucauc.enums.Tab;
import com.os.aucauc.socket.pushreceiver.TabChangeEvent;
import com.os.aucauc.utils.BusProvider;

/**
 * The bottom tab bar of TabActivity, one tab per Tab in its order. Picking a tab marks it and posts
 * a TabChangeEvent, which TabFragmentLayout turns into a page change (or a refresh of the same tab).
 */
public class TabBar extends LinearLayout {

    public TabBar(Context context) {
        this(context, null);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.widget_tab_bar, this);
        for (Tab tab : Tab.values()) {
            getChildAt(tab.ordinal()).setOnClickListener(v -> showTab(tab));
        }
        select(Tab.HOME);
    }

    public void showTab(Tab tab) {
        select(tab);
        // Posted through the view's queue: before the window is attached (TabActivity.onCreate)
        // the pager is not yet on the bus, and the queue runs once it is.
        post(() -> BusProvider.getDefault().post(new TabChangeEvent(tab)));
    }

    private void select(Tab tab) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == tab.ordinal());
        }
    }
}
