/*
 * Connects VFundChoiceListView to its inflated layout. bind finds each view by id under source,
 * casts it to the field's type and stores it, and routes clicks on the title, the rlContext
 * container and the two fund rows to target.onClick. findRequiredView makes bind throw if any id
 * is missing. unbind nulls the fields and leaves the click listeners in place.
 */
package com.cyvolio.xunleijr.widget.fundview;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.volley.toolbox.NetworkImageView;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.textview.ProfitTextView;

public class VFundChoiceListView$$ViewBinder<T extends VFundChoiceListView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title is both a field and a click target, so one lookup serves both and the description
    // names each.
    view = finder.findRequiredView(source, R.id.textFundsChoiceTitel, "field 'textFundsChoiceTitel' and method 'onClick'");
    target.textFundsChoiceTitel = finder.castView(view, R.id.textFundsChoiceTitel, "field 'textFundsChoiceTitel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imageFundChoice, "field 'imageFundChoice'");
    // castView checks against NetworkImageView here, so the layout's imageFundChoice must be that
    // image view type.
    target.imageFundChoice = finder.castView(view, R.id.imageFundChoice, "field 'imageFundChoice'");
    view = finder.findRequiredView(source, R.id.textContent, "field 'textContent'");
    target.textContent = finder.castView(view, R.id.textContent, "field 'textContent'");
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
    // rlContext is looked up only for its click; onClick treats it the same as a title click.
    view = finder.findRequiredView(source, R.id.rlContext, "method 'onClick'");
    // Every DebouncingOnClickListener shares one enabled flag. A click on any of these four views
    // right after another, before the main thread re-enables it, is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llVFundChoice1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llVFundChoice2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the nine fields are cleared; the views keep listeners that still hold target.
   */
  @Override public void unbind(T target) {
    target.textFundsChoiceTitel = null;
    target.imageFundChoice = null;
    target.textContent = null;
    target.textProfitRate1 = null;
    target.textProfitType1 = null;
    target.textFundShortName1 = null;
    target.textProfitRate2 = null;
    target.textProfitType2 = null;
    target.textFundShortName2 = null;
  }
}
