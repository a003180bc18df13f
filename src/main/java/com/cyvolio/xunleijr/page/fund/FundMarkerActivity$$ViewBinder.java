/*
 * Binds the dropdown menu and title bar of FundMarkerActivity by id into the target's fields. Each
 * lookup is required and cast to the field's type. unbind sets both fields back to null so the
 * activity no longer holds the views.
 */
package com.cyvolio.xunleijr.page.fund;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;

public class FundMarkerActivity$$ViewBinder<T extends com.cyvolio.xunleijr.page.fund.FundMarkerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'mDropDownMenu'");
    target.mDropDownMenu = finder.castView(view, R.id.dropDownMenu, "field 'mDropDownMenu'");
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
  }

  @Override
  public void unbind(T target) {
    target.mDropDownMenu = null;
    target.titleBar = null;
  }
}
