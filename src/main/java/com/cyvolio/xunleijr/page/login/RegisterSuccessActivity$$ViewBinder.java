/*
 * ButterKnife binding for RegisterSuccessActivity. It assigns the title bar field and routes
 * clicks on btnOpen and btnNoOpen through debouncing listeners to onViewClicked. Neither button
 * has a field, so unbind only clears tbRegisterSucc.
 */
package com.cyvolio.xunleijr.page.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvolio.xunleijr.R;

public class RegisterSuccessActivity$$ViewBinder<T extends com.cyvolio.xunleijr.page.login.RegisterSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tbRegisterSucc, "field 'tbRegisterSucc'");
    target.tbRegisterSucc = finder.castView(view, R.id.tbRegisterSucc, "field 'tbRegisterSucc'");
    view = finder.findRequiredView(source, R.id.btnOpen, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // Both buttons share one handler, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btnNoOpen, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tbRegisterSucc = null;
  }
}
