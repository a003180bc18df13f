/*
 * Binds the single image field of a preview grid item holder from a row view by its required id,
 * and nulls it again on unbind.
 */
package com.cyvolio.xunleijr.page.me.more.feedback.adapter;

import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;

public class PreviewImageAdapter$ItemView$$ViewBinder<T extends PreviewImageAdapter.ItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.image = finder.castView(finder.findRequiredView(source, R.id.item_grida_image, "field 'image'"), R.id.item_grida_image, "field 'image'");
  }

  @Override public void unbind(T target) {
    target.image = null;
  }
}
