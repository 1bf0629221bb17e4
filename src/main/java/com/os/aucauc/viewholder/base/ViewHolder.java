/*
 * Row binder contract: onViewCreated runs once per inflated view, and refresh runs on every
 * getView.
 */
package com.os.aucauc.viewholder.base;

import android.view.View;

public interface ViewHolder<T> {

    void onViewCreated(View baseView);

    void refresh(View view, T data,int position);
}
