/*
 * Connects SettingActivity's annotated fields and its click handler to the views in the inflated
 * layout. bind looks up each id through the Finder, which raises an error when a required view is
 * missing. It casts each view to the field's type and stores it on the target. Six of the views
 * also get a DebouncingOnClickListener that forwards to target.onClick. unbind clears the twelve
 * view fields so the activity no longer holds them.
 */
package com.cyvolio.xunleijr.page.me.setting;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.title.TitleBar;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string argument only names the field or method in the error raised when the id is absent
    // or the view has the wrong type. Field names here must match the activity's declarations,
    // because this class writes the fields directly.
    target.switchButton = finder.castView((View) finder.findRequiredView(source, R.id.switchButton, "field 'switchButton'"), R.id.switchButton, "field 'switchButton'");
    // One lookup serves both the field and the listener, and the view local is reused for each id
    // that has a click handler.
    view = finder.findRequiredView(source, R.id.textChangeGesturePassword, "field 'txChangeGesture' and method 'onClick'");
    target.txChangeGesture = finder.castView(view, R.id.textChangeGesturePassword, "field 'txChangeGesture'");
    // Clicks pass through ButterKnife's debouncing listener before reaching onClick, which then
    // runs its own fast-double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSetGesturePassword = finder.castView((View) finder.findRequiredView(source, R.id.llSetGesturePassword, "field 'llSetGesturePassword'"), R.id.llSetGesturePassword, "field 'llSetGesturePassword'");
    view = finder.findRequiredView(source, R.id.hideSwitchButton, "field 'hideSwitchButton' and method 'onClick'");
    target.hideSwitchButton = finder.castView(view, R.id.hideSwitchButton, "field 'hideSwitchButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llhideGesturePassword = finder.castView((View) finder.findRequiredView(source, R.id.llhideGesturePassword, "field 'llhideGesturePassword'"), R.id.llhideGesturePassword, "field 'llhideGesturePassword'");
    view = finder.findRequiredView(source, R.id.tvChangeLoginPassword, "field 'tvChangeLoginPassword' and method 'onClick'");
    target.tvChangeLoginPassword = finder.castView(view, R.id.tvChangeLoginPassword, "field 'tvChangeLoginPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnExitLog, "field 'btnExitLog' and method 'onClick'");
    target.btnExitLog = finder.castView(view, R.id.btnExitLog, "field 'btnExitLog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // titltBar has no click handler, so a plain lookup and cast is enough.
    target.titltBar = finder.castView((View) finder.findRequiredView(source, R.id.titltBar, "field 'titltBar'"), R.id.titltBar, "field 'titltBar'");
    view = finder.findRequiredView(source, R.id.tvChangeFundPassword, "field 'tvChangeFundPassword' and method 'onClick'");
    target.tvChangeFundPassword = finder.castView(view, R.id.tvChangeFundPassword, "field 'tvChangeFundPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pullToRefreshScrollView = finder.castView((View) finder.findRequiredView(source, R.id.pullToRefreshScrollView, "field 'pullToRefreshScrollView'"), R.id.pullToRefreshScrollView, "field 'pullToRefreshScrollView'");
    target.tvUserName = finder.castView((View) finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'"), R.id.tvUserName, "field 'tvUserName'");
    target.tvRealName = finder.castView((View) finder.findRequiredView(source, R.id.tvRealName, "field 'tvRealName'"), R.id.tvRealName, "field 'tvRealName'");
    // llIndividualAccount is bound only for its click and has no field in the activity, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.llIndividualAccount, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the same twelve fields bind assigned. After this the activity's view fields are null,
   * so code that runs later must not use them.
   */
  @Override public void unbind(T target) {
    target.switchButton = null;
    target.txChangeGesture = null;
    target.llSetGesturePassword = null;
    target.hideSwitchButton = null;
    target.llhideGesturePassword = null;
    target.tvChangeLoginPassword = null;
    target.btnExitLog = null;
    target.titltBar = null;
    target.tvChangeFundPassword = null;
    target.pullToRefreshScrollView = null;
    target.tvUserName = null;
    target.tvRealName = null;
  }
}
