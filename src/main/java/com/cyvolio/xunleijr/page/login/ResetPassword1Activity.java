/*
 * First step of the password reset. It prefills the saved phone, validates it and posts it to
 * RESET_PASSWORD_SMS_CODE_URL to request an SMS code. When the server accepts, it opens
 * ResetPassword2Activity with the phone number. Whatever result that screen returns, this one then
 * finishes, forwarding only result 30. Requests tagged TAG are cancelled on every pause.
 */
package com.cyvolio.xunleijr.page.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.tool.utils.InputValidator;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.option.UserPrefs;
import com.cyvolio.xunleijr.pagebase.BaseSwipeActivity;
import com.cyvolio.xunleijr.widget.title.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

/** 用户找回密码第一页 */
public class ResetPassword1Activity extends BaseSwipeActivity implements View.OnClickListener {

	private EditText phoneEditText;

	private void setupBackButton() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.tbResetPassword1);
		titleBar.setBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
    public void SwipeFinish() {
        logd("\u6ed1\u52a8\u5173\u95ed");
    }

	@Override
	public int getLayoutId() {
		return R.layout.activity_login_reset_password1;
	}

	@Override
	public void initView() {
		mContext = this;
		setupBackButton();
		// 输入的电话号码
		phoneEditText = (EditText) findViewById(R.id.etPhone);
		phoneEditText.setText(UserPrefs.getPhone(mContext));
		// The cursor is placed after the prefilled text. With nothing saved, the length is 0.
		phoneEditText.setSelection(phoneEditText.getText().toString().length());

		findViewById(R.id.btnNext).setOnClickListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned result, including a cancel, closes this screen. Only 30 is copied to the
		// caller.
		if(resultCode == 30){
			setResult(30);
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnNext:
			// Spaces are stripped before validation, as on the register screen.
			final String phone = phoneEditText.getText().toString().replace(" ", "");
			// 验证手机号码
			if (!InputValidator.isValidPhone(phone)) {
				showToast("\u7535\u8bdd\u53f7\u7801\u8f93\u5165\u4e0d\u6b63\u786e");
				return;
			}
			PostParaMap paramap = PostParaMap.getInitPostParaMap();
			paramap.put("userName", phone);
			RequestManager.getInstance().postJson(TAG, ApiUrls.RESET_PASSWORD_SMS_CODE_URL, paramap, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					logd("\u8bf7\u6c42\u9a8c\u8bc1\u7801\u6210\u529f\uff0c\u8fd4\u56de\u503c\uff1a" + response.toString());
					try {
						int result = response.getInt("result");
						if (1 == result) {
							// 下一页
							Intent intent = new Intent(mContext, ResetPassword2Activity.class);
							intent.putExtra("phoneNumber", phone);
							// Request code 32 is not checked in onActivityResult; only resultCode
							// matters there.
							startActivityForResult(intent, 32);
						} else {
							// A result other than 0 shows a generic toast with the value. For
							// result 0, errorCode 100, 130 or 103 picks a message, and other codes
							// show nothing.
							int errorCode = response.getInt("errorCode");
							if (0 != result) {
								showToast("\u672a\u77e5\u9519\u8bef\uff0c\u8fd4\u56de\u503cresult=" + result);
							} else if (100 == errorCode) {
								showToast("\u670d\u52a1\u5668\u5185\u90e8\u9519\u8bef");
							} else if ( 130 == errorCode) {
								showToast("\u8d85\u8fc7\u53d1\u9001\u6b21\u6570\u9650\u5236");
							} else if ( 103 == errorCode) {
								showToast("\u7528\u6237\u540d\u4e0d\u5b58\u5728");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					RequestManager.showErrorToast(mContext, error);
					logd("\u8fd4\u56de\u503c\uff1a" + error.toString());
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancelling on pause drops a reply that arrives after the screen leaves the foreground,
		// so the next step never opens in that case.
		RequestManager.getInstance().cancelRequests(TAG);
	}
}
