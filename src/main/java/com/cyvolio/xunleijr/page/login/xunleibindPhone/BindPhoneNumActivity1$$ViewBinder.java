/*
 * Wires the first bind-phone screen to its layout. bind looks up each required view by id and
 * casts it into the matching field of the activity. It gives the two buttons debouncing listeners
 * that forward to the activity's onClick(View), and unbind clears the stored fields.
 */
package com.cyvolio.xunleijr.page.login.xunleibindPhone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.title.TitleBar;

public class BindPhoneNumActivity1$$ViewBinder<T extends BindPhoneNumActivity1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tbBindPhoneNum1, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.tbBindPhoneNum1, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etIdentifyingCode, "field 'etIdentifyingCode'");
    target.etIdentifyingCode = finder.castView(view, R.id.etIdentifyingCode, "field 'etIdentifyingCode'");
    // This view is both a field and a click target, so one lookup serves both. findRequiredView
    // throws if the id is missing from the inflated layout, so a renamed id fails at bind time.
    view = finder.findRequiredView(source, R.id.tvGetSmsCodeForBindPhoneNum1, "field 'tvGetSmsCodeForBindPhoneNum1' and method 'onClick'");
    target.tvGetSmsCodeForBindPhoneNum1 = finder.castView(view, R.id.tvGetSmsCodeForBindPhoneNum1, "field 'tvGetSmsCodeForBindPhoneNum1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btnNext only gets a listener; the activity keeps no field for it and tells the two buttons
    // apart by view id.
    view = finder.findRequiredView(source, R.id.btnNext, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the four stored fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.etPhone = null;
    target.etIdentifyingCode = null;
    target.tvGetSmsCodeForBindPhoneNum1 = null;
  }
}
