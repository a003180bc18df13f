/*
 * Generated ButterKnife binder that fills WebViewActivity's three @Bind fields from the inflated
 * layout by view id and clears them again in unbind. findRequiredView fails when an id is absent
 * from the layout, and castView fails when a view's type does not match its field; the quoted
 * field name appears in either failure.
 */
package com.cyvolio.xunleijr.page.webview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.title.TitleBar;
import com.cyvolio.xunleijr.widget.webview.CookieProgressWebView;

public class WebViewActivity$$ViewBinder<T extends com.cyvolio.xunleijr.page.webview.WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tbWebView, "field 'tbWebView'");
    target.tbWebView = (TitleBar) finder.castView(view, R.id.tbWebView, "field 'tbWebView'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (CookieProgressWebView) finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.webViewLinearLayout, "field 'webViewLinearLayout'");
    target.webViewLinearLayout = (LinearLayout) finder.castView(view, R.id.webViewLinearLayout, "field 'webViewLinearLayout'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so code that can run later, like setTitleText, tests
    // tbWebView before use.
    target.tbWebView = null;
    target.webView = null;
    target.webViewLinearLayout = null;
  }
}
