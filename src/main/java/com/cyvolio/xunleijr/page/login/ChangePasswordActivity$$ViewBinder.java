/*
 * Finds the three password inputs by id and casts them into ChangePasswordActivity's fields. It
 * sends taps on btnChangePassword to the activity's onClick through a debouncing listener. A
 * missing id makes findRequiredView fail with the quoted description.
 */
package com.cyvolio.xunleijr.page.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvolio.xunleijr.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pswOldPassword, "field 'pswOldPassword'");
    target.pswOldPassword = finder.castView(view, R.id.pswOldPassword, "field 'pswOldPassword'");
    view = finder.findRequiredView(source, R.id.pswNewPassword1, "field 'pswNewPassword1'");
    target.pswNewPassword1 = finder.castView(view, R.id.pswNewPassword1, "field 'pswNewPassword1'");
    view = finder.findRequiredView(source, R.id.pswNewPassword2, "field 'pswNewPassword2'");
    target.pswNewPassword2 = finder.castView(view, R.id.pswNewPassword2, "field 'pswNewPassword2'");
    // The button is bound only as a click source, so it gets no field and unbind leaves it alone.
    // unbind nulls the three inputs so the activity stops holding their views.
    view = finder.findRequiredView(source, R.id.btnChangePassword, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.pswOldPassword = null;
    target.pswNewPassword1 = null;
    target.pswNewPassword2 = null;
  }
}
