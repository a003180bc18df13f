/*
 * Connects a feedback screen instance to its layout. bind looks up each required view by ID in
 * source, casts it to the field's type and stores it on the target, then routes clicks on the llQQ
 * view to target.onClick. unbind clears the four view fields again. The quoted descriptions only
 * feed the error message ButterKnife throws when a required view is missing.
 */
package com.cyvolio.xunleijr.page.me.more.feedback;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvolio.xunleijr.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tbTitleBar, "field 'tbTitleBar'");
    target.tbTitleBar = finder.castView(view, R.id.tbTitleBar, "field 'tbTitleBar'");
    view = finder.findRequiredView(source, R.id.etFeedbackContent, "field 'etFeedbackContent'");
    target.etFeedbackContent = finder.castView(view, R.id.etFeedbackContent, "field 'etFeedbackContent'");
    view = finder.findRequiredView(source, R.id.noScrollgridview, "field 'noScrollgridview'");
    target.noScrollgridview = finder.castView(view, R.id.noScrollgridview, "field 'noScrollgridview'");
    view = finder.findRequiredView(source, R.id.textEmpty, "field 'textEmpty'");
    target.textEmpty = finder.castView(view, R.id.textEmpty, "field 'textEmpty'");
    view = finder.findRequiredView(source, R.id.llQQ, "method 'onClick'");
    // Clicks pass through ButterKnife's debouncing listener, which ignores further clicks until
    // the current one has been handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.tbTitleBar = null;
    target.etFeedbackContent = null;
    target.noScrollgridview = null;
    target.textEmpty = null;
  }
}
