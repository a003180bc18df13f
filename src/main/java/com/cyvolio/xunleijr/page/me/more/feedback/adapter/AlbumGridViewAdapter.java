/*
 * Adapts a list of image beans to a grid of selectable thumbnails. Each row is inflated once and
 * its holder is kept in the view's tag. On each bind the image view is tagged with the image path
 * and the thumbnail loads asynchronously; the shared callback only sets a bitmap whose path still
 * matches that tag. The row's toggle shows whether the path is in SelectionManager.selectedImages,
 * and user clicks on it go to the ItemCheckListener with the row position.
 */
package com.cyvolio.xunleijr.page.me.more.feedback.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvolio.tool.utils.LogUtil;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.adapter.list.BaseListAdapter;
import com.cyvolio.xunleijr.bean.ImageBean;
import com.cyvolio.xunleijr.page.me.more.feedback.picker.BitmapFileLoader;
import com.cyvolio.xunleijr.page.me.more.feedback.picker.BitmapFileLoader.ImageLoadCallback;
import com.cyvolio.xunleijr.page.me.more.feedback.picker.SelectionManager;

/**
 * 图片九宫格适配器
 */
public class AlbumGridViewAdapter extends BaseListAdapter<ImageBean> {

    private String tag = getClass().getSimpleName();

    private ItemCheckListener clickListener;

    /**
     * 异步获取缩略图
     */
    ImageLoadCallback imageCallback = new ImageLoadCallback() {
        @Override
        public void onImageLoaded(ImageView image, Bitmap bitmap, Object... args) {
            if (image != null && bitmap != null) {
                String tag = (String) args[0];
                // Rows are recycled, so a load may finish after the view was rebound to another
                // image. Comparing the path in the first callback argument with the current tag
                // drops such stale bitmaps.
                if (tag != null && tag.equals(image.getTag())) {
                    image.setImageBitmap(bitmap);
                } else {
                    LogUtil.logDebugWithTag(AlbumGridViewAdapter.this.tag, "callback, bmp not match");
                }
            } else {
                LogUtil.logDebugWithTag(AlbumGridViewAdapter.this.tag, "callback, bmp null");
            }
        }
    };

    private BitmapFileLoader imageLoader = new BitmapFileLoader();

    public AlbumGridViewAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        ItemView holder;
        if (null == convertView) {
            convertView = getInflater().inflate(R.layout.list_item_select_imageview, parent, false);
            // The checked-change listener is attached only once, when the row is created. Because
            // it fires for both user clicks and the setChecked calls below, the overlay's selected
            // state always follows the toggle.
            final ItemView newHolder = new ItemView(convertView);

            //这里设置 toggleButton 选中时显示背景蒙层
            newHolder.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    newHolder.imageChoose.setSelected(isChecked);
                }
            });

            convertView.setTag(newHolder);
            holder = newHolder;
        } else {
            holder = (ItemView) convertView.getTag();
        }

        if (null != getItems() && getItems().size() > position) {
            ImageBean item = getItems().get(position);
            holder.imageView.setTag(item.getImagePath());
            //异步加载图片
            imageLoader.load(holder.imageView, item.getThumbnailPath(), item.getImagePath(), imageCallback);
        } else {
            //设置缺省图
            holder.imageView.setImageResource(R.mipmap.plugin_camera_no_pictures);
        }

        // Both views store the row position as an Integer, and ToggleClickListener reads it back
        // to report which item was tapped.
        holder.toggleButton.setTag(position);
        holder.imageChoose.setTag(position);
        holder.toggleButton.setOnClickListener(new ToggleClickListener());
        // Reset first, because a recycled row keeps the previous item's checked state. For
        // example, row 3 reused for an unselected image would otherwise stay checked. Setting the
        // state in code fires the change listener but not the click listener, so restoring state
        // does not notify ItemCheckListener.
        holder.toggleButton.setChecked(false);

        //遍历已选择图片，修改当前为选择状态
        for (ImageBean item : SelectionManager.selectedImages) {
            // Matching is by image path, so a selected entry counts for this row even if it is a
            // different bean instance.
            if (getItems().get(position).getImagePath().equals(item.getImagePath())) {
                holder.toggleButton.setChecked(true);
                break;
            }
        }
        return convertView;
    }


    public interface ItemCheckListener {
        void onItemChecked(ToggleButton button, int position, boolean isChecked);
    }

    private class ToggleClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (view instanceof ToggleButton) {
                ToggleButton toggleButton = (ToggleButton) view;
                int position = (Integer) toggleButton.getTag();
                // The size check rejects a position tag that no longer falls inside the current
                // list.
                if (null != getItems() && null != clickListener && position < getItems().size()) {
                    clickListener.onItemChecked(toggleButton, position, toggleButton.isChecked());
                }
            }
        }
    }

    public void setClickListener(ItemCheckListener clickListener) {
        this.clickListener = clickListener;
    }

    public static final class ItemView {
        @Bind(R.id.imagePhoto)
        public ImageView    imageView;
        @Bind(R.id.toggleButton)
        public ToggleButton toggleButton;
        @Bind(R.id.imageChoose)
        public ImageView imageChoose;

        public ItemView(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
