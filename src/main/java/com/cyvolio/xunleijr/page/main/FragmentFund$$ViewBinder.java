/*
 * Connects FragmentFund's view fields and click handler to the inflated layout. bind looks up each
 * id in source through the ButterKnife Finder, casts it into the matching target field, and wires
 * three clickable views to target.onClick. unbind clears the same seven fields, so it comes after
 * bind, and the target must not use those fields afterwards.
 */
package com.cyvolio.xunleijr.page.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.volley.toolbox.NetworkImageView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.fundview.HFundChoiceListView;
import com.cyvolio.xunleijr.widget.fundview.VFundChoiceListView;

public class FragmentFund$$ViewBinder<T extends com.cyvolio.xunleijr.page.main.FragmentFund> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description if the id is absent, and castView fails
    // the same way if the view is not of the field's type. A layout change therefore shows up at
    // bind time rather than later as a null field.
    target.mPullRefreshScrollView = finder.castView((View) finder.findRequiredView(source, R.id.pull_refresh_scrollview, "field 'mPullRefreshScrollView'"), R.id.pull_refresh_scrollview, "field 'mPullRefreshScrollView'");
    View view;
    view = finder.findRequiredView(source, R.id.imageTopImage, "field 'imageTopImage' and method 'onClick'");
    target.imageTopImage = finder.castView(view, R.id.imageTopImage, "field 'imageTopImage'");
    // DebouncingOnClickListener drops a second click posted before the main thread has run again;
    // target.onClick adds its own fast-click check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.viewHeightChoice = finder.castView((View) finder.findRequiredView(source, R.id.viewHeightChoice, "field 'viewHeightChoice'"), R.id.viewHeightChoice, "field 'viewHeightChoice'");
    target.viewStateChoice = finder.castView((View) finder.findRequiredView(source, R.id.viewStateChoice, "field 'viewStateChoice'"), R.id.viewStateChoice, "field 'viewStateChoice'");
    target.viewVFundChoice1 = finder.castView((View) finder.findRequiredView(source, R.id.viewVFundChoice1, "field 'viewVFundChoice1'"), R.id.viewVFundChoice1, "field 'viewVFundChoice1'");
    target.viewVFundChoice2 = finder.castView((View) finder.findRequiredView(source, R.id.viewVFundChoice2, "field 'viewVFundChoice2'"), R.id.viewVFundChoice2, "field 'viewVFundChoice2'");
    target.viewVFundChoice3 = finder.castView((View) finder.findRequiredView(source, R.id.viewVFundChoice3, "field 'viewVFundChoice3'"), R.id.viewVFundChoice3, "field 'viewVFundChoice3'");
    // textMoreFund and llYingMi get only a listener, not a field, so unbind has nothing to clear
    // for them and their listeners stay on the views.
    view = finder.findRequiredView(source, R.id.textMoreFund, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.llYingMi, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPullRefreshScrollView = null;
    target.imageTopImage = null;
    target.viewHeightChoice = null;
    target.viewStateChoice = null;
    target.viewVFundChoice1 = null;
    target.viewVFundChoice2 = null;
    target.viewVFundChoice3 = null;
  }
}
