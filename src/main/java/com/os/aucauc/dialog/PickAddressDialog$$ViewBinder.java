/*
 * Connects the address dialog's five views to its fields. bind looks up each required view by id
 * in the given source and casts it into the matching field of the target. unbind sets those same
 * five fields back to null, so bind must run after the dialog's layout is set and before the
 * fields are used.
 */
package com.os.aucauc.dialog;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.aucauc.R;

public class PickAddressDialog$$ViewBinder<T extends com.os.aucauc.dialog.PickAddressDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the id is missing from the source;
    // it has no other effect.
    view = finder.findRequiredView(source, R.id.dialog_address_cancel, "field 'mCancel'");
    target.mCancel = finder.castView(view, R.id.dialog_address_cancel, "field 'mCancel'");
    view = finder.findRequiredView(source, R.id.dialog_address_confirm, "field 'mConfirm'");
    target.mConfirm = finder.castView(view, R.id.dialog_address_confirm, "field 'mConfirm'");
    view = finder.findRequiredView(source, R.id.dialog_address_province_picker, "field 'mProvincePicker'");
    target.mProvincePicker = finder.castView(view, R.id.dialog_address_province_picker, "field 'mProvincePicker'");
    view = finder.findRequiredView(source, R.id.dialog_address_city_picker, "field 'mCityPicker'");
    target.mCityPicker = finder.castView(view, R.id.dialog_address_city_picker, "field 'mCityPicker'");
    view = finder.findRequiredView(source, R.id.dialog_address_region_picker, "field 'mRegionPicker'");
    target.mRegionPicker = finder.castView(view, R.id.dialog_address_region_picker, "field 'mRegionPicker'");
  }

  /**
   * Clears exactly the references set in bind, and no listeners.
   */
  @Override
  public void unbind(T target) {
    target.mCancel = null;
    target.mConfirm = null;
    target.mProvincePicker = null;
    target.mCityPicker = null;
    target.mRegionPicker = null;
  }
}
