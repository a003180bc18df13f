/*
 * Hides the soft keyboard for the EditText's window through InputMethodManager.
 */
package com.cyvolio.tool.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 键盘相关
 *
 */
public class KeyboardUtil {
	/**
	 * 隐藏软键盘
	 */
	public static void hideKeyboard(EditText editText, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags of 0 hide it even if it was shown explicitly.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
