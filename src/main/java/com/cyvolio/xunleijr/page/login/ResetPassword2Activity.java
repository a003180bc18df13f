/*
 * Resets the password of the account whose phone number arrives in the launching intent under
 * "phoneNumber", using an SMS code; initView closes the screen at once if that number fails
 * validation. The get-code button posts the number to the SMS endpoint, and only a reply with
 * result 1 starts a 60-second countdown that keeps the button disabled. The next button checks the
 * code and both password fields, posts the MD5 of the password with the code, and on success
 * stores the phone and hash, marks the account logged in and returns result code 30. Both requests
 * carry TAG, which onDestroy uses to cancel them along with the timer.
 */
package com.cyvolio.xunleijr.page.login;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.tool.utils.CryptoUtils;
import com.cyvolio.tool.utils.InputValidator;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.configuration.account.AccountState;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.option.UserPrefs;
import com.cyvolio.xunleijr.pagebase.BaseSwipeActivity;
import com.cyvolio.xunleijr.widget.textview.PasswordLinearLayout;
import com.cyvolio.xunleijr.widget.title.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Name: ResetPassword2Activity
 * Description: 忘记密码界面
 */

public class ResetPassword2Activity extends BaseSwipeActivity implements View.OnClickListener {

    /**
     * Both password fields must pass validation and match each other before anything is sent.
     */
    private PasswordLinearLayout pwePassword1;
    private PasswordLinearLayout pwePassword2;
    private EditText etIdentifyingCode;
    private TextView btnGetSmsCodeForRegister;
    /**
     * Filled from the intent in initView and sent as "userName" in both requests.
     */
    private String phoneNumber = "";

