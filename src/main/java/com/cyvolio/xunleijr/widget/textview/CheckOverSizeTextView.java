/*
 * Reports, after each layout, how many characters of the text do not fit within maxLines. onLayout
 * posts checkOverSize so it runs after the layout pass. checkOverSize waits until there is a
 * listener, a layout and a width, then calls the listener once per text object, comparing
 * references with checkedText.
 */
package com.cyvolio.xunleijr.widget.textview;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 检查文字是否超出 maxLines 的 TextView。
 * 文字排好版后回调 OnOverSizeChangedListener.onChanged(sizeDiff)：
 * sizeDiff 为放不下（被截掉或被省略号替换）的字符数，放得下时为 0。
 * 同一段文字只回调一次。
 */
public class CheckOverSizeTextView extends TextView {

    private OnOverSizeChangedListener onOverSizeChangedListener;
    /** 上次已回调过的文字，避免同一段文字重复回调 */
    private CharSequence checkedText;

    public CheckOverSizeTextView(Context context) {
        super(context);
    }

    public CheckOverSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckOverSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnOverSizeChangedListener {
        /**
         * @param sizeDiff 超出最大行数的字符数，未超出时为 0
         */
        void onChanged(int sizeDiff);
    }

    public void setOnOverLineChangedListener(OnOverSizeChangedListener listener) {
        this.onOverSizeChangedListener = listener;
        // Clearing the marker lets a new listener hear about the current text, even if the old
        // listener already did.
        checkedText = null;
        // 已有排版（复用的列表项）就立即检查，否则等 onLayout
        checkOverSize();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 回调里通常会 setText，不在布局过程中直接调用
        post(new Runnable() {
            @Override
            public void run() {
                checkOverSize();
            }
        });
    }

    /** 文字超出最大行数的字符数；没有排版或不限行数时为 0 */
    private int getOverSize() {
        Layout layout = getLayout();
        int maxLines = getMaxLines();
        // No layout yet, or maxLines unset or unlimited, means nothing can be cut off.
        if (layout == null || maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
            return 0;
        }
        int lineCount = layout.getLineCount();
        if (lineCount == 0 || lineCount < maxLines) {
            return 0;
        }
        int last = maxLines - 1;
        return getText().length() - layout.getLineEnd(last) + layout.getEllipsisCount(last);
    }

    private void checkOverSize() {
        if (onOverSizeChangedListener == null || getLayout() == null || getWidth() <= 0) {
            return;
        }
        CharSequence text = getText();
        // The comparison is by reference, so relayouts of the same text object report nothing
        // more.
        if (text == checkedText) {
            return;
        }
        checkedText = text;
        onOverSizeChangedListener.onChanged(getOverSize());
    }
}
