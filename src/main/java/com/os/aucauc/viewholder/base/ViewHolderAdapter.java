/*
 * Backs an AdapterView from a private copy of a list, one row per item, using the usual recycling
 * scheme. A row layout is inflated and given a fresh ViewHolder from the supplier only when the
 * list passes no reusable view. Otherwise the holder stored in the recycled view's tag is reused.
 * In both cases the holder is refreshed with the item at the position.
 */
package com.os.aucauc.viewholder.base;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.common.base.Supplier;

import java.util.ArrayList;
import java.util.List;

public class ViewHolderAdapter<T> extends BaseAdapter {

    public final List<T> mDataList;
    public final int mResource;
    public final Supplier<? extends ViewHolder<T>> mViewHolderSupplier;

    public ViewHolderAdapter(@NonNull List<T> dataList, int resource, @NonNull Supplier<? extends ViewHolder<T>> sp) {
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
        // Recycled views come from earlier calls here, so their tag holds the holder set below,
        // which the unchecked cast relies on.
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
