/*
 * Binds a gallery screen's views. bind finds each required view by ID in source, casts it to the
 * matching field type and assigns it to the target, with gallery01 going to the field pager.
 * unbind sets the four fields back to null. A missing required view makes ButterKnife throw with
 * the quoted field description.
 */
package com.cyvolio.xunleijr.page.me.more.feedback;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;

public class GalleryActivity$$ViewBinder<T extends GalleryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.imageGalleryDel, "field 'imageGalleryDel'");
    target.imageGalleryDel = finder.castView(view, R.id.imageGalleryDel, "field 'imageGalleryDel'");
    view = finder.findRequiredView(source, R.id.textTitle, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.textTitle, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.gallery01, "field 'pager'");
    target.pager = finder.castView(view, R.id.gallery01, "field 'pager'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.imageGalleryDel = null;
    target.textTitle = null;
    target.pager = null;
  }
}
