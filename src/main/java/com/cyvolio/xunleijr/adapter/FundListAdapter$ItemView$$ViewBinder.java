/*
 * Binds the six views of a fund list row to FundListAdapter.ItemView's package-private fields, and
 * clears them in unbind. FundListAdapter.ItemView's constructor reaches it through
 * ButterKnife.bind, with the row view as source.
 */
package com.cyvolio.xunleijr.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;

public class FundListAdapter$ItemView$$ViewBinder<T extends FundListAdapter.ItemView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textUnitValue, "field 'textUnitValue'");
    target.textUnitValue = finder.castView(view, R.id.textUnitValue, "field 'textUnitValue'");
    view = finder.findRequiredView(source, R.id.textRateAnnu, "field 'textRateAnnu'");
    target.textRateAnnu = finder.castView(view, R.id.textRateAnnu, "field 'textRateAnnu'");
    view = finder.findRequiredView(source, R.id.textRateUnit, "field 'textRateUnit'");
    target.textRateUnit = finder.castView(view, R.id.textRateUnit, "field 'textRateUnit'");
    view = finder.findRequiredView(source, R.id.textPurchaseMinAmount, "field 'textPurchaseMinAmount'");
    target.textPurchaseMinAmount = finder.castView(view, R.id.textPurchaseMinAmount, "field 'textPurchaseMinAmount'");
    view = finder.findRequiredView(source, R.id.textFundType, "field 'textFundType'");
    target.textFundType = finder.castView(view, R.id.textFundType, "field 'textFundType'");
    view = finder.findRequiredView(source, R.id.textFundName, "field 'textFundName'");
    target.textFundName = finder.castView(view, R.id.textFundName, "field 'textFundName'");
  }

  /**
   * Sets every field bound above back to null.
   */
  @Override public void unbind(T target) {
    target.textUnitValue = null;
    target.textRateAnnu = null;
    target.textRateUnit = null;
    target.textPurchaseMinAmount = null;
    target.textFundType = null;
    target.textFundName = null;
  }
}
