/*
 * Backs an AdapterView from a private copy of a list, reporting half as many rows as items
 * (rounded up) and binding each row through a ViewHolder made by the supplier. getView inflates a
 * row only when no recycled view is offered, keeps the holder in the view's tag, and then
 * refreshes that holder with the item at the row's position.
 */
package com.os.aucauc.viewholder.base;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.common.base.Supplier;

import java.util.ArrayList;
import java.util.List;

public class DoubleViewHolderAdapter<T> extends BaseAdapter {

    public final List<T> mDataList;
    public final int mResource;
    public final Supplier<? extends ViewHolder<T>> mViewHolderSupplier;

    public DoubleViewHolderAdapter(@NonNull List<T> dataList, int resource, @NonNull Supplier<? extends ViewHolder<T>> sp) {
        mResource = resource;
        mViewHolderSupplier = sp;
        // The list is copied, so later changes to the caller's list do not reach the adapter;
        // clearAndAddAll replaces the contents in place.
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
        // Two items per row: 5 items give 5 / 2 = 2, and the odd remainder adds one more row, so
        // 3.
        int count = mDataList.size() / 2;
        if (mDataList.size() % 2 != 0){
            count++;
        }
        return count;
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
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), mResource, null);
            ViewHolder<T> holder = mViewHolderSupplier.get();
            holder.onViewCreated(convertView);
            convertView.setTag(holder);
        }

        @SuppressWarnings("unchecked")
        ViewHolder<T> holder = (ViewHolder<T>) convertView.getTag();
        holder.refresh(convertView, getItem(position),position);
        return convertView;
    }
}
