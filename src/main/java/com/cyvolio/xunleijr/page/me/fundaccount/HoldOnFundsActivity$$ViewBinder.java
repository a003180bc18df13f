/*
 * Wires the held-funds screen's views into HoldOnFundsActivity for ButterKnife. bind looks up the
 * title bar, the two section titles, the empty view, both lists and the pull-to-refresh container
 * by id and casts each into its field. unbind nulls the same seven fields. No click listeners are
 * attached here. The activity sets its own in initView.
 */
package com.cyvolio.xunleijr.page.me.fundaccount;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.listemptyview.EmptyView;
import com.cyvolio.xunleijr.widget.listview.NoScrollListView;
import com.cyvolio.xunleijr.widget.title.TitleBar;

public class HoldOnFundsActivity$$ViewBinder<T extends HoldOnFundsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tbTitleBar, "field 'tbTitleBar'");
    target.tbTitleBar = finder.castView(view, R.id.tbTitleBar, "field 'tbTitleBar'");
    view = finder.findRequiredView(source, R.id.textTitle1, "field 'textTitle1'");
    target.textTitle1 = finder.castView(view, R.id.textTitle1, "field 'textTitle1'");
    view = finder.findRequiredView(source, R.id.textTitle2, "field 'textTitle2'");
    target.textTitle2 = finder.castView(view, R.id.textTitle2, "field 'textTitle2'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.listHoldOn2, "field 'listHoldOn2'");
    target.listHoldOn2 = finder.castView(view, R.id.listHoldOn2, "field 'listHoldOn2'");
    view = finder.findRequiredView(source, R.id.listHoldOn1, "field 'listHoldOn1'");
    target.listHoldOn1 = finder.castView(view, R.id.listHoldOn1, "field 'listHoldOn1'");
    // The resource id uses underscores while the field is camel-case. The description string names
    // the field so that a failed lookup points to it.
    view = finder.findRequiredView(source, R.id.pull_refresh_scrollview, "field 'pullRefreshScrollview'");
    target.pullRefreshScrollview = finder.castView(view, R.id.pull_refresh_scrollview, "field 'pullRefreshScrollview'");
  }

  /**
   * Nulls every field set in bind so the activity's views can be released.
   */
  @Override
  public void unbind(T target) {
    target.tbTitleBar = null;
    target.textTitle1 = null;
    target.textTitle2 = null;
    target.emptyView = null;
    target.listHoldOn2 = null;
    target.listHoldOn1 = null;
    target.pullRefreshScrollview = null;
  }
}
