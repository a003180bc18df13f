/*
 * Connects the login screen's title bar, web view and container layout from the inflated layout
 * onto the activity's fields, and clears all three again on unbind so the activity keeps no view
 * references afterward.
 */
package com.cyvolio.xunleijr.page.webview;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.cyvolio.xunleijr.R;

public class WebViewXunLeiLoginActivity$$ViewBinder<T extends com.cyvolio.xunleijr.page.webview.WebViewXunLeiLoginActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is absent, so a layout missing any of these three ids
    // stops binding here instead of leaving a null field.
    target.tbWebView = finder.castView((View) finder.findRequiredView(source, R.id.tbWebView, "field 'tbWebView'"), R.id.tbWebView, "field 'tbWebView'");
    target.webView = finder.castView((View) finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
    target.webViewLinearLayout = finder.castView((View) finder.findRequiredView(source, R.id.webViewLinearLayout, "field 'webViewLinearLayout'"), R.id.webViewLinearLayout, "field 'webViewLinearLayout'");
  }

  @Override public void unbind(T target) {
    target.tbWebView = null;
    target.webView = null;
    target.webViewLinearLayout = null;
  }
}
