/*
 * Fills the progress bar, date and money fields of a profit-or-loss row holder from the row's
 * view, and clears them again. bind looks up each id in the source, fails if the view is missing,
 * and casts the view to the field's declared type. unbind nulls the same three fields so the
 * holder stops referencing the row's views.
 */
package com.cyvolio.xunleijr.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.progressbar.MagicProgressBar;
import com.cyvolio.xunleijr.widget.textview.ProfitTextView;

public class FundsProfitOrLossAdapter$ItemView$$ViewBinder<T extends FundsProfitOrLossAdapter.ItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used to name the field in the error raised when the id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.magicProgressBar, "field 'magicProgressBar'");
    target.magicProgressBar = finder.castView(view, R.id.magicProgressBar, "field 'magicProgressBar'");
    view = finder.findRequiredView(source, R.id.textProfitOrLossDate, "field 'textProfitOrLossDate'");
    target.textProfitOrLossDate = finder.castView(view, R.id.textProfitOrLossDate, "field 'textProfitOrLossDate'");
    view = finder.findRequiredView(source, R.id.textProfitOrLossMoney, "field 'textProfitOrLossMoney'");
    target.textProfitOrLossMoney = finder.castView(view, R.id.textProfitOrLossMoney, "field 'textProfitOrLossMoney'");
  }

  /**
   * This must clear exactly the fields that bind set, or the holder keeps stale view references.
   */
  @Override public void unbind(T target) {
    target.magicProgressBar = null;
    target.textProfitOrLossDate = null;
    target.textProfitOrLossMoney = null;
  }
}
