/*
 * Base for these list holders: when a row's view is created, FontManager applies the app font to
 * that view tree, and subclasses such as AddressHolder call this before binding their own views.
 */
package com.os.aucauc.viewholder;

import android.view.View;

import com.os.aucauc.utils.FontManager;
import com.os.aucauc.viewholder.base.ViewHolder;

public abstract class BaseViewHolder<T> implements ViewHolder<T> {
    @Override
    public void onViewCreated(View root) {
        FontManager.changeFont(root);
    }
}
