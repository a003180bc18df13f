/*
 * Binds the title and time views of a message row holder, requiring both ids in the source view.
 * The title is cast to the over-size-checking text view type. unbind nulls both fields so the
 * holder drops its view references.
 */
package com.cyvolio.xunleijr.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.textview.CheckOverSizeTextView;

public class MessageCenterAdapter$ItemView$$ViewBinder<T extends MessageCenterAdapter.ItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMessageTitle, "field 'tvMessageTitle'");
    target.tvMessageTitle = finder.castView(view, R.id.tvMessageTitle, "field 'tvMessageTitle'");
    view = finder.findRequiredView(source, R.id.tvMessageTime, "field 'tvMessageTime'");
    target.tvMessageTime = finder.castView(view, R.id.tvMessageTime, "field 'tvMessageTime'");
  }

  @Override public void unbind(T target) {
    target.tvMessageTitle = null;
    target.tvMessageTime = null;
  }
}
