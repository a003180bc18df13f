/*
 * Binds the password screen. The title bar and both password inputs are looked up by id and stored
 * in BindPhoneNumActivity2. btnSuccess gets a debouncing listener that calls the no-argument
 * onClick, and unbind clears the three fields.
 */
package com.cyvolio.xunleijr.page.login.xunleibindPhone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.textview.PasswordLinearLayout;
import com.cyvolio.xunleijr.widget.title.TitleBar;

public class BindPhoneNumActivity2$$ViewBinder<T extends BindPhoneNumActivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tbBindPhoneNum, "field 'tbBindPhoneNum'");
    target.tbBindPhoneNum = finder.castView(view, R.id.tbBindPhoneNum, "field 'tbBindPhoneNum'");
    view = finder.findRequiredView(source, R.id.pwePassword1, "field 'pwePassword1'");
    target.pwePassword1 = finder.castView(view, R.id.pwePassword1, "field 'pwePassword1'");
    view = finder.findRequiredView(source, R.id.pwePassword2, "field 'pwePassword2'");
    target.pwePassword2 = finder.castView(view, R.id.pwePassword2, "field 'pwePassword2'");
    // The submit button is not kept as a field; the activity has a single handler, so the listener
    // ignores which view was tapped.
    view = finder.findRequiredView(source, R.id.btnSuccess, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tbBindPhoneNum = null;
    target.pwePassword1 = null;
    target.pwePassword2 = null;
  }
}
