/*
 * Binds the six views of a fund topic row into FundTopicAdapter.ItemView. Each id is looked up in
 * the source, must exist, and is cast to the field's declared type, so textRateAnnu must be a
 * ProfitTextView. unbind nulls every field so the holder no longer refers to the row's views.
 */
package com.cyvolio.xunleijr.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.textview.ProfitTextView;

public class FundTopicAdapter$ItemView$$ViewBinder<T extends FundTopicAdapter.ItemView> implements ButterKnife.ViewBinder<T> {
  /**
   * T is bounded by ItemView, so its package-private fields can be written from this package.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
   * After all six fields are nulled, bind must run again before the holder's fields are read.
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
