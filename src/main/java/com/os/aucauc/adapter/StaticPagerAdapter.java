/*
 * Builds one page view per item of a fixed list through the given function and adds it to the
 * pager. The view is removed again when the pager drops the page.
 */
package com.os.aucauc.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import rx.functions.Func2;

/**
 * A pager over a fixed list: each page is the view the item function builds for its item.
 */
public class StaticPagerAdapter<T> extends PagerAdapter {

    private final List<T> mList;
    private final Func2<Context, T, View> mItemView;

    public StaticPagerAdapter(List<T> list, Func2<Context, T, View> itemView) {
        mList = list;
        mItemView = itemView;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is built each time a page is instantiated, so a page revisited after being
        // destroyed gets a fresh view.
        View view = mItemView.call(container.getContext(), mList.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, so a cast and remove undo it.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object, so identity is enough.
        return view == object;
    }
}
