/*
 * Generated binder that fills three view fields of a FundTransactionRecordActivity with views
 * found by id in the source, and clears them again. Each lookup uses findRequiredView and then
 * castView, so binding fails if a view is missing or has the wrong type. unbind sets the fields to
 * null, after which any code that touches them would hit a null reference.
 */
package com.cyvolio.xunleijr.page.me.fundaccount;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.listemptyview.EmptyView;
import com.cyvolio.xunleijr.widget.title.TitleBar;

/**
 * Typed on T so that the same field assignments work for any subclass of the activity.
 */
public class FundTransactionRecordActivity$$ViewBinder<T extends FundTransactionRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tbTitleBar = (TitleBar) finder.castView((View) finder.findRequiredView(source, R.id.tbTitleBar, "field 'tbTitleBar'"), R.id.tbTitleBar, "field 'tbTitleBar'");
    target.pullToRefreshListView = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'"), R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    target.emptyView = (EmptyView) finder.castView((View) finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'"), R.id.emptyView, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.tbTitleBar = null;
    target.pullToRefreshListView = null;
    target.emptyView = null;
  }
}
