/*
 * Finds the back image, the login ViewPager and the triangle indicator by id, casts them into
 * LoginActivity's fields, and nulls them again in unbind. No click listener is bound here;
 * LoginActivity wires the back image itself in initView.
 */
package com.cyvolio.xunleijr.page.login;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageBack, "field 'imageBack'");
    target.imageBack = finder.castView(view, R.id.imageBack, "field 'imageBack'");
    view = finder.findRequiredView(source, R.id.viewpagerLogin, "field 'viewpagerLogin'");
    target.viewpagerLogin = finder.castView(view, R.id.viewpagerLogin, "field 'viewpagerLogin'");
    view = finder.findRequiredView(source, R.id.indicatorLogin, "field 'indicatorLogin'");
    target.indicatorLogin = finder.castView(view, R.id.indicatorLogin, "field 'indicatorLogin'");
  }

  @Override public void unbind(T target) {
    target.imageBack = null;
    target.viewpagerLogin = null;
    target.indicatorLogin = null;
  }
}
