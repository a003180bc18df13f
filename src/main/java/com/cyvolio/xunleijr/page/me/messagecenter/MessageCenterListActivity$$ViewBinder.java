/*
 * Binds MessageCenterListActivity's title bar, segmented group and pager by id, and routes clicks
 * on the two tab radio buttons to the activity's onClick. Unbind nulls the three view fields.
 */
package com.cyvolio.xunleijr.page.me.messagecenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvolio.xunleijr.R;

public class MessageCenterListActivity$$ViewBinder<T extends com.cyvolio.xunleijr.page.me.messagecenter.MessageCenterListActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tbMessageCenter, "field 'tbMessageCenter'");
    target.tbMessageCenter = finder.castView(view, R.id.tbMessageCenter, "field 'tbMessageCenter'");
    view = finder.findRequiredView(source, R.id.rgMessageCenter, "field 'rgMessageCenter'");
    target.rgMessageCenter = finder.castView(view, R.id.rgMessageCenter, "field 'rgMessageCenter'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    // The radio button views are found but not stored, and only their click listeners point back
    // at the activity, which tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.rbHomeMessageCenterFragment, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rbBiddingMessageCenterFragment, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tbMessageCenter = null;
    target.rgMessageCenter = null;
    target.mViewPager = null;
  }
}
