/*
 * First registration step. The user enters a phone number and requests an SMS code; after the
 * server accepts, a 60-second countdown locks the request button. The user then submits the code.
 * On success it opens Register2Activity with the phone number and an empty invitation code. Views
 * are injected by the generated ViewBinder, and initView fills in the saved phone and caps input
 * at 11 characters.
 */
package com.cyvolio.xunleijr.page.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.cyvolio.tool.utils.InputValidator;
import com.cyvolio.tool.utils.LogUtil;
import com.cyvolio.tool.utils.SpannableUtils;
import com.cyvolio.tool.utils.TextInputFilters;
import com.cyvolio.tool.utils.ToastUtils;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.option.UserPrefs;
import com.cyvolio.xunleijr.page.webview.WebviewDialog;
import com.cyvolio.xunleijr.pagebase.BaseFragment;
import com.cyvolio.xunleijr.widget.textview.ClickableSpanProtocol;
import com.cyvolio.xunleijr.widget.textview.RoundButton;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 注册第一页
 * 
 */
public class RegisterFragment extends BaseFragment {
	/**
	 * The fields are package-private because RegisterFragment$$ViewBinder assigns them directly.
	 */
	@Bind(R.id.editPhoneNumber)
	EditText editPhoneNumber;
	@Bind(R.id.btnSubmitPhone)
	RoundButton btnSubmitPhone;
	@Bind(R.id.editVerificationCode)
	EditText editVerificationCode;
	@Bind(R.id.textUserProtocol)
	TextView textUserProtocol;
	@Bind(R.id.textVerificationCode)
	TextView textVerificationCode;
	
