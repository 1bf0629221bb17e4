/*
 * Copies the two views of the pay-channel chooser into a PayChannelChooserView1: bind looks up
 * each id as a required view in source and casts it into the matching field, and unbind sets both
 * fields back to null.
 */
package com.os.aucauc.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.os.aucauc.R;

public class PayChannelChooserView1$$ViewBinder<T extends com.os.aucauc.widget.PayChannelChooserView1> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.channel_ZHI_FU_BAO_ck, "field 'mAliPayCk'");
        target.mAliPayCk = finder.castView(view, R.id.channel_ZHI_FU_BAO_ck, "field 'mAliPayCk'");
        view = finder.findRequiredView(source, R.id.channel_ZHI_FU_BAO_container, "field 'mAliPayContainer'");
        target.mAliPayContainer = finder.castView(view, R.id.channel_ZHI_FU_BAO_container, "field 'mAliPayContainer'");
    }

    @Override public void unbind(T target) {
        target.mAliPayCk = null;
        target.mAliPayContainer = null;
    }
}
