/*
 * Connects HFundChoiceListView to its inflated layout. bind looks up each view by id under source,
 * casts it to the field's declared type and stores it, then routes clicks on the three fund row
 * containers to target.onClick. unbind only nulls the fields again. Every lookup uses
 * findRequiredView, so a layout missing any of these ids makes bind throw rather than leave a null
 * field.
 */
package com.cyvolio.xunleijr.widget.fundview;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.textview.ProfitTextView;

public class HFundChoiceListView$$ViewBinder<T extends HFundChoiceListView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textFundsChoiceTitel, "field 'textFundsChoiceTitel'");
    // castView casts to the field's type, so textProfitRate1 must be a ProfitTextView in the
    // layout, otherwise bind fails with this field named in the message.
    target.textFundsChoiceTitel = finder.castView(view, R.id.textFundsChoiceTitel, "field 'textFundsChoiceTitel'");
    view = finder.findRequiredView(source, R.id.textFundsChoiceContent, "field 'textFundsChoiceContent'");
    target.textFundsChoiceContent = finder.castView(view, R.id.textFundsChoiceContent, "field 'textFundsChoiceContent'");
    view = finder.findRequiredView(source, R.id.textProfitRate1, "field 'textProfitRate1'");
    target.textProfitRate1 = finder.castView(view, R.id.textProfitRate1, "field 'textProfitRate1'");
    view = finder.findRequiredView(source, R.id.textProfitType1, "field 'textProfitType1'");
    target.textProfitType1 = finder.castView(view, R.id.textProfitType1, "field 'textProfitType1'");
    view = finder.findRequiredView(source, R.id.textFundShortName1, "field 'textFundShortName1'");
    target.textFundShortName1 = finder.castView(view, R.id.textFundShortName1, "field 'textFundShortName1'");
    view = finder.findRequiredView(source, R.id.textProfitRate2, "field 'textProfitRate2'");
    target.textProfitRate2 = finder.castView(view, R.id.textProfitRate2, "field 'textProfitRate2'");
    view = finder.findRequiredView(source, R.id.textProfitType2, "field 'textProfitType2'");
    target.textProfitType2 = finder.castView(view, R.id.textProfitType2, "field 'textProfitType2'");
    view = finder.findRequiredView(source, R.id.textFundShortName2, "field 'textFundShortName2'");
    target.textFundShortName2 = finder.castView(view, R.id.textFundShortName2, "field 'textFundShortName2'");
    view = finder.findRequiredView(source, R.id.textProfitRate3, "field 'textProfitRate3'");
    target.textProfitRate3 = finder.castView(view, R.id.textProfitRate3, "field 'textProfitRate3'");
    view = finder.findRequiredView(source, R.id.textProfitType3, "field 'textProfitType3'");
    target.textProfitType3 = finder.castView(view, R.id.textProfitType3, "field 'textProfitType3'");
    view = finder.findRequiredView(source, R.id.textFundShortName3, "field 'textFundShortName3'");
    target.textFundShortName3 = finder.castView(view, R.id.textFundShortName3, "field 'textFundShortName3'");
    // The row containers have no field. They are looked up only to attach a click handler, and the
    // description names the method for the error message.
    view = finder.findRequiredView(source, R.id.llHFundChoice1, "method 'onClick'");
    // DebouncingOnClickListener shares one enabled flag across all such listeners and re-enables
    // it on the next main-thread pass, so a second click in that window, on any row, is dropped
    // before target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llHFundChoice2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llHFundChoice3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Listeners set in bind stay on the views and only the field references are cleared, so target
   * must not use these fields after unbind.
   */
  @Override public void unbind(T target) {
    target.textFundsChoiceTitel = null;
    target.textFundsChoiceContent = null;
    target.textProfitRate1 = null;
    target.textProfitType1 = null;
    target.textFundShortName1 = null;
    target.textProfitRate2 = null;
    target.textProfitType2 = null;
    target.textFundShortName2 = null;
    target.textProfitRate3 = null;
    target.textProfitType3 = null;
    target.textFundShortName3 = null;
  }
}
