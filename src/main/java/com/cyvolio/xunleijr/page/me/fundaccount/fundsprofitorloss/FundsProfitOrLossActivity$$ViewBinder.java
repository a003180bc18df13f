/*
 * Fills the activity's title bar, view pager and tab strip fields. Each is looked up by id as a
 * required view and cast to its field's type, and unbind sets all three back to null.
 */
package com.cyvolio.xunleijr.page.me.fundaccount.fundsprofitorloss;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.title.TitleBar;
import com.cyvolio.xunleijr.widget.viewpager.indicator.NavigationTabStrip;

public class FundsProfitOrLossActivity$$ViewBinder<T extends FundsProfitOrLossActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tbTitle = finder.castView((View) finder.findRequiredView(source, R.id.tbTitle, "field 'tbTitle'"), R.id.tbTitle, "field 'tbTitle'");
    target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'"), R.id.viewpager, "field 'mViewPager'");
    // The field nts_top is bound to the view with id ntsProfitOrLoss, so renaming either one means
    // editing this line.
    target.nts_top = finder.castView((View) finder.findRequiredView(source, R.id.ntsProfitOrLoss, "field 'nts_top'"), R.id.ntsProfitOrLoss, "field 'nts_top'");
  }

  @Override public void unbind(T target) {
    target.tbTitle = null;
    target.mViewPager = null;
    target.nts_top = null;
  }
}
