/*
 * Keeps a field from holding a lone zero: after each change, text that is exactly "0" is cleared.
 */
package com.cyvolio.xunleijr.widget.textview;

import android.text.Editable;
import android.text.TextWatcher;

import com.cyvolio.tool.utils.LogUtil;

/**
 * 正整数金额输入控制
 */

public class TextWatcherIntMoney implements TextWatcher {
	private final static String TAG = TextWatcherIntMoney.class.getSimpleName();
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		LogUtil.logDebugWithTag(TAG, "-->beforeTextChanged");
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		LogUtil.logDebugWithTag(TAG, "-->onTextChanged");
	}

	@Override
	public void afterTextChanged(Editable s) {
		LogUtil.logDebugWithTag(TAG, "-->afterTextChanged");
		String sr = s.toString();
		// Only the one-character case is checked, so "10" and "05" stay; clearing calls the
		// watcher again with empty text, which does nothing.
		if (s.toString().length() == 1) {
			if (sr.equals("0")) {
				s.clear();
			}
		}
	}

}