    /**
     * Runs 60000 ms in 1000 ms ticks and is started only after the server accepts an SMS request.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        @SuppressLint("SetTextI18n")
        public void onTick(long millisUntilFinished) {
            // Ticks can still arrive after finish() and before onDestroy cancels the timer, so the
            // button is not touched once the screen is finishing.
            if (!mContext.isFinishing()) {
                btnGetSmsCodeForRegister.setEnabled(false);
                // Integer division turns the remaining milliseconds into whole seconds, e.g. 42500
                // ms shows "42".
                btnGetSmsCodeForRegister.setText(millisUntilFinished / 1000 + "");
            }
        }

        // Re-enables the button and restores its label, so a new code can be requested.
        public void onFinish() {
            if (!mContext.isFinishing()) {
                btnGetSmsCodeForRegister.setEnabled(true);
                btnGetSmsCodeForRegister.setText("获取");
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_reset_password2;
    }

    @Override
    public void initView() {
        initTitleBar();
        pwePassword1 = (PasswordLinearLayout) findViewById(R.id.pwePassword1);
        pwePassword2 = (PasswordLinearLayout) findViewById(R.id.pwePassword2);
        findViewById(R.id.btnNext).setOnClickListener(this);
        etIdentifyingCode = (EditText) findViewById(R.id.etIdentifyingCode);
        btnGetSmsCodeForRegister = (TextView) findViewById(R.id.btnGetSmsCodeForRegister);
        btnGetSmsCodeForRegister.setOnClickListener(this);
        // The phone number comes only from the intent; nothing on this screen lets the user edit
        // it.
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        if (!InputValidator.isValidPhone(phoneNumber)) {
            showToast("电话号码输入不正确");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnNext) {

            // Passwords are trimmed before validation and hashing, so surrounding spaces are
            // dropped; the SMS code is used as typed.
            String password1 = pwePassword1.getText().toString().trim();
            String password2 = pwePassword2.getText().toString().trim();
            String code = etIdentifyingCode.getText().toString();

            // Checks run in a fixed order (code, first password, second password, equality), and
            // the first failure shows its message and returns without sending a request.
            if (!InputValidator.isValidSmsCode(code)) {
                showToast("短信验证码格式不对");
                return;
            }
            if (!InputValidator.isValidPassword(password1)) {
                showToast("请输入6-16位密码");
                return;
            }
            if (!InputValidator.isValidPassword(password2)) {
                showToast("请输入6-16位密码");
                return;
            }
            if (!password2.equals(password1)) {
                showToast("密码1和密码2不相同，请重新输入");
                return;
            }
            // Final because the success listener stores this same hash; only the MD5 value goes
            // into the request and the preferences.
            final String encryptedPassword = CryptoUtils.md5(password1);
            PostParaMap resetParamsMap = PostParaMap.getInitPostParaMap();
            resetParamsMap.put("userName", phoneNumber);
            resetParamsMap.put("password", encryptedPassword);
            resetParamsMap.put("validCode", code);

            // Both listeners close this dialog, whether the request succeeds or fails.
            showProgressDialog();
            RequestManager.getInstance().postJson(TAG, ApiUrls.RESET_PASSWORD_URL, resetParamsMap,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject json) {
                            logd("返回值：" + json.toString());
                            // Dismissed before parsing, so the dialog also closes when the reply
                            // cannot be read.
                            dismissProgressDialog();
                            try {
                                // A reply without "result" throws, lands in the catch and shows
                                // the user nothing.
                                int result = json.getInt("result");
                                int errorCode;
                                if (1 == result) {
                                    showToast("找回密码成功");
                                    // Saving the phone and the new hash here lets them serve as
                                    // stored login data without a separate sign-in.
                                    UserPrefs.setPhone(mContext, phoneNumber);
                                    UserPrefs.setPassword(mContext, encryptedPassword);
                                    AccountState.getInstance().setLoggedIn(true);
                                    LoginHelper.markPhoneLoggedIn();
                                    //重设密码成功返回的数据
                                    setResult(30);
                                    finish();
                                    // Stops before the errorCode lookup, which a success reply
                                    // would otherwise have to contain to avoid throwing.
                                    return;
                                }


                                // For result 0, codes 100, 104 and 103 get their own message and
                                // any other code shows none; any other result, e.g. 2, shows
                                // "result=2".
                                errorCode = json.getInt("errorCode");
                                if (result == 0) {
                                    if (100 == errorCode) {
                                        showToast("服务器内部错误");
                                    } else if (104 == errorCode) {
                                        showToast("短信校验码错误");
                                    } else if (103 == errorCode) {
                                        showToast("用户名不存在");
                                    }
                                } else {
                                    showToast("未知错误，返回值result=" + result);
                                }
                            } catch (JSONException e1) {
                                // Parse failures are only logged.
                                e1.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dismissProgressDialog();
                            logd("请求数据失败：" + error.toString());
                            // Network and HTTP failures are reported through the shared toast
                            // helper.
                            RequestManager.showErrorToast(mContext, error);
                        }
                    });
        } else if (v.getId() == R.id.btnGetSmsCodeForRegister) {
            // Only the phone number is sent, and no progress dialog is shown, so the button stays
            // usable until a successful reply starts the timer.
            PostParaMap paramsMap = PostParaMap.getInitPostParaMap();
            paramsMap.put("userName", phoneNumber);
            RequestManager.getInstance().postJson(TAG,
                    ApiUrls.RESET_PASSWORD_SMS_CODE_URL,
                    paramsMap,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject json) {
                            logd("请求验证码成功，返回值：" + json.toString());
                            try {
                                int result = json.getInt("result");
                                int errorCode;
                                if (1 == result) {
                                    // The countdown starts only on result 1, so a rejected request
                                    // leaves the button enabled.
                                    timer.start();
                                } else {
                                    errorCode = json.getInt("errorCode");
                                    // Result 0 maps codes 100, 130 and 103 to messages; other
                                    // codes show nothing.
                                    if (result == 0) {
                                        if (100 == errorCode) {
                                            showToast("服务器内部错误");
                                        } else if (130 == errorCode) {
                                            showToast("超过发送次数限制");
                                        } else if (103 == errorCode) {
                                            showToast("用户名不存在");
                                        }
                                    } else {
                                        showToast("未知错误，返回值result=" + result);
                                    }
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Nothing to dismiss here, since this request opened no dialog.
                            RequestManager.showErrorToast(mContext, error);
                            logd("返回值：" + error.toString());
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks from touching views of a destroyed screen.
        timer.cancel();
        // Requests tagged with TAG are cancelled once the screen is gone; one sent before a pause
        // still answers and closes its progress dialog.
        RequestManager.getInstance().cancelRequests(TAG);
        super.onDestroy();
    }

    private void initTitleBar() {
        ((TitleBar) findViewById(R.id.tbResetPassword2)).setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
