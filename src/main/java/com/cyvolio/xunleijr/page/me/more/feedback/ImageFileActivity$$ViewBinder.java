/*
 * Binds the album screen's views: bind looks up fileGridView and tbTitleBar in source, casts them
 * and assigns them to gridView and tbTitleBar on the target, and unbind clears both fields.
 */
package com.cyvolio.xunleijr.page.me.more.feedback;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;

public class ImageFileActivity$$ViewBinder<T extends ImageFileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fileGridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.fileGridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.tbTitleBar, "field 'tbTitleBar'");
    target.tbTitleBar = finder.castView(view, R.id.tbTitleBar, "field 'tbTitleBar'");
  }

  @Override public void unbind(T target) {
    target.gridView = null;
    target.tbTitleBar = null;
  }
}
