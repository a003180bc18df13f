package com.cyvolio.xunleijr.page.login.gesture;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvolio.xunleijr.R;

public class UnlockGesturePasswordActivity$$ViewBinder<T extends UnlockGesturePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_gesturepwd_unlock_welcome, "field 'textGesturepwdUnlockWelcome'");
    target.textGesturepwdUnlockWelcome = finder.castView(view, R.id.text_gesturepwd_unlock_welcome, "field 'textGesturepwdUnlockWelcome'");
    view = finder.findRequiredView(source, R.id.text_gesturepwd_unlock_failtip, "field 'textGesturepwdUnlockFailtip'");
    target.textGesturepwdUnlockFailtip = finder.castView(view, R.id.text_gesturepwd_unlock_failtip, "field 'textGesturepwdUnlockFailtip'");
    view = finder.findRequiredView(source, R.id.gesturepwd_unlock_lockview, "field 'gesturepwdUnlockLockview'");
    target.gesturepwdUnlockLockview = finder.castView(view, R.id.gesturepwd_unlock_lockview, "field 'gesturepwdUnlockLockview'");
    view = finder.findRequiredView(source, R.id.btn_gesturepwd_unlock_forget, "method 'onClick'");
    // ButterKnife's debouncing listener drops extra clicks that come in before the previous one
    // has been let through, so onClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  /**
   * Only the three fields are nulled; the click listener set in bind stays on the forget button.
   */
  @Override public void unbind(T target) {
    target.textGesturepwdUnlockWelcome = null;
    target.textGesturepwdUnlockFailtip = null;
    target.gesturepwdUnlockLockview = null;
  }
}
