/*
 * Wires the fund-account screen's layout views and click handler into FundsAccountInfoActivity for
 * ButterKnife. bind looks up each view by resource id in source, casts it into the matching field
 * on target, and attaches debouncing listeners that all forward to target.onClick, so one method
 * handles every tappable row. unbind later nulls the same nine fields. The listeners stay attached
 * to the views. bind needs the layout already inflated, because findRequiredView fails on any id
 * it cannot find.
 */
package com.cyvolio.xunleijr.page.me.fundaccount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.textview.ShowTextView;
import com.cyvolio.xunleijr.widget.textview.ProfitTextView;
import com.cyvolio.xunleijr.widget.title.TitleBar;

/**
 * Generic over subclasses of the activity, so a subclass can reuse this binder while the fields
 * keep their declared types.
 */
public class FundsAccountInfoActivity$$ViewBinder<T extends FundsAccountInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description string that ButterKnife uses in its error message when the
    // id is missing or the cast fails, which helps pinpoint a layout mismatch.
    view = finder.findRequiredView(source, R.id.tbTitleBar, "field 'tbTitleBar'");
    target.tbTitleBar = finder.castView(view, R.id.tbTitleBar, "field 'tbTitleBar'");
    view = finder.findRequiredView(source, R.id.textFundAmount, "field 'textFundAmount'");
    target.textFundAmount = finder.castView(view, R.id.textFundAmount, "field 'textFundAmount'");
    view = finder.findRequiredView(source, R.id.textFundsDayProfitOrLoss, "field 'textFundsDayProfitOrLoss'");
    target.textFundsDayProfitOrLoss = finder.castView(view, R.id.textFundsDayProfitOrLoss, "field 'textFundsDayProfitOrLoss'");
    view = finder.findRequiredView(source, R.id.textFundsProfitOrLoss, "field 'textFundsProfitOrLoss'");
    target.textFundsProfitOrLoss = finder.castView(view, R.id.textFundsProfitOrLoss, "field 'textFundsProfitOrLoss'");
    view = finder.findRequiredView(source, R.id.textHoldFundsCount, "field 'textHoldFundsCount'");
    target.textHoldFundsCount = finder.castView(view, R.id.textHoldFundsCount, "field 'textHoldFundsCount'");
    view = finder.findRequiredView(source, R.id.textConfirmFundsCount, "field 'textConfirmFundsCount'");
    target.textConfirmFundsCount = finder.castView(view, R.id.textConfirmFundsCount, "field 'textConfirmFundsCount'");
    view = finder.findRequiredView(source, R.id.textRiskGrade, "field 'textRiskGrade'");
    target.textRiskGrade = finder.castView(view, R.id.textRiskGrade, "field 'textRiskGrade'");
    // This view is both stored in a field and made clickable, so the description names the field
    // and the method.
    view = finder.findRequiredView(source, R.id.llFundsAccountEmpty, "field 'llFundsAccountEmpty' and method 'onClick'");
    target.llFundsAccountEmpty = finder.castView(view, R.id.llFundsAccountEmpty, "field 'llFundsAccountEmpty'");
    // DebouncingOnClickListener drops a click that arrives while a previous click is still being
    // handled. The activity's onClick adds its own fast-click check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llFundsAccountOpen, "field 'llFundsAccountOpen'");
    target.llFundsAccountOpen = finder.castView(view, R.id.llFundsAccountOpen, "field 'llFundsAccountOpen'");
    // The remaining rows are never stored in fields. Only their click listeners are set, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.llFundsProfitOrLoss, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llFundsDayProfitOrLoss, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llHoldFunds, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llTransactionRecord, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llRiskGradeTest, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears only the field references so the views can be garbage-collected with the activity.
   * Listeners set in bind are not removed.
   */
  @Override
  public void unbind(T target) {
    target.tbTitleBar = null;
    target.textFundAmount = null;
    target.textFundsDayProfitOrLoss = null;
    target.textFundsProfitOrLoss = null;
    target.textHoldFundsCount = null;
    target.textConfirmFundsCount = null;
    target.textRiskGrade = null;
    target.llFundsAccountEmpty = null;
    target.llFundsAccountOpen = null;
  }
}
