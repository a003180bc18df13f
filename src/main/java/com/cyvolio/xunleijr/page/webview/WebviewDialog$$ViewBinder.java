/*
 * Binds the dialog's web view and close image to the activity's fields and routes taps on the
 * image to onClick; unbind nulls both fields.
 */
package com.cyvolio.xunleijr.page.webview;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvolio.xunleijr.R;

public class WebviewDialog$$ViewBinder<T extends com.cyvolio.xunleijr.page.webview.WebviewDialog> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    target.webView = finder.castView((View) finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.imageClose, "field 'imageClose' and method 'onClick'");
    target.imageClose = finder.castView(view, R.id.imageClose, "field 'imageClose'");
    // The debouncing listener filters a tap that follows another too closely, on top of the
    // isFastDoubleClick check inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.imageClose = null;
  }
}
