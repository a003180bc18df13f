/*
 * Assigns ChangeGesturePasswordActivity's three bound view fields from views found by ID in the
 * given source and clears them again on unbind. bind must run before the activity reads these
 * fields. Each lookup passes a description naming the field, which ButterKnife uses in its error
 * message if the view is missing or of the wrong type.
 */
package com.cyvolio.xunleijr.page.login.gesture;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.gestureview.LockPatternView;
import com.cyvolio.xunleijr.widget.title.TitleBar;

public class ChangeGesturePasswordActivity$$ViewBinder<T extends ChangeGesturePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tbChangeGesturePassword, "field 'tbChangeGesturePassword'");
    target.tbChangeGesturePassword = finder.castView(view, R.id.tbChangeGesturePassword, "field 'tbChangeGesturePassword'");
    view = finder.findRequiredView(source, R.id.gesturepwd_create_text, "field 'mHeaderText'");
    target.mHeaderText = finder.castView(view, R.id.gesturepwd_create_text, "field 'mHeaderText'");
    view = finder.findRequiredView(source, R.id.activity_create_gesture_password, "field 'mLockPatternView'");
    target.mLockPatternView = finder.castView(view, R.id.activity_create_gesture_password, "field 'mLockPatternView'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null drops the activity's references to the views.
    target.tbChangeGesturePassword = null;
    target.mHeaderText = null;
    target.mLockPatternView = null;
  }
}
