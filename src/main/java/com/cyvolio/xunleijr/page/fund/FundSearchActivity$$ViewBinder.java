/*
 * Binds the search box, the result-count label and the result list of FundSearchActivity by id
 * into the target's fields, and nulls all three on unbind. Each lookup is required, so a layout
 * missing one of the ids makes binding fail, citing the quoted field name.
 */
package com.cyvolio.xunleijr.page.fund;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;

public class FundSearchActivity$$ViewBinder<T extends com.cyvolio.xunleijr.page.fund.FundSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.searchView, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.searchView, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.tvSearchContent, "field 'tvSearchContent'");
    target.tvSearchContent = finder.castView(view, R.id.tvSearchContent, "field 'tvSearchContent'");
    view = finder.findRequiredView(source, R.id.listContent, "field 'listContent'");
    target.listContent = finder.castView(view, R.id.listContent, "field 'listContent'");
  }

  @Override
  public void unbind(T target) {
    target.searchView = null;
    target.tvSearchContent = null;
    target.listContent = null;
  }
}
