/*
 * Connects FragmentMe's annotated fields and click handler to the views of an inflated layout.
 * bind looks up each required view id in source, casts it into the matching target field where
 * there is one, and routes its clicks to target.onClick. unbind clears the fields again but does
 * not remove the listeners. Both methods must be kept in step with the annotations in FragmentMe.
 */
package com.cyvolio.xunleijr.page.main;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvolio.xunleijr.R;

/**
 * The bound T extends FragmentMe, so the binder writes FragmentMe's package-private fields
 * directly and also works for any subclass.
 */
public class FragmentMe$$ViewBinder<T extends FragmentMe> implements ViewBinder<T> {
  /**
   * Each lookup is required: if an id is missing from source, findRequiredView fails and uses the
   * description string to say which field or method needed it, so one missing view stops the whole
   * bind.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures only target, not this variable,
    // so reassigning it later has no effect on earlier listeners.
    View view;
    // The description names both the field and the method, because this view is assigned to a
    // field and also gets a click listener.
    view = finder.findRequiredView(source, R.id.cbPasswordSwitch, "field 'cbPasswordSwitch' and method 'onClick'");
    target.cbPasswordSwitch = finder.castView(view, R.id.cbPasswordSwitch, "field 'cbPasswordSwitch'");
    // DebouncingOnClickListener drops a click that follows another too quickly; FragmentMe.onClick
    // adds its own ClickUtils check on top, and all eleven listeners share that one method, which
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    view = finder.findRequiredView(source, R.id.llFundsAccountEmpty, "field 'llFundsAccountEmpty'");
    target.llFundsAccountEmpty = finder.castView(view, R.id.llFundsAccountEmpty, "field 'llFundsAccountEmpty'");
    view = finder.findRequiredView(source, R.id.llFundsAccountOpen, "field 'llFundsAccountOpen'");
    target.llFundsAccountOpen = finder.castView(view, R.id.llFundsAccountOpen, "field 'llFundsAccountOpen'");
    // The layout id and the field name differ here; the description carries the field name,
    // mToRefreshScrollView, so an error points at the Java side.
    view = finder.findRequiredView(source, R.id.pullToRefreshScrollView, "field 'mToRefreshScrollView'");
    target.mToRefreshScrollView = finder.castView(view, R.id.pullToRefreshScrollView, "field 'mToRefreshScrollView'");
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, the views carry only a click listener and have no field, so the local is the
    // only reference the binder holds to them.
    view = finder.findRequiredView(source, R.id.llFundsProfitOrLoss, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llFundsDayProfitOrLoss, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llHoldFunds, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llTransactionRecord, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llRiskGradeTest, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textFundsAccountEmpty, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llMore, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgSettting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chtextNewMessage, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the eleven fields assigned in bind are cleared; after this, any FragmentMe code that
   * reads a bound field would get null.
   */
  @Override public void unbind(T target) {
    target.cbPasswordSwitch = null;
    target.textFundAmount = null;
    target.textFundsDayProfitOrLoss = null;
    target.textFundsProfitOrLoss = null;
    target.textHoldFundsCount = null;
    target.textConfirmFundsCount = null;
    target.textRiskGrade = null;
    target.llFundsAccountEmpty = null;
    target.llFundsAccountOpen = null;
    target.mToRefreshScrollView = null;
    target.btnLogin = null;
  }
}
