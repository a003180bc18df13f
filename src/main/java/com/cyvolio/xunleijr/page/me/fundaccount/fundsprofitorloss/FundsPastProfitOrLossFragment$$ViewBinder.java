/*
 * Fills the two view fields of the past profit-or-loss fragment. bind looks up each required view
 * by id in the given source and casts it into its target field; unbind sets both fields back to
 * null.
 */
package com.cyvolio.xunleijr.page.me.fundaccount.fundsprofitorloss;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.listemptyview.EmptyView;

public class FundsPastProfitOrLossFragment$$ViewBinder<T extends FundsPastProfitOrLossFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.pullToRefreshListView = finder.castView((View) finder.findRequiredView(source, R.id.lvPullToRefresh, "field 'pullToRefreshListView'"), R.id.lvPullToRefresh, "field 'pullToRefreshListView'");
    target.emptyView = finder.castView((View) finder.findRequiredView(source, R.id.empTextView, "field 'emptyView'"), R.id.empTextView, "field 'emptyView'");
  }

  /**
   * Drops both view references, so they must not be used after unbind until bind runs again.
   */
  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.emptyView = null;
  }
}
