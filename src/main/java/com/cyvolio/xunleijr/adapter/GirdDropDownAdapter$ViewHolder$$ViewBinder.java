/*
 * Binds the text and divider views of a drop-down row holder, requiring both ids in the source
 * view. The divider is kept as a plain View with no cast, and unbind nulls both fields.
 */
package com.cyvolio.xunleijr.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;

public class GirdDropDownAdapter$ViewHolder$$ViewBinder<T extends GirdDropDownAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'mText'");
    target.mText = finder.castView(view, R.id.text, "field 'mText'");
    view = finder.findRequiredView(source, R.id.dividerLine, "field 'dividerLine'");
    target.dividerLine = view;
  }

  @Override public void unbind(T target) {
    target.mText = null;
    target.dividerLine = null;
  }
}
