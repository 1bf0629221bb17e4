/*
 * Fills OrderHolder's five package-private view fields from the views under the holder_order ids
 * in source, and clears them in unbind. Bind has to run before the holder's refresh reads those
 * fields.
 */
package com.os.aucauc.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.aucauc.R;

/**
 * ButterKnife Viewbinding辅助类，此文件不作任何修改
 *
 */
public class OrderHolder$$ViewBinder<T extends OrderHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * If source lacks an id, findRequiredView throws an error that names the quoted field, so
   * binding stops at the first id missing from the layout. castView then fits each found view to
   * that field's type: ImageView for the image and TextView for the four texts.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.holder_order_image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.holder_order_image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.holder_order_title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.holder_order_title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.holder_order_intro_tv, "field 'mIntroTv'");
    target.mIntroTv = finder.castView(view, R.id.holder_order_intro_tv, "field 'mIntroTv'");
    view = finder.findRequiredView(source, R.id.holder_order_times_tv, "field 'mTimesTv'");
    target.mTimesTv = finder.castView(view, R.id.holder_order_times_tv, "field 'mTimesTv'");
    view = finder.findRequiredView(source, R.id.holder_order_status_tv, "field 'mStatusTv'");
    target.mStatusTv = finder.castView(view, R.id.holder_order_status_tv, "field 'mStatusTv'");
  }

  /**
   * Nulls all five fields, so the holder no longer keeps the views alive.
   */
  @Override public void unbind(T target) {
    target.mImage = null;
    target.mTitleTv = null;
    target.mIntroTv = null;
    target.mTimesTv = null;
    target.mStatusTv = null;
  }
}
