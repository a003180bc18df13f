/*
 * Looks up the three views of a search result row by id in the source and stores them on the
 * ItemView holder, then clears them on unbind. Each lookup throws if the id is absent, so the row
 * layout must contain all three.
 */
package com.cyvolio.xunleijr.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;

public class FundSearchAdapter$ItemView$$ViewBinder<T extends FundSearchAdapter.ItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvFundCode, "field 'tvFundCode'");
    target.tvFundCode = finder.castView(view, R.id.tvFundCode, "field 'tvFundCode'");
    view = finder.findRequiredView(source, R.id.tvFundName, "field 'tvFundName'");
    target.tvFundName = finder.castView(view, R.id.tvFundName, "field 'tvFundName'");
    // dividerLine is a plain View field, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.dividerLine, "field 'dividerLine'");
    target.dividerLine = view;
  }

  @Override public void unbind(T target) {
    target.tvFundCode = null;
    target.tvFundName = null;
    target.dividerLine = null;
  }
}
