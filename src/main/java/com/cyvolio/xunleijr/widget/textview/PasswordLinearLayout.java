/*
 * Builds a password field from the view_password layout: a CheckedTextView that acts as a switch,
 * and a ClearEditText. The constructor reads the hint, maximum length and show mode from the
 * passwordwitheye attributes. Each click then flips the switch and passes its checked state, with
 * the show mode, to the edit text. The getters give callers the inner edit text for reading and
 * selecting the password.
 */
package com.cyvolio.xunleijr.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.edittext.ClearEditText;

//密码输入框控件，由CheckedTextView和EditText控件组成
public class PasswordLinearLayout extends LinearLayout {

	private CheckedTextView cbPasswordSwitch;
	private ClearEditText editPassword;

	public PasswordLinearLayout(Context context) {
		this(context, null);
	}

	public PasswordLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.passwordwitheye);
		String hint = a.getString(R.styleable.passwordwitheye_passwordHint);
		// When the attributes are missing, the defaults are 50 characters and show mode 1.
		int maxLength = a.getInt(R.styleable.passwordwitheye_passwordMaxLength, 50);
		final int showMode = a.getInt(R.styleable.passwordwitheye_showMode, 1);
		a.recycle();
		View inflate = LayoutInflater.from(context).inflate(R.layout.view_password, this, true);
		cbPasswordSwitch = (CheckedTextView) inflate.findViewById(R.id.cbPasswordSwitch);
		editPassword = (ClearEditText) inflate.findViewById(R.id.editPassword);
		editPassword.setHint(hint);
		// setFilters replaces the whole filter array, so this length limit becomes the only filter
		// on the field.
		editPassword.setFilters(new InputFilter[] { new android.text.InputFilter.LengthFilter(maxLength) });
		cbPasswordSwitch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				cbPasswordSwitch.toggle();
				editPassword.passwordShowOrHide(showMode,cbPasswordSwitch.isChecked());
			}
		});
		editPassword.passwordShowOrHide(showMode,cbPasswordSwitch.isChecked());
	}

	public EditText getEditText() {
		return editPassword;
	}
	
	public Editable getText(){
		return editPassword.getText();
	}
	
	public void setSelection(int position){
		editPassword.setSelection(position);
	}
}
