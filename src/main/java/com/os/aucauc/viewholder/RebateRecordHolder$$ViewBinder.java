/*
 * Fills RebateRecordHolder's username, price, date and icon fields from the views under the four
 * rebate ids in source, and nulls them in unbind.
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
public class RebateRecordHolder$$ViewBinder<T extends RebateRecordHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView throw an error that names the quoted field, so the layout
   * needs all four ids. The icon view is cast to ImageView and the other three to TextView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.holder_rebate_record_username, "field 'mUsername'");
    target.mUsername = finder.castView(view, R.id.holder_rebate_record_username, "field 'mUsername'");
    view = finder.findRequiredView(source, R.id.holder_rebate_record_price, "field 'mPrice'");
    target.mPrice = finder.castView(view, R.id.holder_rebate_record_price, "field 'mPrice'");
    view = finder.findRequiredView(source, R.id.holder_rebate_create_date, "field 'mCreateDate'");
    target.mCreateDate = finder.castView(view, R.id.holder_rebate_create_date, "field 'mCreateDate'");
    view = finder.findRequiredView(source, R.id.holder_rebate_record_icon, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.holder_rebate_record_icon, "field 'mImageView'");
  }

  @Override public void unbind(T target) {
    target.mUsername = null;
    target.mPrice = null;
    target.mCreateDate = null;
    target.mImageView = null;
  }
}
