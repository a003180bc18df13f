/*
 * ButterKnife binding for RegisterFragment. bind looks up each required view by id in source,
 * casts it and assigns it to the fragment's package-private field. It also routes clicks on
 * btnSubmitPhone and textVerificationCode into the fragment's single onClick, which switches on
 * the view id. unbind nulls the same five fields.
 */
package com.cyvolio.xunleijr.page.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvolio.xunleijr.R;

public class RegisterFragment$$ViewBinder<T extends com.cyvolio.xunleijr.page.login.RegisterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted description
    // names the field in that failure.
    view = finder.findRequiredView(source, R.id.editPhoneNumber, "field 'editPhoneNumber'");
    target.editPhoneNumber = finder.castView(view, R.id.editPhoneNumber, "field 'editPhoneNumber'");
    view = finder.findRequiredView(source, R.id.btnSubmitPhone, "field 'btnSubmitPhone' and method 'onClick'");
    target.btnSubmitPhone = finder.castView(view, R.id.btnSubmitPhone, "field 'btnSubmitPhone'");
    // The debouncing listener ignores a click that arrives while a previous one is still being
    // handled, on top of any check inside onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.editVerificationCode, "field 'editVerificationCode'");
    target.editVerificationCode = finder.castView(view, R.id.editVerificationCode, "field 'editVerificationCode'");
    view = finder.findRequiredView(source, R.id.textUserProtocol, "field 'textUserProtocol'");
    target.textUserProtocol = finder.castView(view, R.id.textUserProtocol, "field 'textUserProtocol'");
    view = finder.findRequiredView(source, R.id.textVerificationCode, "field 'textVerificationCode' and method 'onClick'");
    target.textVerificationCode = finder.castView(view, R.id.textVerificationCode, "field 'textVerificationCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.editPhoneNumber = null;
    target.btnSubmitPhone = null;
    target.editVerificationCode = null;
    target.textUserProtocol = null;
    target.textVerificationCode = null;
  }
}
