/*
 * Binds UnBindFundCardActivity's title bar and password grid by id. It wires the forget view so
 * that a debounced click calls the activity's no-argument onClick, and unbind clears the two
 * fields.
 */
package com.cyvolio.xunleijr.page.me.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.password.GridPasswordView;
import com.cyvolio.xunleijr.widget.title.TitleBar;

public class UnBindFundCardActivity$$ViewBinder<T extends UnBindFundCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.titleBar = finder.castView((View) finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'"), R.id.titleBar, "field 'titleBar'");
    target.gridPasswordView = finder.castView((View) finder.findRequiredView(source, R.id.gridPasswordView, "field 'gridPasswordView'"), R.id.gridPasswordView, "field 'gridPasswordView'");
    // The forget view has no field, only a click handler, and that handler takes no View argument.
    view = finder.findRequiredView(source, R.id.tvForget, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.gridPasswordView = null;
  }
}
