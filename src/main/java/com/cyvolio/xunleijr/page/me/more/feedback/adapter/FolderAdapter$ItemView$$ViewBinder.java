/*
 * Fills the four view fields of a folder row holder from a row view and clears them again. bind
 * looks up each id as a required view and casts it to the field's type, naming the field in the
 * lookup message. unbind nulls all four so the holder releases the views.
 */
package com.cyvolio.xunleijr.page.me.more.feedback.adapter;

import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;

public class FolderAdapter$ItemView$$ViewBinder<T extends FolderAdapter.ItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.imageView = finder.castView(finder.findRequiredView(source, R.id.file_image, "field 'imageView'"), R.id.file_image, "field 'imageView'");
    target.choose_back = finder.castView(finder.findRequiredView(source, R.id.choose_back, "field 'choose_back'"), R.id.choose_back, "field 'choose_back'");
    target.textFileName = finder.castView(finder.findRequiredView(source, R.id.textFileName, "field 'textFileName'"), R.id.textFileName, "field 'textFileName'");
    target.textFileNum = finder.castView(finder.findRequiredView(source, R.id.textFileNum, "field 'textFileNum'"), R.id.textFileNum, "field 'textFileNum'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.choose_back = null;
    target.textFileName = null;
    target.textFileNum = null;
  }
}
