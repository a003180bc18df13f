/*
 * Lets a user change the fund trading password. If a valid phone is already stored, the phone
 * field is prefilled and locked. A tap on the get-code text requests an SMS code, and a good reply
 * starts a 60-second countdown that disables that text. The change button validates the phone, the
 * SMS code and a six-digit password, then posts them with the password MD5-hashed. Both taps pass
 * through onClick, and the network replies arrive in Volley listeners tagged with TAG, which
 * onDestroy cancels along with the timer.
 */
package com.cyvolio.xunleijr.page.me.setting;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.tool.utils.CryptoUtils;
import com.cyvolio.tool.utils.InputValidator;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.option.UserPrefs;
import com.cyvolio.xunleijr.pagebase.BaseSwipeActivity;
import com.cyvolio.xunleijr.widget.edittext.ClearEditText;
import com.cyvolio.xunleijr.widget.textview.PasswordLinearLayout;
import com.cyvolio.xunleijr.widget.title.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改交易密码界面
 */
public class ChangeFundPasswordActivity extends BaseSwipeActivity {

    @Bind(R.id.titleBar)
    TitleBar titleBar;
    @Bind(R.id.etFundPhone)
    ClearEditText etFundPhone;
    @Bind(R.id.etIdentifyingCode)
    ClearEditText etIdentifyingCode;
    @Bind(R.id.tvGetSmsCode)
    TextView tvGetSmsCode;
    @Bind(R.id.etFundPassword)
    PasswordLinearLayout etFundPassword;
    /**
     * Read from UserPrefs in initView; onClick reads the field's text instead, so this value only
     * decides whether the field is prefilled.
     */
    private String phoneNumber;

    /**
     * 验证码倒计时类
     */
    private CountDownTimer smsCountDownTimer = new CountDownTimer(60000L, 1000) {
        @Override
        public void onFinish() {
            if (!mContext.isFinishing()) {
                tvGetSmsCode.setEnabled(true);
                tvGetSmsCode.setText("获取");
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            if (!mContext.isFinishing()) {
                tvGetSmsCode.setEnabled(false);
                tvGetSmsCode.setText((millisUntilFinished / 1000) + "s");
            }
        }
    };

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // The title bar's back arrow acts like the system back key.
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_me_change_fund_password;
    }


    @Override
    public void initView() {
        initTitleBar();
        phoneNumber = UserPrefs.getPhone(mContext);
        // 如果已经获取到电话号码
        if (InputValidator.isValidPhone(phoneNumber)) {
            // The stored phone is shown and made non-focusable so it cannot be edited; a missing
            // or invalid stored phone leaves the field editable for typing.
            etFundPhone.setText(phoneNumber);
            etFundPhone.setFocusable(false);
            etFundPhone.setFocusableInTouchMode(false);
        }
    }

    @OnClick({R.id.tvGetSmsCode, R.id.btnChangePassword})
    public void onClick(View view) {
        // A tap that ClickUtils judges too soon after the last one does nothing, before any
        // validation or request.
        if (ClickUtils.isFastClick()) {
            return;
        }
        String phone;
        switch (view.getId()) {
            case R.id.tvGetSmsCode:
                // 获取验证码
                phone = etFundPhone.getText().toString().replace(" ", "");                                                    // 去掉手机号码内的空格
                // 验证手机号码合法性
                if (!InputValidator.isValidPhone(phone)) {
                    showToast("电话号码输入不正确");
                    return;
                }
                // The code request sends the phone under userName, while the change request below
                // sends the same phone under phoneNum.
                PostParaMap smsPostParaMap = PostParaMap.getInitPostParaMap();
                smsPostParaMap.put("userName", phone);
                RequestManager.getInstance().postJson(TAG, ApiUrls.GET_SMS_CODE, smsPostParaMap, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        logd("请求验证码成功，返回值：" + response.toString());
                        try {
                            // Only result 1 starts the countdown, so a failed send leaves the get
                            // text enabled and shows the server's errorMsg. A missing key throws
                            // JSONException, which is only printed.
                            if (1 == response.getInt("result")) {
                                //发送成功
                                smsCountDownTimer.start();
                            } else {
                                //发送失败
                                String errorMessage = response.getString("errorMsg");
                                showToast(errorMessage);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        RequestManager.showErrorToast(mContext, error);
                        logd("返回值：" + error.toString());
                    }
                });
                break;
            case R.id.btnChangePassword:
                // 获取电话号码，通过电话号码，以及新的交易密码，确认修改
                phone = etFundPhone.getText().toString().replace(" ", "");      //去掉号码内的空格
                // 判断电话号码和验证码是否正确
                if (!InputValidator.isValidPhone(phone)) {
                    showToast("电话号码输入不正确");
                    return;
                }
                // Only leading and trailing spaces are trimmed from the code, whereas every space
                // is removed from the phone.
                String smsCode = etIdentifyingCode.getText().toString().trim();
                if (!InputValidator.isValidSmsCode(smsCode)) {
                    showToast("请输入6位验证码");
                    logd("验证码：" + smsCode);
                    return;
                }
                // 获取新的密码
                String fundPassword = etFundPassword.getText().toString().trim();
                // The password is trimmed before its six-digit check, and the trimmed value is the
                // one that gets hashed.
                if (!InputValidator.isSixDigitCode(fundPassword)) {
                    showToast("请输入6位数字基金交易密码");
                    return;
                }
                // 发送修改基金密码请求
                PostParaMap postParaMap = PostParaMap.getInitPostParaMap();
                postParaMap.put("phoneNum", phone);
                postParaMap.put("smsCode", smsCode);
                // 密文传输
                postParaMap.put("password", CryptoUtils.md5(fundPassword));

                // The dialog is dismissed in both the success and error listeners, so either
                // outcome clears it.
                showProgressDialog();
                RequestManager.getInstance().postJson(TAG, ApiUrls.CHANGE_FUND_PASSWORD, postParaMap, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        logd("发送注册信息成功：" + response.toString());
                        dismissProgressDialog();
                        try {
                            // On result 1 the screen closes through onBackPressed. Other results
                            // keep the form filled and show errorMsg, so the user can retry.
                            if (1 == response.getInt("result")) {
                                // 返回上一界面
                                showToast("修改交易密码成功");
                                onBackPressed();
                            } else {
                                String errorMessage = response.getString("errorMsg");
                                showToast(errorMessage);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgressDialog();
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
        // Cancelling the timer stops pending ticks from updating views after the screen is
        // destroyed.
        smsCountDownTimer.cancel();
        // Cancels this screen's tagged requests, so their callbacks do not run once it is gone.
        RequestManager.getInstance().cancelRequests(TAG);
        super.onDestroy();
    }
}
