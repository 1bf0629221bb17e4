/*
 * Attaches the name, phone and address text views of an address row to an AddressHolder and
 * detaches them. bind finds each required view by id in the source and casts it to TextView,
 * failing if the id is absent. unbind nulls all three fields.
 */
package com.os.aucauc.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.aucauc.R;

public class AddressHolder$$ViewBinder<T extends AddressHolder> implements ButterKnife.ViewBinder<T> {
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.holder_address_item_name, "field 'mName'");
    target.mName = (TextView) finder.castView(view, R.id.holder_address_item_name, "field 'mName'");
    view = (View) finder.findRequiredView(source, R.id.holder_address_phone_number, "field 'mPhoneNumber'");
    target.mPhoneNumber = (TextView) finder.castView(view, R.id.holder_address_phone_number, "field 'mPhoneNumber'");
    view = (View) finder.findRequiredView(source, R.id.holder_address_address, "field 'mAddress'");
    target.mAddress = (TextView) finder.castView(view, R.id.holder_address_address, "field 'mAddress'");
  }

  public void unbind(T target) {
    target.mName = null;
    target.mPhoneNumber = null;
    target.mAddress = null;
  }
}
