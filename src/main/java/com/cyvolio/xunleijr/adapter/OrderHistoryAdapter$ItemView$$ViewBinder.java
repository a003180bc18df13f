/*
 * Fills the eight view fields of an order-history row holder from the row's view. Each id must be
 * present in the source, and castView converts the found view to the field's declared type, such
 * as TextView, ShowTextView or Button. unbind nulls the same eight fields so the holder no longer
 * references the row's views.
 */
package com.cyvolio.xunleijr.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.textview.ShowTextView;

public class OrderHistoryAdapter$ItemView$$ViewBinder<T extends OrderHistoryAdapter.ItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string names the field in the error raised when this id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.textOrderHistoryTitle, "field 'textOrderHistoryTitle'");
    target.textOrderHistoryTitle = finder.castView(view, R.id.textOrderHistoryTitle, "field 'textOrderHistoryTitle'");
    view = finder.findRequiredView(source, R.id.textTransactionStatus, "field 'textTransactionStatus'");
    target.textTransactionStatus = finder.castView(view, R.id.textTransactionStatus, "field 'textTransactionStatus'");
    view = finder.findRequiredView(source, R.id.textProfitRate, "field 'textProfitRate'");
    target.textProfitRate = finder.castView(view, R.id.textProfitRate, "field 'textProfitRate'");
    // The cast target is the ShowTextView type declared on the holder's field, not a plain
    // TextView.
    view = finder.findRequiredView(source, R.id.textInvestAmount, "field 'textInvestAmount'");
    target.textInvestAmount = finder.castView(view, R.id.textInvestAmount, "field 'textInvestAmount'");
    view = finder.findRequiredView(source, R.id.textRedEnvelopeAmount, "field 'textRedEnvelopeAmount'");
    target.textRedEnvelopeAmount = finder.castView(view, R.id.textRedEnvelopeAmount, "field 'textRedEnvelopeAmount'");
    view = finder.findRequiredView(source, R.id.profitRateName, "field 'profitRateName'");
    target.profitRateName = finder.castView(view, R.id.profitRateName, "field 'profitRateName'");
    view = finder.findRequiredView(source, R.id.textTransactionDate, "field 'textTransactionDate'");
    target.textTransactionDate = finder.castView(view, R.id.textTransactionDate, "field 'textTransactionDate'");
    // The cancel control is cast to Button to match the holder field that receives the click
    // listener.
    view = finder.findRequiredView(source, R.id.btnCancleTransaction, "field 'btnCancleTransaction'");
    target.btnCancleTransaction = finder.castView(view, R.id.btnCancleTransaction, "field 'btnCancleTransaction'");
  }

  /**
   * This clears exactly the fields set in bind. Adding a bound view to the holder needs a matching
   * line in both methods.
   */
  @Override public void unbind(T target) {
    target.textOrderHistoryTitle = null;
    target.textTransactionStatus = null;
    target.textProfitRate = null;
    target.textInvestAmount = null;
    target.textRedEnvelopeAmount = null;
    target.profitRateName = null;
    target.textTransactionDate = null;
    target.btnCancleTransaction = null;
  }
}
