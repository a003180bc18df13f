/*
 * Shows a money amount with a sign and a colour taken from that sign, two decimals and thousands
 * grouping. Attributes from the MoneyTextView styleable supply a suffix and a starting amount, and
 * init hands the amount to setCurrentTextValue. That call sets prefix and color through
 * setPrefixState before it builds the text, so both fields hold the state of the last amount
 * shown.
 */
package com.cyvolio.xunleijr.widget.textview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyvolio.xunleijr.R;

import java.text.DecimalFormat;

/**
 * 收益类型金额显示
 */
public class ProfitTextView extends TextView {
	private final DecimalFormat format = new DecimalFormat("##,###,##0.00");
	private final DecimalFormat formatInt = new DecimalFormat("##,###,##0");
	private String prefix;
	private String suffix;
	private int color;
	
	public ProfitTextView(Context context) {
		super(context);
		init(context, null, 0, 0);
	}

	public ProfitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0, 0);
	}

	public ProfitTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle, 0);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ProfitTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs, defStyleAttr, defStyleRes);
	}

	@SuppressWarnings("unused")
	private void init(Context context, AttributeSet attrs, int defStyleAttr,int defStyleRes) {
		// Without attributes nothing is displayed, and color stays 0 until setCurrentTextValue is
		// first called.
		if (attrs == null)
			prefix = suffix = "";
		else {
			TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.MoneyTextView, defStyleAttr, defStyleRes);
			
			// 要放在try块里
			try {
				CharSequence text = array.getText(R.styleable.MoneyTextView_moneyPrefix);
				if (text != null)  prefix = text.toString();
				else prefix = "";
				
				text = array.getText(R.styleable.MoneyTextView_moneySuffix);
				if (text != null)
					suffix = text.toString();
				else
					suffix = "";
				float amount = array.getFloat(R.styleable.MoneyTextView_moneyAmount, 0.0f);
				// This replaces prefix with the sign of the amount, so the moneyPrefix value read above
				// is not what ends up displayed.
				setCurrentTextValue(amount);
			} finally {
				// Recycling in finally returns the TypedArray even when reading an attribute
				// throws.
				array.recycle();
			}
		}
	}

	/** 设置前缀状态 */
	private void setPrefixState(double amount) {
		// Zero, and any value that is neither above nor below zero, gets no sign and the grey
		// colour.
		if(amount > 0) {
			prefix = "+";
			color = getContext().getResources().getColor(R.color.fund_profit_rate_plus);
		} else if (amount < 0) {
			color = getContext().getResources().getColor(R.color.fund_profit_rate_minus);
			prefix = "-";
		} else {
			color = getContext().getResources().getColor(R.color.grey);
			prefix = "";
		}
	}

	/** 设置并显示金额 */
	@SuppressLint("SetTextI18n")
	public void setCurrentTextValue(double amount) {
		setPrefixState(amount);
		setTextColor(color);
		// The sign comes from prefix, so the number is formatted from its absolute value: -1234.5
		// shows as "-1,234.50" in the minus colour, and 0 shows as "0.00" in grey.
		setText(prefix + format.format(Math.abs(amount)) + suffix);
	}
}
