/*
 * Wires MessagesFragment's five ToggleButtons to their layout views and sends each one's click to
 * the fragment's single onClick method. bind looks up each id in the source, stores the cast view
 * in the matching field, then attaches a debouncing listener that casts the clicked view back to
 * ToggleButton before calling onClick. unbind clears the same five fields, so the fragment holds
 * no views once its layout is gone.
 */
package com.cyvolio.xunleijr.page.me.setting.message;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvolio.xunleijr.R;

public class MessagesFragment$$ViewBinder<T extends MessagesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id instead of returning null, and the description string
    // only feeds that failure message.
    view = finder.findRequiredView(source, R.id.tButtonPayCalender, "field 'tButtonPayCalender' and method 'onClick'");
    target.tButtonPayCalender = finder.castView(view, R.id.tButtonPayCalender, "field 'tButtonPayCalender'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before doClick
    // runs, and MessagesFragment adds its own fast-click check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the plain View into the ToggleButton parameter that onClick expects, and
        // fails with the names given if the view is of another type.
        target.onClick(finder.<ToggleButton>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tButtonCoupon, "field 'tButtonCoupon' and method 'onClick'");
    target.tButtonCoupon = finder.castView(view, R.id.tButtonCoupon, "field 'tButtonCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(finder.<ToggleButton>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tButtonOrder, "field 'tButtonOrder' and method 'onClick'");
    target.tButtonOrder = finder.castView(view, R.id.tButtonOrder, "field 'tButtonOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(finder.<ToggleButton>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tButtonPurchase, "field 'tButtonPurchase' and method 'onClick'");
    target.tButtonPurchase = finder.castView(view, R.id.tButtonPurchase, "field 'tButtonPurchase'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(finder.<ToggleButton>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tButtonFundRedemption, "field 'tButtonFundRedemption' and method 'onClick'");
    target.tButtonFundRedemption = finder.castView(view, R.id.tButtonFundRedemption, "field 'tButtonFundRedemption'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(finder.<ToggleButton>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
  }

  /**
   * This must clear every field that bind set, so a toggle added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.tButtonPayCalender = null;
    target.tButtonCoupon = null;
    target.tButtonOrder = null;
    target.tButtonPurchase = null;
    target.tButtonFundRedemption = null;
  }
}
