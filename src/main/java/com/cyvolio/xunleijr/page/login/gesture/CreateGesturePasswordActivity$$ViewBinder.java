/*
 * Connects CreateGesturePasswordActivity's title bar, header text and lock view fields to their
 * layout views on bind, and nulls them on unbind. Each lookup goes through the Finder's
 * required-view check and cast. A missing id or a wrong view type therefore fails at bind time,
 * with the quoted field name in the message.
 */
package com.cyvolio.xunleijr.page.login.gesture;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;

public class CreateGesturePasswordActivity$$ViewBinder<T extends CreateGesturePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tbCreateGesturePassword, "field 'tbCreateGesturePassword'");
    target.tbCreateGesturePassword = finder.castView(view, R.id.tbCreateGesturePassword, "field 'tbCreateGesturePassword'");
    view = finder.findRequiredView(source, R.id.gesturepwd_create_text, "field 'mHeaderText'");
    target.mHeaderText = finder.castView(view, R.id.gesturepwd_create_text, "field 'mHeaderText'");
    view = finder.findRequiredView(source, R.id.activity_create_gesture_password, "field 'mLockPatternView'");
    target.mLockPatternView = finder.castView(view, R.id.activity_create_gesture_password, "field 'mLockPatternView'");
  }

  /**
   * Only the three fields that bind set are cleared; the rest of the target's state is left as is.
   */
  @Override public void unbind(T target) {
    target.tbCreateGesturePassword = null;
    target.mHeaderText = null;
    target.mLockPatternView = null;
  }
}
