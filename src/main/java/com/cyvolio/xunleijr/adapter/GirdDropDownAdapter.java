/*
 * Shows a list of strings as drop-down rows and highlights one selected row with a colour and a
 * check icon at its right. setSelectedPosition stores the choice and redraws every row. Each bind
 * restyles the row and toggles the divider, because a recycled view keeps the styling of the row
 * it showed before.
 */
package com.cyvolio.xunleijr.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.adapter.list.BaseListAdapter;

import java.util.List;

public class GirdDropDownAdapter extends BaseListAdapter<String> {

    /**
     * Starts with the first item selected. With -1, renderItem changes neither colour nor icon, so
     * recycled rows keep whatever styling they had last.
     */
    private int selectedPosition = 0;


    public GirdDropDownAdapter(Context context, List<String> data) {
        super(context, data);

    }

    @SuppressLint("SetTextI18n")
    private void renderItem(int position, ViewHolder holder) {
        // Concatenating with "" turns a null item into the text "null" instead of passing null to
        // setText.
        holder.mText.setText("" + getItem(position));
        if (selectedPosition != -1) {
            if (selectedPosition == position) {
                holder.mText.setTextColor(getContext().getResources().getColor(R.color.contentTextColor));

                Drawable img_checked = getContext().getResources().getDrawable(
                        R.mipmap.icon_drop_down_checked);
                // The check icon goes in the right-hand drawable slot, with the left, top and
                // bottom slots cleared.
                holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, img_checked, null);

            } else {
                // Both colour and icon are reset here, because this recycled view may last have
                // shown the selected row.
                holder.mText.setTextColor(getContext().getResources().getColor(R.color.black));
                holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }

    }


    @Override
    @SuppressLint("InflateParams")
    protected View createItemView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = getInflater().inflate(R.layout.list_item_drop_down, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        renderItem(position, holder);
        // Only the last item hides its divider. With 3 items, position 2 hides it and positions 0
        // and 1 show it. Both branches are needed because recycled views keep their old
        // visibility.
        if (position == getItems().size() - 1) {
            holder.dividerLine.setVisibility(View.GONE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * notifyDataSetChanged redraws every row, so the previously selected row loses its highlight.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }


    class ViewHolder {
        @Bind(R.id.text)
        TextView mText;
        @Bind(R.id.dividerLine)
        View dividerLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
