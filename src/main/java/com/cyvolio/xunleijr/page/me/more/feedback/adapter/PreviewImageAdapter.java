/*
 * Shows the images in SelectionManager.selectedImages as bitmaps, plus a trailing add-picture
 * button. It reads the shared selection directly instead of holding its own list. updateVisibility
 * refreshes the grid and shows a hint view only when the grid holds the add button alone.
 */
package com.cyvolio.xunleijr.page.me.more.feedback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.page.me.more.feedback.picker.SelectionManager;

public class PreviewImageAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    public PreviewImageAdapter(Context context) {
        inflater = LayoutInflater.from(context);

    }

    public void updateVisibility(TextView textView) {
        notifyDataSetChanged();
        // A count of 1 means no image is selected and only the add button is present.
        if (getCount() == 1)
            textView.setVisibility(View.VISIBLE);//没有已选图片时显示提示
        else
            textView.setVisibility(View.GONE);
    }

    @Override
    public int getCount() {
        // With a limit of 9, three selected images give 4 cells (three images and the add button),
        // while nine selected give 9 cells and leave out the add button.
        return (SelectionManager.selectedImages.size() == SelectionManager.maxSelectable) ? SelectionManager.maxSelectable :
                SelectionManager.selectedImages.size() + 1;//增加一个添加到图片item按钮
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ItemView holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_preview_image, viewGroup, false);
            holder = new ItemView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemView) convertView.getTag();
        }

        // The cell at index size is the add button; lower indices show the bitmap of the selected
        // image at that index.
        if (position == SelectionManager.selectedImages.size()) {
            holder.image.setImageResource(R.mipmap.icon_addpic_focused);
            if (position == SelectionManager.maxSelectable) {
                holder.image.setVisibility(View.GONE);
            }
        } else {
            holder.image.setImageBitmap(SelectionManager.selectedImages.get(position).getBitmap());
        }

        return convertView;
    }

    public static final class ItemView {
        @Bind(R.id.item_grida_image)
        public ImageView image;

        public ItemView(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
