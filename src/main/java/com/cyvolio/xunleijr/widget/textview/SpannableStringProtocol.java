/*
 * Wraps a string and, in the second constructor, makes the characters from index from up to index
 * to respond to clicks through clickSpan.
 */
package com.cyvolio.xunleijr.widget.textview;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;

/**
 * String片段响应点击事件
 *
 */
public class SpannableStringProtocol extends SpannableString {
	public SpannableStringProtocol(CharSequence source) {
		super(source);
	}

	public SpannableStringProtocol(ClickableSpan clickSpan, int         from, int to, String s ) {
		this(s);
		this.setSpan(clickSpan, from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

}
