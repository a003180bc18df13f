/*
 * Binds FragmentStock's webView field by looking up the required R.id.webView view in the source
 * and casting it to CookieProgressWebView, and unbind sets the field back to null so the fragment
 * drops its view reference.
 */
package com.cyvolio.xunleijr.page.main;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.webview.CookieProgressWebView;

public class FragmentStock$$ViewBinder<T extends FragmentStock> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (CookieProgressWebView) finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
  }

}
