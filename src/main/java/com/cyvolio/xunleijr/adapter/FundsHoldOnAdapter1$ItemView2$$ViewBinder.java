/*
 * Binds five views of a held-fund purchase row into FundsHoldOnAdapter1.ItemView2. Each id must
 * exist in the source and is cast to its field's type, and unbind sets all five fields back to
 * null.
 */
package com.cyvolio.xunleijr.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.textview.ShowTextView;

public class FundsHoldOnAdapter1$ItemView2$$ViewBinder<T extends FundsHoldOnAdapter1.ItemView2> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the row view that the holder's constructor passes to ButterKnife.bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textFundName, "field 'textFundName'");
    target.textFundName = finder.castView(view, R.id.textFundName, "field 'textFundName'");
    view = finder.findRequiredView(source, R.id.textFundType, "field 'textFundType'");
    target.textFundType = finder.castView(view, R.id.textFundType, "field 'textFundType'");
    view = finder.findRequiredView(source, R.id.textTradeAmount, "field 'textTradeAmount'");
    // castView throws unless this view is a ShowTextView.
    target.textTradeAmount = finder.castView(view, R.id.textTradeAmount, "field 'textTradeAmount'");
    view = finder.findRequiredView(source, R.id.textPurchaseDate, "field 'textPurchaseDate'");
    target.textPurchaseDate = finder.castView(view, R.id.textPurchaseDate, "field 'textPurchaseDate'");
    view = finder.findRequiredView(source, R.id.textPurchaseStatus, "field 'textPurchaseStatus'");
    target.textPurchaseStatus = finder.castView(view, R.id.textPurchaseStatus, "field 'textPurchaseStatus'");
  }

  /**
   * unbind clears exactly the fields that bind fills, so no view reference survives it.
   */
  @Override public void unbind(T target) {
    target.textFundName = null;
    target.textFundType = null;
    target.textTradeAmount = null;
    target.textPurchaseDate = null;
    target.textPurchaseStatus = null;
  }
}
