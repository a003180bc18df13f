/*
 * Binds PushMessagesFragment's three push toggles to their layout ids. Each click goes through a
 * debouncing listener to the fragment's onClick as a ToggleButton. bind fails if any id is absent,
 * and unbind nulls the three fields it set.
 */
package com.cyvolio.xunleijr.page.me.setting.message;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvolio.xunleijr.R;

public class PushMessagesFragment$$ViewBinder<T extends PushMessagesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tbFixProductOnline, "field 'tbFixProductOnline' and method 'onClick'");
    target.tbFixProductOnline = finder.castView(view, R.id.tbFixProductOnline, "field 'tbFixProductOnline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked View is cast to ToggleButton for onClick, and a view of another type fails
        // here with the method names given.
        target.onClick(finder.<ToggleButton>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tbFundTopicOnline, "field 'tbFundTopicOnline' and method 'onClick'");
    target.tbFundTopicOnline = finder.castView(view, R.id.tbFundTopicOnline, "field 'tbFundTopicOnline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(finder.<ToggleButton>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tbNightFree, "field 'tbNightFree' and method 'onClick'");
    target.tbNightFree = finder.castView(view, R.id.tbNightFree, "field 'tbNightFree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(finder.<ToggleButton>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
  }

  /**
   * Clears exactly the three fields that bind filled, so the fragment does not hold views after
   * its layout is gone.
   */
  @Override public void unbind(T target) {
    target.tbFixProductOnline = null;
    target.tbFundTopicOnline = null;
    target.tbNightFree = null;
  }
}
