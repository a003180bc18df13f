/*
 * Binds the status screen. The title bar, the two reminder texts and btnSuccess are looked up by
 * id and stored in PhoneNumStatusActivity. btnSuccess and tvChangePhoneNum get debouncing
 * listeners that both call onClick(View), and unbind clears the four fields.
 */
package com.cyvolio.xunleijr.page.login.xunleibindPhone;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.title.TitleBar;

public class PhoneNumStatusActivity$$ViewBinder<T extends PhoneNumStatusActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tbTitleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.tbTitleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tvRemind1, "field 'tvRemind1'");
    target.tvRemind1 = finder.castView(view, R.id.tvRemind1, "field 'tvRemind1'");
    view = finder.findRequiredView(source, R.id.tvRemind2, "field 'tvRemind2'");
    target.tvRemind2 = finder.castView(view, R.id.tvRemind2, "field 'tvRemind2'");
    // btnSuccess is both a field and a click target, because the activity relabels it and also
    // handles its taps.
    view = finder.findRequiredView(source, R.id.btnSuccess, "field 'btnSuccess' and method 'onClick'");
    target.btnSuccess = finder.castView(view, R.id.btnSuccess, "field 'btnSuccess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvChangePhoneNum only gets a listener; the activity tells it apart from btnSuccess by view
    // id.
    view = finder.findRequiredView(source, R.id.tvChangePhoneNum, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.tvRemind1 = null;
    target.tvRemind2 = null;
    target.btnSuccess = null;
  }
}
