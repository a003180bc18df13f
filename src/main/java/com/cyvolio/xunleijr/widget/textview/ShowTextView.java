/*
 * Displays a value either as text or as a fixed mask, and remembers the last text so it can show
 * it again. Each setter stores the formatted value in text, then shows either that value or the
 * mask according to isShow. passwordShowOrHide changes isShow and redraws from the stored text.
 */
package com.cyvolio.xunleijr.widget.textview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyvolio.tool.utils.LogUtil;

import java.text.DecimalFormat;

/**
 * 可切换明文与掩码显示的文本控件
 */
public class ShowTextView extends TextView {
	private final DecimalFormat format = new DecimalFormat("##,###,##0.00");
	private final DecimalFormat formatInt = new DecimalFormat("##,###,##0");
	private boolean isShow=true;
	private String text;

	public ShowTextView(Context context) {
		super(context);
		init(context, null, 0, 0);
	}

	public ShowTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0, 0);
	}

	public ShowTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle, 0);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ShowTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs, defStyleAttr, defStyleRes);
	}

	@SuppressWarnings("unused")
	private void init(Context context, AttributeSet attrs, int defStyleAttr,int defStyleRes) {
		// Seeds the stored text with the view's starting text, so toggling before any setter is
		// called still brings that text back.
		text = (String) getText();
	}
	public void passwordShowOrHide(boolean isShow) {
		LogUtil.logDebug("this.isShow ="+isShow);
		// Redraws only when the state actually changes.
		if (this.isShow != isShow) {
			this.isShow = isShow;
			setCurrentTextValue(text);
		}
	}

	/** 设置并显示金额 */
	public void setCurrentTextValue(double amount) {
		text= format.format(amount);
		if(isShow) {
			setText(text);
		}else {
			// The mask has a fixed width, so it does not reveal how long the value is.
			setText("* * * *");
		}
	}

	public void setCurrentTextValue(int value) {
		text = formatInt.format(value);
		if(isShow) {
			setText(text);
		}else {
			setText("* * * *");
		}
	}
	public void setCurrentTextValue(String str) {
		text = str;
		if(isShow) {
			setText(text);
		}else {
			setText("* * * *");
		}
	}
	/**
	 * 设置并显示金额 不显示小数点后多余的0
	 * @param amount
	 */
	public void setCurrentTextValue2(double amount) {
		// Whole values within int range use the integer format: 5.0 shows as "5", while 5.5 shows
		// as "5.50".
		if ((int)amount == amount) {
			setCurrentTextValue((int)amount);
		}else {
			setCurrentTextValue(amount);
		}
	}
}
