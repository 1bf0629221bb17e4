/*
 * Fills the loading image, reload image and prompt text fields of a PayLoadingView from the
 * inflated layout. bind fails with the quoted field name when an id is missing, and unbind nulls
 * all three fields so the view no longer holds them.
 */
package com.os.aucauc.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.os.aucauc.R;

public class PayLoadingView$$ViewBinder<T extends com.os.aucauc.widget.PayLoadingView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_loading_img, "field 'mImg'");
        target.mImg = finder.castView(view, R.id.view_loading_img, "field 'mImg'");
        view = finder.findRequiredView(source, R.id.view_reloading_img, "field 'mReloading'");
        target.mReloading = finder.castView(view, R.id.view_reloading_img, "field 'mReloading'");
        view = finder.findRequiredView(source, R.id.view_loading_prompt, "field 'mPrompt'");
        target.mPrompt = finder.castView(view, R.id.view_loading_prompt, "field 'mPrompt'");
    }

    @Override public void unbind(T target) {
        target.mImg = null;
        target.mReloading = null;
        target.mPrompt = null;
    }
}
