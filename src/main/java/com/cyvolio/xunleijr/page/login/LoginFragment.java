/*
 * Runs a phone login screen with two modes, SMS code (the starting mode) and password, toggled by
 * textSwitch. Taps reach onClick through the view binder. The submit branch strips spaces from the
 * phone number, validates it and hands it to loginWithValidCode or loginWithPassword. Each of
 * those checks its own field and calls the LoginHelper singleton. On success the host activity
 * gets result code 10 and finishes; on error the login state is cleared and the message is shown.
 * The code button posts an SMS request and, when the server answers result 1, starts a 60-second
 * countdown that keeps the button disabled until it ends.
 */
package com.cyvolio.xunleijr.page.login;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.cyvolio.tool.utils.CryptoUtils;
import com.cyvolio.tool.utils.InputValidator;
import com.cyvolio.tool.utils.LogUtil;
import com.cyvolio.tool.utils.TextInputFilters;
import com.cyvolio.tool.utils.ToastUtils;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.configuration.account.AccountState;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.option.UserPrefs;
import com.cyvolio.xunleijr.pagebase.BaseFragment;
import com.cyvolio.xunleijr.widget.edittext.ClearEditText;
import com.cyvolio.xunleijr.widget.textview.PasswordLinearLayout;
import com.cyvolio.xunleijr.widget.textview.RoundButton;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends BaseFragment {
    /**
     * False means SMS-code mode, which matches the views shown at start. The textSwitch branch of
     * onClick flips it, and the submit branch reads it to pick the login method.
     */
    private boolean passwordMode = false;

    @Bind(R.id.pswLogin)
    PasswordLinearLayout pswLogin;
    @Bind(R.id.editPhoneNumber)
    ClearEditText etPhone;
    @Bind(R.id.textVerificationCode)
    TextView textVerificationCode;
    @Bind(R.id.editVerificationCode)
    ClearEditText editVerificationCode;
    @Bind(R.id.llVerificationCode)
    LinearLayout llVerificationCode;
    @Bind(R.id.btnSubmitPhone)
    RoundButton btnSubmitPhone;
    //切换密码登录/验证码登录
    @Bind(R.id.textSwitch)
    TextView textSwitch;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initView(View view) {
        // The inherited activity field is set here and later read by the login callbacks and the
        // countdown, so both rely on initView having run first.
        activity = getActivity();
        // Prefills the phone saved by the last successful LoginHelper login and puts the cursor at
        // its end. An empty value leaves the field blank.
        String phone = UserPrefs.getPhone(activity);
        if (!TextUtils.isEmpty(phone)) {
            etPhone.setText(phone);
            etPhone.setSelection(phone.length());
        }
        // setFilters replaces any filters the field already had. The MaxLengthFilter caps input at
        // 11 characters and shows a toast when a keystroke would go past that.
        etPhone.setFilters(new InputFilter[]{
                new TextInputFilters.MaxLengthFilter(11, new TextInputFilters.MaxLengthFilter.LimitListener() {
                    @Override
                    public void onLimitReached() {
                        ToastUtils.showToast(getActivity(), getString(R.string.text_over_length));
                    }
                })
        });
    }

    /**
     * 短信验证码登录
     *
     * @param phone
     */
    public void loginWithValidCode(String phone) {
        // The phone arrives already checked by onClick; only the code is validated here.
        String validCode = editVerificationCode.getText().toString();
        if (!InputValidator.isValidSmsCode(validCode)) {
            // An invalid code stops here and no request is sent. LoginHelper repeats the same
            // check for its other callers.
            ToastUtils.showToast(activity, "\u8bf7\u8f93\u51656\u4f4d\u9a8c\u8bc1\u7801");
        } else {
            LoginHelper.getInstance().loginWithValidCode(phone, validCode, new LoginHelper.LoginCallback() {
                @Override
                public void onLoginSuccess(int type) {
                    showToast("\u767b\u5f55\u6210\u529f");
                    // 10 is the result code that LoginHelper.onActivityResult turns into
                    // onLoginSuccess(1) for its pending callback.
                    activity.setResult(10);
                    activity.finish();
                }

                @Override
                public void onLoginError(int type, String errorMsg) {
                    // super clears the login state. Every branch below shows errorMsg. type tells
                    // the source apart: -2 means LoginHelper's input checks failed, -1 a network
                    // failure, 0 a server result of 0, and 101 or 3 a server loginStatus.
                    super.onLoginError(type, errorMsg);
                    AccountState.getInstance().logout(activity);
                    if (type == 0) {
                        showToast(errorMsg);
                    } else if (101 == type) {
                        //用户名或者密码错误
                        showToast(errorMsg);
                    } else if (3 == type) {
                        //账户被冻结/未验证
                        showToast(errorMsg);
                    } else if (1 != type) {
                        //请求返回值错误
                        showToast(errorMsg);
                    } else {
                        showToast(errorMsg);
                    }
                }
            });
        }
    }

    /**
     * 密码登录
     *
     * @param phone
     */
    public void loginWithPassword(String phone) {
        // The raw password is read here and checked by InputValidator.isValidPassword before any
        // hashing.
        String psw = pswLogin.getText().toString();
        if (!InputValidator.isValidPassword(psw)) {
            showToast("\u8bf7\u8f93\u5165\u7531\u5b57\u6bcd+\u6570\u5b57\u7ec4\u6210\u76846~16\u4f4d\u5bc6\u7801");
        } else {
            //传输之前进行加密
            final String encodePsw = CryptoUtils.md5(psw);
            // Sends the MD5 digest, not the raw text. On success LoginHelper stores that digest,
            // and loginWithSavedAccount sends it again unchanged later.
            LoginHelper.getInstance().loginWithPassword(phone, encodePsw, new LoginHelper.LoginCallback() {
                @Override
                public void onLoginSuccess(int type) {
                    showToast("\u767b\u5f55\u6210\u529f");
                    // Same result code as the SMS path, so the caller cannot tell which mode was
                    // used.
                    activity.setResult(10);
                    activity.finish();
                }

                @Override
                public void onLoginError(int type, String errorMsg) {
                    // Error handling is the same as in loginWithValidCode: the state is cleared
                    // and errorMsg is shown whatever the type.
                    super.onLoginError(type, errorMsg);
                    AccountState.getInstance().logout(activity);
                    if (type == 0) {
                        showToast(errorMsg);
                    } else if (101 == type) {
                        //用户名或者密码错误
                        showToast(errorMsg);
                    } else if (3 == type) {
                        //账户被冻结/未验证
                        showToast(errorMsg);
                    } else if (1 != type) {
                        //请求返回值错误
                        showToast(errorMsg);
                    } else {
                        showToast(errorMsg);
                    }
                }
            });
        }
    }

    private void sendSmsCode() {
        // Spaces are removed before validation, so a number typed with spaces is judged on the
        // remaining characters.
        String phone = etPhone.getText().toString().replace(" ", "");
        if (!InputValidator.isValidPhone(phone)) {
            showToast("\u7535\u8bdd\u53f7\u7801\u8f93\u5165\u4e0d\u6b63\u786e");
        } else {
            MobclickAgent.a(activity, "getSmsCodeForRegister");
            PostParaMap postParamsMap = PostParaMap.getInitPostParaMap();
            postParamsMap.put("userName", phone);
            // The request carries the fragment's logTag, which lets it be cancelled by tag.
            RequestManager.getInstance().postJson(logTag, ApiUrls.GET_SMS_CODE, postParamsMap, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    LogUtil.logDebugWithTag("getSmsCodeForRegister", "\u8bf7\u6c42\u9a8c\u8bc1\u7801\u6210\u529f\uff0c\u8fd4\u56de\u503c\uff1a" + response.toString());
                    try {
                        int result = response.getInt("result");
                        // Only result 1 starts the countdown. Any other result shows the server's
                        // errorMsg and leaves the button enabled, so the user can retry at once.
                        if (1 == result) {
                            countDownTimer.start();
                        } else {
                            String errorMsg = response.getString("errorMsg");
                            showToast(errorMsg);
                        }
                    } catch (JSONException e) {
                        // A malformed response is only printed: no countdown starts and no toast
                        // is shown.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network failures show a toast through RequestManager and leave the button
                    // enabled.
                    RequestManager.showErrorToast(activity, error);
                    LogUtil.logDebugWithTag("btnGetSmsCodeForRegister", "\u8fd4\u56de\u503c\uff1a" + error.toString());
                }
            });
        }
    }

    /**
     * Runs 60000 ms with a tick every 1000 ms. Each tick shows whole seconds left, floored by
     * integer division; for example, 45800 ms shows "45s". The button stays disabled until
     * onFinish, so the UI cannot start the timer again mid-run.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        @SuppressLint("SetTextI18n")
        public void onTick(long millisUntilFinished) {
            // Ticks can still arrive after a successful login has called finish, so view updates
            // are skipped once the host activity is finishing.
            if (!activity.isFinishing()) {
                textVerificationCode.setEnabled(false);
                textVerificationCode.setText(millisUntilFinished / 1000 + "s");
            }
        }

        @Override
        public void onFinish() {
            if (!activity.isFinishing()) {
                // Re-enables the button and restores its label after the 60 s run out.
                textVerificationCode.setEnabled(true);
                textVerificationCode.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
            }
        }
    };

    @Override
    public void onDestroy() {
        // Cancels the timer before destruction so that no tick or finish touches views after the
        // fragment is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.textVerificationCode, R.id.btnSubmitPhone, R.id.textSwitch})
    public void onClick(View v) {
        // The three ids here are exactly the views the binder gave click listeners.
        switch (v.getId()) {
            case R.id.textVerificationCode:
                sendSmsCode();
                break;
            case R.id.textSwitch:
                // Tests the old mode. In password mode it hides the password field and shows both
                // code views; otherwise it does the reverse, and textSwitch gets the label for
                // that mode. The flag flips only after the views change.
                if (passwordMode){
                    textSwitch.setText("\u7528\u5bc6\u7801\u767b\u5f55");
                    pswLogin.setVisibility(View.GONE);
                    textVerificationCode.setVisibility(View.VISIBLE);
                    llVerificationCode.setVisibility(View.VISIBLE);
                }else{
                    textSwitch.setText("\u4f7f\u7528\u9a8c\u8bc1\u7801\u767b\u5f55");
                    pswLogin.setVisibility(View.VISIBLE);
                    textVerificationCode.setVisibility(View.GONE);
                    llVerificationCode.setVisibility(View.GONE);
                }
                passwordMode = !passwordMode;
                break;
            case R.id.btnSubmitPhone:
                // Same space stripping and check as sendSmsCode, so an invalid number never
                // reaches either login method.
                String phone = etPhone.getText().toString().replace(" ", "");
                if (!InputValidator.isValidPhone(phone)) {
                    showToast("\u7535\u8bdd\u53f7\u7801\u8f93\u5165\u4e0d\u6b63\u786e");
                } else {
                    // passwordMode chooses the request, so the mode shown on screen decides which
                    // field's value is sent.
                    if (passwordMode){
                        loginWithPassword(phone);
                    }else{
                        loginWithValidCode(phone);
                    }
                }
                break;
        }
    }
}
