/*
 * Wires the six child views of a DeliveryAddressView into its fields and later releases them. bind
 * looks each id up in source with findRequiredView, which fails when the id is absent and names
 * the quoted field in that error. castView then converts the view to the field's declared type.
 * unbind sets the same six fields back to null so the widget stops referencing them.
 */
package com.os.aucauc.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.os.aucauc.R;

public class DeliveryAddressView$$ViewBinder<T extends DeliveryAddressView> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is stored in its field right after it
    // is found.
    View view;
    view = finder.findRequiredView(source, R.id.view_address_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.view_address_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.view_address_phone_number, "field 'mPhoneNumber'");
    target.mPhoneNumber = finder.castView(view, R.id.view_address_phone_number, "field 'mPhoneNumber'");
    view = finder.findRequiredView(source, R.id.view_address_address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.view_address_address, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.view_address_info_container, "field 'mAddressInfoContainer'");
    target.mAddressInfoContainer = finder.castView(view, R.id.view_address_info_container, "field 'mAddressInfoContainer'");
    view = finder.findRequiredView(source, R.id.view_address_empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.view_address_empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.view_address_arrow, "field 'mAddressArrow'");
    target.mAddressArrow = finder.castView(view, R.id.view_address_arrow, "field 'mAddressArrow'");
  }

  @Override
  public void unbind(T target) {
    target.mName = null;
    target.mPhoneNumber = null;
    target.mAddress = null;
    target.mAddressInfoContainer = null;
    target.mEmpty = null;
    target.mAddressArrow = null;
  }
}
