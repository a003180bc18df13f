/*
 * Binds six text views of a transaction record row into FundTransatRecordAdapter.ItemView by id,
 * and nulls all six on unbind. It throws if any id is missing from the source or belongs to a view
 * of an incompatible type.
 */
package com.cyvolio.xunleijr.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;

public class FundTransatRecordAdapter$ItemView$$ViewBinder<T extends FundTransatRecordAdapter.ItemView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls reuses the single local view: it looks up the required view, then casts it
   * to the field's type before storing it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textFundName, "field 'textFundName'");
    target.textFundName = finder.castView(view, R.id.textFundName, "field 'textFundName'");
    view = finder.findRequiredView(source, R.id.textTransactionDate, "field 'textTransactionDate'");
    target.textTransactionDate = finder.castView(view, R.id.textTransactionDate, "field 'textTransactionDate'");
    view = finder.findRequiredView(source, R.id.textPayStatus, "field 'textPayStatus'");
    target.textPayStatus = finder.castView(view, R.id.textPayStatus, "field 'textPayStatus'");
    view = finder.findRequiredView(source, R.id.textShare, "field 'textShare'");
    target.textShare = finder.castView(view, R.id.textShare, "field 'textShare'");
    view = finder.findRequiredView(source, R.id.textBuy, "field 'textBuy'");
    target.textBuy = finder.castView(view, R.id.textBuy, "field 'textBuy'");
    view = finder.findRequiredView(source, R.id.textUnit, "field 'textUnit'");
    target.textUnit = finder.castView(view, R.id.textUnit, "field 'textUnit'");
  }

  /**
   * After unbind the holder's fields are null, so the adapter must not read them until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.textFundName = null;
    target.textTransactionDate = null;
    target.textPayStatus = null;
    target.textShare = null;
    target.textBuy = null;
    target.textUnit = null;
  }
}