	/**
	 * 设置用户协议链接地址
	 */
	private void setupProtocolText() {
		int color = getResources().getColor(R.color.btn_login_normal_color);
		// The built text is a plain lead-in followed by a clickable protocol title that opens
		// WebviewDialog on USER_PROTOCOL_URL, tinted with the resource colour read above.
		CharSequence ssb = SpannableUtils.newBuilder("\u70b9\u51fb\u4e0b\u4e00\u6b65\u610f\u5473\u540c\u610f")
				.append("\u300a\u8fc5\u96f7\u91d1\u878d\u7528\u6237\u534f\u8bae\u300b")
				.setClickSpan(new ClickableSpanProtocol(false, color) {
					@Override
					public void onClick(View widget) {
						startActivity(WebviewDialog.newIntent(activity, ApiUrls.USER_PROTOCOL_URL));
					}
				}).setFlags(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
				.append("")
				.build(activity);
		
		textUserProtocol.setText(ssb);
		// Without LinkMovementMethod, taps never reach the ClickableSpan and the protocol link
		// does nothing.
		textUserProtocol.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	/**
	 * 提交短信验证码到服务端
	 */
	private void submitVerificationCode() {
		// Spaces are stripped so that a number typed with spaces still passes isValidPhone.
		// requestSmsCode does the same cleanup.
		final String phone = editPhoneNumber.getText().toString().replace(" ", "");
		// 验证手机号码
		if (!InputValidator.isValidPhone(phone)) {
			showToast("\u7535\u8bdd\u53f7\u7801\u8f93\u5165\u4e0d\u6b63\u786e");
			return;
		}
		// 验证短信验证码
		String verificationCode = editVerificationCode.getText().toString().trim();
		if (!InputValidator.isValidSmsCode(verificationCode)) {
			showToast("\u8bf7\u8f93\u51656\u4f4d\u9a8c\u8bc1\u7801");
			// The rejected code is logged to help when the server and client disagree about its
			// format.
			logd("\u9a8c\u8bc1\u7801\uff1a" + verificationCode);
			return;
		}
		
		PostParaMap paramap = PostParaMap.getInitPostParaMap();
		// Only the code is sent, under the key exactly as spelled. The phone number is passed to
		// the next screen instead.
		paramap.put("vaildCode", verificationCode);
		RequestManager.getInstance().postJson(logTag, ApiUrls.VERIFY_REGISTER_SMS_CODE_URL, paramap, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				logd("\u53d1\u9001\u6ce8\u518c\u4fe1\u606f\u6210\u529f\uff1a" + response.toString());
				try {
					int result = response.getInt("result");
					if ( 1 == result) {
						// 下一页
						Intent intent = new Intent(activity, Register2Activity.class);
						// Always empty from this path, so Register2Activity sends an empty
						// recommender.
						intent.putExtra("invitationCode", "");
						intent.putExtra("phoneNumber", phone);
						startActivityForResult(intent, 1);
					} else {
						// Same scheme as in Register2Activity. A result other than 0 gives a
						// generic toast with the value. For result 0, errorCode 100 or 104 picks a
						// message, and other codes show nothing.
						int errorCode = response.getInt("errorCode");
						if (0 != result) {
							showToast("\u672a\u77e5\u9519\u8bef\uff0c\u8fd4\u56de\u503cresult=" + result);
						} else if ( 100 == errorCode) {
							showToast("\u670d\u52a1\u5668\u5185\u90e8\u9519\u8bef");
						} else if ( 104 == errorCode) {
							showToast("\u77ed\u4fe1\u9a8c\u8bc1\u7801\u4e0d\u6b63\u786e");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network and HTTP failures show the shared error toast. The log tag differs from
				// the method name.
				RequestManager.showErrorToast(activity, error);
				LogUtil.logDebugWithTag("btnGetSmsCodeForRegister", "\u53d1\u9001\u9a8c\u8bc1\u7801\u5931\u8d25\uff0c\u8fd4\u56de\u503c\uff1a" + error.toString());
			}
		});
	}
	
	/**
	 * 获取短信验证码
	 */
	private void requestSmsCode() {
		// Only the phone is validated here; the SMS code field is ignored until submit.
		String phone = editPhoneNumber.getText().toString().replace(" ", "");
		// 验证手机号码
		if (!InputValidator.isValidPhone(phone)) {
			showToast("\u7535\u8bdd\u53f7\u7801\u8f93\u5165\u4e0d\u6b63\u786e");
			return;
		}
		
		MobclickAgent.onEvent(activity, "getSmsCodeForRegister");
		// 发送验证短信
		PostParaMap paraMap = PostParaMap.getInitPostParaMap();
		// The phone number is posted as userName.
		paraMap.put("userName", phone);
		RequestManager.getInstance().postJson(logTag, ApiUrls.REGISTER_SMS_CODE_URL, paraMap, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				LogUtil.logDebugWithTag("getSmsCodeForRegister", "\u8bf7\u6c42\u9a8c\u8bc1\u7801\u6210\u529f\uff0c\u8fd4\u56de\u503c\uff1a" + response.toString());
				try {
					int result = response.getInt("result");
					if (1 == result) {
						// The timer starts only after the server accepts. A failed request leaves
						// the button enabled for another try.
						countDownTimer.start();
					} else {
						// The server's own errorMsg is shown as is. If the key is missing,
						// getString throws, the exception is only printed and no toast appears.
						String errorMsg = response.getString("errorMsg");
						showToast(errorMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				RequestManager.showErrorToast(activity, error);
				LogUtil.logDebugWithTag("btnGetSmsCodeForRegister", "\u8fd4\u56de\u503c\uff1a" + error.toString());
			}
		});
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_login_register;
	}
	
	@Override
	public void initView(View view) {
		// Cached for the protocol span, the request callbacks and the countdown's isFinishing
		// checks.
		activity = getActivity();
		// 设置用户协议链接
		setupProtocolText();
		
		// 设置手机号码
		String phone = UserPrefs.getPhone(activity);
		// A saved phone is prefilled, with the cursor placed after its last digit.
		if (!TextUtils.isEmpty(phone)) {
			editPhoneNumber.setText(phone);
			editPhoneNumber.setSelection(phone.length());
		}
		// setFilters replaces the whole filter array with a single 11-character limit. Typing past
		// it triggers the over-length toast.
		editPhoneNumber.setFilters(new InputFilter[] { new TextInputFilters.MaxLengthFilter(11, new TextInputFilters.MaxLengthFilter.LimitListener() {
					@Override
					public void onLimitReached() {
						ToastUtils.showToast(getActivity(), getString(R.string.text_over_length));
					}
		})});
	}
	
	/**
	 * Reached through the debouncing listeners set in the ViewBinder. The switch dispatches on the
	 * view id.
	 */
	@OnClick({ R.id.textVerificationCode, R.id.btnSubmitPhone })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.textVerificationCode:
			requestSmsCode();
			break;
		case R.id.btnSubmitPhone:
			submitVerificationCode();
			break;
		default:
			break;
		}
	}

	/**
	 * The countdown lasts 60000 ms with a tick every 1000 ms. The label uses integer division, so
	 * 59400 ms remaining shows "59s". This timer is created with the fragment but only started
	 * from requestSmsCode, after initView has set activity.
	 */
	private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
		@SuppressLint("SetTextI18n")
		@Override
		public void onTick(long millisUntilFinished) {
			// Skips view updates once the host activity is finishing.
			if (!activity.isFinishing()) {
				textVerificationCode.setEnabled(false);
				textVerificationCode.setText(millisUntilFinished / 1000 + "s");
			}
		}
		@Override
		public void onFinish() {
			if (!activity.isFinishing()) {
				textVerificationCode.setEnabled(true);
				// Re-enables the view and restores its label so a new code can be requested.
				textVerificationCode.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
			}
		}
	};

	@Override
	public void onDestroy() {
		// The countdown is cancelled before super, so no tick or finish callback touches the views
		// after destruction.
		countDownTimer.cancel();
		super.onDestroy();
	}

}
