/*
 * Backs an AdapterView from a private copy of a list, one row per item, keeping each position's
 * inflated view in a SparseArray instead of using the view the list offers. The first getView for
 * a position inflates the layout, attaches a new ViewHolder as the tag and stores the view. Later
 * calls for that position return the same view and holder. Every call refreshes the holder with
 * the current item.
 */
package com.os.aucauc.viewholder.base;

import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.common.base.Supplier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderHolderAdapter<T> extends BaseAdapter {

    protected HashMap<Integer, View> mViewMap = new HashMap<>();
    protected SparseArray<View> mCachedViews = new SparseArray<>();
    protected final List<T> mDataList;
    protected final int mResource;
    protected final Supplier<? extends ViewHolder<T>> mViewHolderSupplier;
    public OrderHolderAdapter(@NonNull List<T> dataList, int resource, @NonNull Supplier<? extends ViewHolder<T>> sp) {
        mResource = resource;
        mViewHolderSupplier = sp;
        mDataList = new ArrayList<>(dataList);
    }

    public final List<T> getDataList() {
        return mDataList;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    public void clearAndAddAll(@NonNull List<T> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
    }

    @Override
    public final int getCount() {
        return mDataList.size();
    }

    @Override
    public final T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder<T> holder;
        // views are cached per position instead of being recycled
        if (mCachedViews.get(position) == null) {
            convertView = View.inflate(parent.getContext(), mResource, null);
            holder = mViewHolderSupplier.get();
            holder.onViewCreated(convertView);
            convertView.setTag(holder);
            mCachedViews.put(position, convertView);
        } else {
            convertView = mCachedViews.get(position);
            holder = (ViewHolder) convertView.getTag();
        }
        // This also runs for cached views, so data replaced through clearAndAddAll still reaches a
        // reused row.
        holder.refresh(convertView, getItem(position), position);
        return convertView;
    }
}
