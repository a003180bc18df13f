/*
 * Puts the views of IndividualAccountActivity's layout into its fields and hooks up its click
 * handler, then clears those fields again on unbind. bind looks up each of the sixteen required
 * views in source through the Finder, casts it to the field's type and stores it on target. Three
 * of those views also get a debouncing listener that forwards to target.onClick. unbind nulls the
 * same sixteen fields.
 */
package com.cyvolio.xunleijr.page.me.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.title.TitleBar;

public class IndividualAccountActivity$$ViewBinder<T extends IndividualAccountActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when the id is absent from
   * source, so a layout missing any of these ids stops binding at that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tbIndividualAccount, "field 'tbTitleBar'");
    target.tbTitleBar = finder.castView(view, R.id.tbIndividualAccount, "field 'tbTitleBar'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    // The description also names method 'onClick' because this view gets the click listener below
    // as well as being stored in a field.
    view = finder.findRequiredView(source, R.id.tvBindPhoneNumber, "field 'tvBindPhoneNumber' and method 'onClick'");
    target.tvBindPhoneNumber = finder.castView(view, R.id.tvBindPhoneNumber, "field 'tvBindPhoneNumber'");
    // DebouncingOnClickListener drops a click that follows another too closely across all such
    // listeners, then hands the view to the activity's shared onClick, which tells the three rows
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvUserPhone, "field 'tvUserPhone'");
    target.tvUserPhone = finder.castView(view, R.id.tvUserPhone, "field 'tvUserPhone'");
    view = finder.findRequiredView(source, R.id.llUserPhone, "field 'llUserPhone'");
    target.llUserPhone = finder.castView(view, R.id.llUserPhone, "field 'llUserPhone'");
    view = finder.findRequiredView(source, R.id.tvUserPhoneLine, "field 'tvUserPhoneLine'");
    // The field is declared as a plain View, so the found view is stored directly with no cast.
    target.tvUserPhoneLine = view;
    view = finder.findRequiredView(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'");
    target.tvPhoneNumber = finder.castView(view, R.id.tvPhoneNumber, "field 'tvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.llPhoneNumber, "field 'llPhoneNumber'");
    target.llPhoneNumber = finder.castView(view, R.id.llPhoneNumber, "field 'llPhoneNumber'");
    view = finder.findRequiredView(source, R.id.viewPhoneNumberLine, "field 'viewPhoneNumberLine'");
    target.viewPhoneNumberLine = view;
    view = finder.findRequiredView(source, R.id.tvRealNameAuthenticate, "field 'tvRealNameAuthenticate' and method 'onClick'");
    target.tvRealNameAuthenticate = finder.castView(view, R.id.tvRealNameAuthenticate, "field 'tvRealNameAuthenticate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvRealName, "field 'tvRealName'");
    target.tvRealName = finder.castView(view, R.id.tvRealName, "field 'tvRealName'");
    view = finder.findRequiredView(source, R.id.tvIdentityCardNumber, "field 'tvIdentityCardNumber'");
    target.tvIdentityCardNumber = finder.castView(view, R.id.tvIdentityCardNumber, "field 'tvIdentityCardNumber'");
    view = finder.findRequiredView(source, R.id.llIdentityCardNumber, "field 'llIdentityCardNumber'");
    target.llIdentityCardNumber = finder.castView(view, R.id.llIdentityCardNumber, "field 'llIdentityCardNumber'");
    // The layout id scrollView feeds a field with a different name, so renaming either side needs
    // this line changed to match.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mPullRefreshScrollView'");
    target.mPullRefreshScrollView = finder.castView(view, R.id.scrollView, "field 'mPullRefreshScrollView'");
    view = finder.findRequiredView(source, R.id.tvFundBankCard, "field 'tvFundBankCard'");
    target.tvFundBankCard = finder.castView(view, R.id.tvFundBankCard, "field 'tvFundBankCard'");
    view = finder.findRequiredView(source, R.id.tvChangeFundCard, "field 'tvChangeFundCard' and method 'onClick'");
    target.tvChangeFundCard = finder.castView(view, R.id.tvChangeFundCard, "field 'tvChangeFundCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tbTitleBar = null;
    target.tvUserName = null;
    target.tvBindPhoneNumber = null;
    target.tvUserPhone = null;
    target.llUserPhone = null;
    target.tvUserPhoneLine = null;
    target.tvPhoneNumber = null;
    target.llPhoneNumber = null;
    target.viewPhoneNumberLine = null;
    target.tvRealNameAuthenticate = null;
    target.tvRealName = null;
    target.tvIdentityCardNumber = null;
    target.llIdentityCardNumber = null;
    target.mPullRefreshScrollView = null;
    target.tvFundBankCard = null;
    target.tvChangeFundCard = null;
  }
}
