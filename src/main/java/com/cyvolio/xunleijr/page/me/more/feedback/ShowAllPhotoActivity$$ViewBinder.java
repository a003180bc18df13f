/*
 * Wires the activity's views and click handling after its layout is inflated: bind looks up each
 * required view by id, casts it into the matching field of the target, and gives textFinish and
 * textPreview debouncing listeners that forward to the activity's onClick; unbind nulls the same
 * fields so the views are not held after the activity is torn down.
 */
package com.cyvolio.xunleijr.page.me.more.feedback;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.title.TitleBar;

public class ShowAllPhotoActivity$$ViewBinder<T extends ShowAllPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tbTitleBar, "field 'tbTitleBar'");
    target.tbTitleBar = finder.castView(view, R.id.tbTitleBar, "field 'tbTitleBar'");
    view = finder.findRequiredView(source, R.id.myGrid, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.myGrid, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.textEmpty, "field 'textEmpty'");
    target.textEmpty = finder.castView(view, R.id.textEmpty, "field 'textEmpty'");
    view = finder.findRequiredView(source, R.id.textFinish, "field 'textFinish' and method 'onClick'");
    target.textFinish = finder.castView(view, R.id.textFinish, "field 'textFinish'");
    // Both buttons share the one onClick method, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.textPreview, "field 'textPreview' and method 'onClick'");
    target.textPreview = finder.castView(view, R.id.textPreview, "field 'textPreview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must clear exactly the fields that bind set, so a field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.tbTitleBar = null;
    target.gridView = null;
    target.textEmpty = null;
    target.textFinish = null;
    target.textPreview = null;
  }
}
