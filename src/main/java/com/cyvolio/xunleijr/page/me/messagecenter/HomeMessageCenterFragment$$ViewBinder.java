/*
 * Connects HomeMessageCenterFragment's list and empty-view fields to views found by id in the
 * inflated layout, and clears both on unbind.
 */
package com.cyvolio.xunleijr.page.me.messagecenter;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;

public class HomeMessageCenterFragment$$ViewBinder<T extends com.cyvolio.xunleijr.page.me.messagecenter.HomeMessageCenterFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type makes findRequiredView or castView fail, naming the
    // field quoted in the last argument.
    view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = finder.castView(view, R.id.pullToRefreshListView, "field 'mPullRefreshListView'");
    view = finder.findRequiredView(source, R.id.evEmptyView, "field 'evEmptyView'");
    target.evEmptyView = finder.castView(view, R.id.evEmptyView, "field 'evEmptyView'");
  }

  @Override public void unbind(T target) {
    target.mPullRefreshListView = null;
    target.evEmptyView = null;
  }
}
