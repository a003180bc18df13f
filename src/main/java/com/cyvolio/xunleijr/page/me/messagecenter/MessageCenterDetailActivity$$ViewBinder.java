/*
 * Binds MessageCenterDetailActivity's title bar and its three text views by id on bind, and nulls
 * the same four fields on unbind.
 */
package com.cyvolio.xunleijr.page.me.messagecenter;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;

public class MessageCenterDetailActivity$$ViewBinder<T extends com.cyvolio.xunleijr.page.me.messagecenter.MessageCenterDetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with the quoted field name if its id is missing from the layout,
    // and castView fails if the view has another type, so the layout and the fields must stay in
    // step.
    view = finder.findRequiredView(source, R.id.tbTitleBar, "field 'tbTitleBar'");
    target.tbTitleBar = finder.castView(view, R.id.tbTitleBar, "field 'tbTitleBar'");
    view = finder.findRequiredView(source, R.id.textMessageTitle, "field 'textMessageTitle'");
    target.textMessageTitle = finder.castView(view, R.id.textMessageTitle, "field 'textMessageTitle'");
    view = finder.findRequiredView(source, R.id.textMessageContent, "field 'textMessageContent'");
    target.textMessageContent = finder.castView(view, R.id.textMessageContent, "field 'textMessageContent'");
    view = finder.findRequiredView(source, R.id.textMessageTime, "field 'textMessageTime'");
    target.textMessageTime = finder.castView(view, R.id.textMessageTime, "field 'textMessageTime'");
  }

  @Override public void unbind(T target) {
    // Unbind clears the same set of fields that bind fills.
    target.tbTitleBar = null;
    target.textMessageTitle = null;
    target.textMessageContent = null;
    target.textMessageTime = null;
  }
}
