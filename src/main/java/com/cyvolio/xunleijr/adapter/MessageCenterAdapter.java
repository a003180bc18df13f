/*
 * Backs a message list. Each title is shown behind an icon that an image span draws over a
 * three-character placeholder, and its colour depends on read state and message type. If the title
 * view reports overflow, the title is cut and rebuilt with the same two spans. Read state lives on
 * the entities themselves: markAllAsRead and markAsRead change it and redraw, and getUnreadCount
 * reads it.
 */
package com.cyvolio.xunleijr.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvolio.tool.utils.DateUtil;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.adapter.list.BaseListAdapter;
import com.cyvolio.xunleijr.bean.MessageBean;
import com.cyvolio.xunleijr.widget.textview.CheckOverSizeTextView;
import com.cyvolio.xunleijr.widget.textview.VerticalImageSpan;

public class MessageCenterAdapter extends BaseListAdapter<MessageBean.MessageDetailsEntity> {
    /**
     * 0 gives the new-message icon and unread highlighting. Any other value gives the bulletin
     * icon, and every title is grey.
     */
    private int messageType;

    public MessageCenterAdapter(Context context, int messageType) {
        super(context);
        this.messageType = messageType;
    }

    @SuppressLint("InflateParams")
    @Override
    public View createItemView(int position, View view, ViewGroup parent) {
        final ItemView holder;
        if (view == null) {
            view = getInflater().inflate(R.layout.list_item_message_center, null);
            holder = new ItemView(view);
            view.setTag(holder);
        } else {
            holder = (ItemView) view.getTag();
        }

        final int iconId = messageType == 0 ? R.mipmap.icon_new_message : R.mipmap.icon_bulletin;
        final String title = getItem(position).getMessageTitle();
        // The image span covers indexes 0 to 3, so the icon replaces "xxx", and the space
        // separates it from the title.
        final SpannableString spannableString = new SpannableString("xxx " + title);
        final VerticalImageSpan span = new VerticalImageSpan(getContext(), iconId);
        final ForegroundColorSpan textSpan;
        // The normal font colour is used only for unread messages of type 0. Read messages and
        // other types are grey.
        if (getItem(position).getHasRead() == 0 && messageType == 0) {
            textSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.normal_font_color));
        } else {
            textSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.grey));
        }

        // The colour span starts at index 3, the space, and runs to the end, so it never overlaps
        // the icon's span.
        spannableString.setSpan(textSpan, "xxx".length(), ("xxx " + title).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span, 0, "xxx".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvMessageTitle.setText(spannableString);
        // On overflow the title drops sizeDiff plus 5 characters and gains "...". For a
        // 40-character title with sizeDiff 10, the first 25 characters are kept. The title must be
        // longer than sizeDiff plus 5 for substring to succeed.
        holder.tvMessageTitle.setOnOverLineChangedListener(new CheckOverSizeTextView.OnOverSizeChangedListener() {
            @Override
            public void onChanged(int sizeDiff) {
                if (sizeDiff > 0) {
                    int reduceSize = 5;
                    String cutTitle = title.substring(0, title.length() - sizeDiff - reduceSize) + "...";
                    SpannableString s = new SpannableString("xxx " + cutTitle);
                    // The same span objects from the first text are reused, so the truncated title
                    // keeps the icon and read-state colour.
                    s.setSpan(textSpan, "xxx".length(), ("xxx " + cutTitle).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    s.setSpan(span, 0, "xxx".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvMessageTitle.setText(s);
                }
            }
        });

        holder.tvMessageTime.setText(DateUtil.formatDateTime(getItem(position).getMessageTime()));
        return view;
    }

    /**
     * Sets every item as read and redraws, so type-0 titles all turn grey.
     */
    public void markAllAsRead() {
        for (MessageBean.MessageDetailsEntity entity : getItems()) {
            entity.setHasRead(1);
        }
        notifyDataSetChanged();
    }

    /**
     * Changes only the entity at position, then redraws the whole list.
     */
    public void markAsRead(int position) {
        getItem(position).setHasRead(1);
        notifyDataSetChanged();
    }

    /**
     * Counts items whose hasRead is 0. The count does not depend on messageType.
     */
    public int getUnreadCount() {
        int counter = 0;
        for (MessageBean.MessageDetailsEntity entity : getItems()) {
            if (entity.getHasRead() == 0) {
                counter += 1;
            }
        }
        return counter;
    }


    public final static class ItemView {
        @Bind(R.id.tvMessageTitle)
        public CheckOverSizeTextView tvMessageTitle;
        @Bind(R.id.tvMessageTime)
        public TextView tvMessageTime;

        public ItemView(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
