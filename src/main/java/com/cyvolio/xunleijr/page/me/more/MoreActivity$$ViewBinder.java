/*
 * Wires MoreActivity's views: bind fills the title bar and version label fields and attaches
 * debounced listeners to six entries. Each listener forwards the tapped view to the activity's
 * onClick, which switches on its id. unbind clears the two fields. findRequiredView fails if any
 * of these ids is missing from the layout.
 */
package com.cyvolio.xunleijr.page.me.more;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.title.TitleBar;

public class MoreActivity$$ViewBinder<T extends MoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tbMore, "field 'tbMore'");
    target.tbMore = finder.castView(view, R.id.tbMore, "field 'tbMore'");
    // The version label is held as a field because initView writes the app version into it.
    view = finder.findRequiredView(source, R.id.tvVersion, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tvVersion, "field 'tvVersion'");
    // The same handler serves rating, update check, feedback, help, about and contact. A new entry
    // therefore needs both a listener here and a case in onClick.
    view = finder.findRequiredView(source, R.id.txSupport, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llCheckUpdate, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.textFeedback, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.textHelp, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.textAboutUs, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.textCustomService, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two fields are released; listeners remain on the views.
    target.tbMore = null;
    target.tvVersion = null;
  }
}
