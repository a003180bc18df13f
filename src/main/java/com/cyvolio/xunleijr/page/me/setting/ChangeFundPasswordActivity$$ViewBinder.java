/*
 * Wires the change-fund-password screen's views into its fields through ButterKnife. bind looks up
 * each required view by id in source, casts it to the field's type and stores it on target. It
 * also attaches click listeners to the SMS-code text and the change button, and both route to
 * target.onClick. unbind clears the five stored view fields.
 */
package com.cyvolio.xunleijr.page.me.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.edittext.ClearEditText;
import com.cyvolio.xunleijr.widget.textview.PasswordLinearLayout;
import com.cyvolio.xunleijr.widget.title.TitleBar;

public class ChangeFundPasswordActivity$$ViewBinder<T extends ChangeFundPasswordActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is missing from source, so a
    // layout lacking any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.etFundPhone, "field 'etFundPhone'");
    target.etFundPhone = finder.castView(view, R.id.etFundPhone, "field 'etFundPhone'");
    view = finder.findRequiredView(source, R.id.etIdentifyingCode, "field 'etIdentifyingCode'");
    target.etIdentifyingCode = finder.castView(view, R.id.etIdentifyingCode, "field 'etIdentifyingCode'");
    view = finder.findRequiredView(source, R.id.tvGetSmsCode, "field 'tvGetSmsCode' and method 'onClick'");
    target.tvGetSmsCode = finder.castView(view, R.id.tvGetSmsCode, "field 'tvGetSmsCode'");
    // DebouncingOnClickListener drops a click that arrives right after another, on top of the
    // activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.etFundPassword, "field 'etFundPassword'");
    target.etFundPassword = finder.castView(view, R.id.etFundPassword, "field 'etFundPassword'");
    // The change button is used only for its listener, so it is looked up but never stored, and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btnChangePassword, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.etFundPhone = null;
    target.etIdentifyingCode = null;
    target.tvGetSmsCode = null;
    target.etFundPassword = null;
  }
}
