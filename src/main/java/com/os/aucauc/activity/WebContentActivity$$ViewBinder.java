/*
 * Generated-style binder that fills WebContentActivity's web view and title fields from the layout
 * by resource id, and clears them on unbind so the activity no longer holds the views.
 */
package com.os.aucauc.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.widget.TitleView;

public class WebContentActivity$$ViewBinder<T extends WebContentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id fails here with the quoted field name rather than
   * leaving a null field to fail later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.at_web_content_webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.at_web_content_webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.at_web_content_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.at_web_content_title, "field 'mTitle'");
  }

  /**
   * Only drops the references; listeners or state set on the views are left as they are.
   */
  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mTitle = null;
  }
}
