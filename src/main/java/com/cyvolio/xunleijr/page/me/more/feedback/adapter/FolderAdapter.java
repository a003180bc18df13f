/*
 * Lists photo albums (buckets) from SelectionManager.albums, showing each one's name, image count
 * and a cover thumbnail taken from its first image. The cover loads asynchronously, and the image
 * view is tagged with the path so the callback only applies a bitmap that still matches the row.
 * Tapping a cover starts ShowAllPhotoActivity with the row position as the "position" extra and
 * shows the row's choose_back view.
 */
package com.cyvolio.xunleijr.page.me.more.feedback.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvolio.tool.utils.LogUtil;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.adapter.list.BaseListAdapter;
import com.cyvolio.xunleijr.bean.ImageBean;
import com.cyvolio.xunleijr.page.me.more.feedback.ShowAllPhotoActivity;
import com.cyvolio.xunleijr.page.me.more.feedback.picker.BitmapFileLoader;
import com.cyvolio.xunleijr.page.me.more.feedback.picker.Bucket;
import com.cyvolio.xunleijr.page.me.more.feedback.picker.BitmapFileLoader.ImageLoadCallback;
import com.cyvolio.xunleijr.page.me.more.feedback.picker.SelectionManager;

/**
 * 相册目录适配器
 */

public class FolderAdapter extends BaseListAdapter<Bucket> {

    String tag = getClass().getSimpleName();

    BitmapFileLoader imageLoader = new BitmapFileLoader();

    /**
     * Rejects bitmaps whose path no longer matches the view's tag, which happens when a recycled
     * row was rebound before its earlier load finished.
     */
    ImageLoadCallback imageCallback = new ImageLoadCallback() {

        @Override
        public void onImageLoaded(ImageView image, Bitmap bitmap, Object... args) {
            if (null != image && null != bitmap) {
                //比较回调携带的图片路径（args[0]）与当前绑定的路径（image.getTag()）
                String tag = (String) args[0];
                if (null != tag && tag.equals(image.getTag())) {
                    image.setImageBitmap(bitmap);
                } else {
                    LogUtil.logDebugWithTag(FolderAdapter.this.tag, "callback, bmp not match");
                }
            } else {
                LogUtil.logDebugWithTag(FolderAdapter.this.tag, "callback, bmp null");
            }
        }
    };

    public FolderAdapter(Context context) {
        super(context);
        // The list is filled once at construction from the shared album list, so albums must
        // already be in SelectionManager.albums when this adapter is created.
        refresh(SelectionManager.albums);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected View createItemView(final int position, View convertView, ViewGroup parent) {
        ItemView holder;
        if (null == convertView) {
            convertView = getInflater().inflate(R.layout.list_item_select_folder, parent, false);

            holder = new ItemView(convertView);
            // These scale settings are applied once per inflated row, and recycled rows keep them.
            holder.imageView.setAdjustViewBounds(true);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView.setTag(holder);
        } else {
            holder = (ItemView) convertView.getTag();
        }
        // A bucket without an image list shows only the placeholder. Its name and count texts are
        // not set, so a recycled row keeps the previous texts.
        if (getItems().get(position).images != null) {
            holder.textFileName.setText(getItems().get(position).bucketName);
            holder.textFileNum.setText(getItems().get(position).count + "");

            // The bucket's first image serves as the cover.
            ImageBean item = getItems().get(position).images.get(0);
            holder.imageView.setTag(item.getImagePath());
            imageLoader.load(holder.imageView, item.getThumbnailPath(), item.getImagePath(), imageCallback);
        } else {
            holder.imageView.setImageResource(R.mipmap.plugin_camera_no_pictures);
        }
        // A new listener on each bind captures this row's current position. Reusing the old one
        // would open the album of whatever row the view showed before.
        holder.imageView.setOnClickListener(new PhotoClickListener(position, holder.choose_back));
        return convertView;
    }

    private class PhotoClickListener implements View.OnClickListener {
        private int position;
        private ImageView chooseBack;

        public PhotoClickListener(int position, ImageView chooseBack) {
            this.position = position;
            this.chooseBack = chooseBack;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            intent.setClass(getContext(), ShowAllPhotoActivity.class);
            getContext().startActivity(intent);
            chooseBack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they do not stay stable when the list changes.
        return position;
    }

    public static final class ItemView {
        @Bind(R.id.file_image)
        public ImageView imageView;

        @Bind(R.id.choose_back)
        public ImageView choose_back;
        @Bind(R.id.textFileName)
        public TextView  textFileName;
        @Bind(R.id.textFileNum)
        public TextView  textFileNum;

        public ItemView(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
