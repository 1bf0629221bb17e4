/*
 * Connects the four image slots of a FixedEntryView to its fields. bind finds each required id in
 * source and casts it to ImageView, and unbind nulls the same four fields.
 */
package com.os.aucauc.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.os.aucauc.R;

public class FixedEntryView$$ViewBinder<T extends FixedEntryView> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The ids entry_iv1 to entry_iv4 fill the fields in the order that FixedEntryView later treats
    // as slot indexes 0 to 3.
    view = finder.findRequiredView(source, R.id.entry_iv1, "field 'mFixedEntry1'");
    target.mFixedEntry1 = finder.castView(view, R.id.entry_iv1, "field 'mFixedEntry1'");
    view = finder.findRequiredView(source, R.id.entry_iv2, "field 'mFixedEntry2'");
    target.mFixedEntry2 = finder.castView(view, R.id.entry_iv2, "field 'mFixedEntry2'");
    view = finder.findRequiredView(source, R.id.entry_iv3, "field 'mFixedEntry3'");
    target.mFixedEntry3 = finder.castView(view, R.id.entry_iv3, "field 'mFixedEntry3'");
    view = finder.findRequiredView(source, R.id.entry_iv4, "field 'mFixedEntry4'");
    target.mFixedEntry4 = finder.castView(view, R.id.entry_iv4, "field 'mFixedEntry4'");
  }

  @Override
  public void unbind(T target) {
    target.mFixedEntry1 = null;
    target.mFixedEntry2 = null;
    target.mFixedEntry3 = null;
    target.mFixedEntry4 = null;
  }
}
