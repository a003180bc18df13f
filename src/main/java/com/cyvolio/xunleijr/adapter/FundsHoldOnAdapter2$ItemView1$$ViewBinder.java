/*
 * Binds six views of a held-fund position row into FundsHoldOnAdapter2.ItemView1. Each id is
 * looked up in the source, binding fails when one is absent, and each view is cast to its field's
 * type; unbind nulls the same six fields.
 */
package com.cyvolio.xunleijr.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.textview.ProfitTextView;

/**
 * T extends ItemView1, so one binder serves that holder or any subclass, and the holder's
 * package-private fields can be reached from this package.
 */
public class FundsHoldOnAdapter2$ItemView1$$ViewBinder<T extends FundsHoldOnAdapter2.ItemView1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textFundName, "field 'textFundName'");
    target.textFundName = finder.castView(view, R.id.textFundName, "field 'textFundName'");
    view = finder.findRequiredView(source, R.id.textFundType, "field 'textFundType'");
    target.textFundType = finder.castView(view, R.id.textFundType, "field 'textFundType'");
    // textYesterdayProfit must be a ProfitTextView in the layout, or the cast below throws when
    // the row is first bound.
    view = finder.findRequiredView(source, R.id.textYesterdayProfit, "field 'textYesterdayProfit'");
    target.textYesterdayProfit = finder.castView(view, R.id.textYesterdayProfit, "field 'textYesterdayProfit'");
    view = finder.findRequiredView(source, R.id.textTotalShare, "field 'textTotalShare'");
    target.textTotalShare = finder.castView(view, R.id.textTotalShare, "field 'textTotalShare'");
    view = finder.findRequiredView(source, R.id.textTotalShareAsset, "field 'textTotalShareAsset'");
    target.textTotalShareAsset = finder.castView(view, R.id.textTotalShareAsset, "field 'textTotalShareAsset'");
    view = finder.findRequiredView(source, R.id.textTotalProfit, "field 'textTotalProfit'");
    target.textTotalProfit = finder.castView(view, R.id.textTotalProfit, "field 'textTotalProfit'");
  }

  @Override public void unbind(T target) {
    target.textFundName = null;
    target.textFundType = null;
    target.textYesterdayProfit = null;
    target.textTotalShare = null;
    target.textTotalShareAsset = null;
    target.textTotalProfit = null;
  }
}
