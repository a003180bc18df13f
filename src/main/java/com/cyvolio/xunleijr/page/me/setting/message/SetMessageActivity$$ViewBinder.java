/*
 * Binds SetMessageActivity's title bar, tab strip and view pager by id into its fields, failing if
 * any id is missing. unbind nulls the same three fields.
 */
package com.cyvolio.xunleijr.page.me.setting.message;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.title.TitleBar;
import com.cyvolio.xunleijr.widget.viewpager.indicator.NavigationTabStrip;

public class SetMessageActivity$$ViewBinder<T extends SetMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tbTitle, "field 'tbTitle'");
    target.tbTitle = finder.castView(view, R.id.tbTitle, "field 'tbTitle'");
    view = finder.findRequiredView(source, R.id.rgSegmentedGroup, "field 'rgSegmentedGroup'");
    target.rgSegmentedGroup = finder.castView(view, R.id.rgSegmentedGroup, "field 'rgSegmentedGroup'");
    // The id is viewpager but the field is mViewPager, and the description string names the field.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.tbTitle = null;
    target.rgSegmentedGroup = null;
    target.mViewPager = null;
  }
}
