/*
 * Looks up the guide screen's views in the source by id, casts them into the activity's fields,
 * and sends taps on both buttons to the activity's single onClick. unbind clears the fields again.
 * findRequiredView fails with the quoted description if an id is missing, so the layout must
 * contain all four ids.
 */
package com.cyvolio.xunleijr.page.launch;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvolio.xunleijr.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.pagerIndicate1, "field 'mPagerIndicator'");
    target.mPagerIndicator = finder.castView(view, R.id.pagerIndicate1, "field 'mPagerIndicator'");
    view = finder.findRequiredView(source, R.id.btnGuide, "field 'btnGuide' and method 'onClick'");
    target.btnGuide = finder.castView(view, R.id.btnGuide, "field 'btnGuide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // btnGotoMain is only a click source, unlike btnGuide, so it has no field and nothing to clear
    // in unbind.
    view = finder.findRequiredView(source, R.id.btnGotoMain, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.mPagerIndicator = null;
    target.btnGuide = null;
  }
}
