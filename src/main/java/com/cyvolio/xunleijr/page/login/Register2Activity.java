/*
 * Second registration step: it reads the phone number and invitation code handed over by the
 * launching screen, validates a password, hashes it with MD5 and posts it to the register
 * endpoint. On success it saves the phone and hash in UserPrefs, then calls
 * LoginHelper.loginWithSavedAccount. Once login succeeds it opens RegisterSuccessActivity and
 * closes with result 20. initView must run before any click, because it loads the extras and the
 * password widget that onClick reads.
 */
package com.cyvolio.xunleijr.page.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.android.tpush.XGPushConfig;
import com.umeng.analytics.MobclickAgent;
import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.tool.utils.CryptoUtils;
import com.cyvolio.tool.utils.InputValidator;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.option.UserPrefs;
import com.cyvolio.xunleijr.pagebase.BaseSwipeActivity;
import com.cyvolio.xunleijr.widget.textview.PasswordLinearLayout;
import com.cyvolio.xunleijr.widget.title.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

/** 用户注册页面 */
public class Register2Activity extends BaseSwipeActivity implements View.OnClickListener{

	/**
	 * Assigned in initView; onClick reads its text on every tap of btnNext.
	 */
	private PasswordLinearLayout passwordLayout;
	/**
	 * Comes from the intent extra, and RegisterFragment always passes "". A null value is replaced
	 * by "" before the request, so the recommender parameter is always sent.
	 */
	private String invitationCode;
	/**
	 * Not part of the register request built here; it is only written to UserPrefs after the
	 * server reports success.
	 */
	private String phoneNumber;
	
	private void setupBackButton() {
		TitleBar titleBar = (TitleBar)findViewById(R.id.tbRegister2);
		titleBar.setBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	

	@Override
	public int getLayoutId() {
		return R.layout.activity_login_register2;
	}

	@Override
	public void initView() {
		mContext = this;
		setupBackButton();
		
		// 邀请码
		invitationCode = getIntent().getStringExtra("invitationCode");
		phoneNumber = getIntent().getStringExtra("phoneNumber");
		
		passwordLayout = (PasswordLinearLayout) findViewById(R.id.pwePassword1);
		findViewById(R.id.btnNext).setOnClickListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 20 from any child screen is passed up with the same code, and this screen closes,
		// so the caller sees the success code.
		if(resultCode == 20){//注册成功
			setResult(20);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// 防止连续点击
		if (ClickUtils.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.btnNext:
			// Trimmed, so leading or trailing spaces never count toward the password check or the
			// hash.
			String password = passwordLayout.getText().toString().trim();
			// 验证密码
			if (!InputValidator.isValidPassword(password)) {
				showToast("\u8bf7\u8f93\u5165\u7531\u5b57\u6bcd+\u6570\u5b57\u7ec4\u6210\u76846~16\u4f4d\u5bc6\u7801");
				return;
			}
			// Shown only after validation passes; both the success listener and the error listener
			// dismiss it.
			showProgressDialog();
			// 密码加密
			final String passwordMd5 = CryptoUtils.md5(password);
			if (TextUtils.isEmpty(invitationCode)) {
				invitationCode = "";
			}
			MobclickAgent.onEvent(mContext, "registerStep2");
			
			PostParaMap paraMap = PostParaMap.getInitPostParaMap();
			paraMap.put("password", passwordMd5);
			paraMap.put("regWay", "1");
			paraMap.put("recommender", invitationCode);
			// The Tencent push token is sent under the key UUID.
			paraMap.put("UUID", XGPushConfig.getToken(mContext));
			RequestManager.getInstance().postJson(TAG, ApiUrls.REGISTER_URL, paraMap, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					dismissProgressDialog();
					try {
						// A result of 1 means success; any other value falls to the errorCode
						// branch below.
						int result = response.getInt("result");
						if ( 1 == result) { // 注册成功
							showToast("\u6ce8\u518c\u6210\u529f");
							
							// Both values are written before loginWithSavedAccount is called.
							UserPrefs.setPhone(mContext, phoneNumber);
							UserPrefs.setPassword(mContext, passwordMd5);
							MobclickAgent.onEvent(mContext, "registerSuccess");
							// 登录
							LoginHelper.getInstance().loginWithSavedAccount(new LoginHelper.LoginCallback() {
								@Override
								public void onLoginSuccess(int type) {
									// 跳转开通页面
									startActivityForResult(new Intent(mContext, RegisterSuccessActivity.class), 1);
									setResult(20);
									finish();
								}
								
								@Override
								public void onLoginError(int type, String msg) {
									// It only delegates to the base callback, so this screen stays
									// open after a failed login.
									super.onLoginError(type, msg);
								}
							});
						} else {
							// errorCode is read before the branch. A result other than 0 shows a
							// generic toast containing the value. For result 0, errorCode 100 or
							// 102 picks a message, and any other code shows nothing.
							int errorCode = response.getInt("errorCode");
							if (0 != result) {
								showToast("\u672a\u77e5\u9519\u8bef\uff0c\u8fd4\u56de\u503cresult=" + result);
							} else if ( 100 == errorCode) {
								showToast("\u670d\u52a1\u5668\u5185\u90e8\u9519\u8bef");
							} else if ( 102 == errorCode) {
								showToast("\u7528\u6237\u5df2\u5b58\u5728");
							}
						}
					} catch (JSONException e) {
						// The progress dialog was already dismissed at the top of onResponse, so a
						// malformed reply does not leave the screen blocked.
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {
				
				@Override
				public void onErrorResponse(VolleyError error) {
					dismissProgressDialog();
					// Covers network and HTTP failures. Dismissing the dialog first keeps the
					// screen usable.
					RequestManager.showErrorToast(mContext, error);
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Requests tagged TAG are cancelled once the screen is gone; one sent before a pause
		// still answers and closes its progress dialog.
		RequestManager.getInstance().cancelRequests(TAG);
	}
}
