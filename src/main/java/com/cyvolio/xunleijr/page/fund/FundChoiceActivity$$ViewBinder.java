/*
 * Connects FundChoiceActivity's view fields to the views in its layout and wires the llYingMi
 * view's click to the activity's onClick. bind looks up each id in source, checks the view's type
 * and assigns it to the matching field; unbind sets those fields back to null.
 */
package com.cyvolio.xunleijr.page.fund;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;

public class FundChoiceActivity$$ViewBinder<T extends com.cyvolio.xunleijr.page.fund.FundChoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is absent, and castView
    // does the same when the view's type doesn't match the field. A layout change that breaks a
    // binding therefore shows up at bind time.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.imageFundBannerBackground, "field 'imageFundBannerBackground'");
    target.imageFundBannerBackground = finder.castView(view, R.id.imageFundBannerBackground, "field 'imageFundBannerBackground'");
    view = finder.findRequiredView(source, R.id.textFundsTopicContent1, "field 'textFundsTopicContent1'");
    target.textFundsTopicContent1 = finder.castView(view, R.id.textFundsTopicContent1, "field 'textFundsTopicContent1'");
    view = finder.findRequiredView(source, R.id.textFundsTopicContent2, "field 'textFundsTopicContent2'");
    target.textFundsTopicContent2 = finder.castView(view, R.id.textFundsTopicContent2, "field 'textFundsTopicContent2'");
    view = finder.findRequiredView(source, R.id.textFundsTopicTitle2, "field 'textFundsTopicTitle2'");
    target.textFundsTopicTitle2 = finder.castView(view, R.id.textFundsTopicTitle2, "field 'textFundsTopicTitle2'");
    view = finder.findRequiredView(source, R.id.textFundsTopicTitle1, "field 'textFundsTopicTitle1'");
    target.textFundsTopicTitle1 = finder.castView(view, R.id.textFundsTopicTitle1, "field 'textFundsTopicTitle1'");
    view = finder.findRequiredView(source, R.id.pull_refresh_scrollview, "field 'pullRefreshScrollview'");
    target.pullRefreshScrollview = finder.castView(view, R.id.pull_refresh_scrollview, "field 'pullRefreshScrollview'");
    view = finder.findRequiredView(source, R.id.listviewFund, "field 'listviewFund'");
    target.listviewFund = finder.castView(view, R.id.listviewFund, "field 'listviewFund'");
    view = finder.findRequiredView(source, R.id.llYingMi, "method 'onClick'");
    // The debouncing listener collapses rapid repeated clicks into one before forwarding to
    // target.onClick. The activity's own isFastClick check adds a second guard.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the click listener set in bind stays on the view.
    target.titleBar = null;
    target.imageFundBannerBackground = null;
    target.textFundsTopicContent1 = null;
    target.textFundsTopicContent2 = null;
    target.textFundsTopicTitle2 = null;
    target.textFundsTopicTitle1 = null;
    target.pullRefreshScrollview = null;
    target.listviewFund = null;
  }
}
