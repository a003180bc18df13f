/*
 * Fills the three view fields of an album grid item holder from a row view and clears them again.
 * bind looks up each id as a required view and casts it to the field's type, and unbind nulls the
 * same fields.
 */
package com.cyvolio.xunleijr.page.me.more.feedback.adapter;

import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;

public class AlbumGridViewAdapter$ItemView$$ViewBinder<T extends AlbumGridViewAdapter.ItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.imageView = finder.castView(finder.findRequiredView(source, R.id.imagePhoto, "field 'imageView'"), R.id.imagePhoto, "field 'imageView'");
    target.toggleButton = finder.castView(finder.findRequiredView(source, R.id.toggleButton, "field 'toggleButton'"), R.id.toggleButton, "field 'toggleButton'");
    target.imageChoose = finder.castView(finder.findRequiredView(source, R.id.imageChoose, "field 'imageChoose'"), R.id.imageChoose, "field 'imageChoose'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.toggleButton = null;
    target.imageChoose = null;
  }
}
