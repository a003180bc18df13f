/*
 * First step of binding a phone number: the user enters a number, asks the server for an SMS code,
 * then submits the code. A successful send starts a sixty-second countdown on the code button. A
 * successful verification stops that countdown and opens either PhoneNumStatusActivity or
 * BindPhoneNumActivity2, depending on the returned status, both with request code 1. When a later
 * screen returns result 46, this screen returns 66 and closes, so the chain of screens unwinds
 * together.
 */
package com.cyvolio.xunleijr.page.login.xunleibindPhone;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.tool.utils.InputValidator;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.pagebase.BaseActivity;
import com.cyvolio.xunleijr.widget.sweetdialog.DialogNotify;
import com.cyvolio.xunleijr.widget.title.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号第一步界面_输入手机号和获取验证码
 */
public class BindPhoneNumActivity1 extends BaseActivity {

    /**
     * These four fields are filled by BindPhoneNumActivity1$$ViewBinder.bind and set back to null
     * by its unbind.
     */
    @Bind(R.id.tbBindPhoneNum1)
    TitleBar titleBar;

    @Bind(R.id.etPhone)
    EditText etPhone;//手机号码

    @Bind(R.id.etIdentifyingCode)
    EditText etIdentifyingCode;//手机验证码

    @Bind(R.id.tvGetSmsCodeForBindPhoneNum1)
    TextView tvGetSmsCodeForBindPhoneNum1;//获取验证码按钮

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_bind_phone_num1;
    }

    @Override
    public void initView() {
        // Only mContext needs setting: the timer is built as a field initializer and the clicks
        // are wired by the binder.
        mContext = this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 46 is the result BindPhoneNumActivity2 sets on success, and PhoneNumStatusActivity
        // passes it on, so both paths that end in a completed binding close this screen too. The
        // request code is not checked, and any other result leaves the user here to try again.
        if (46 == resultCode) {
            setResult(66);//后续界面完成绑定后，本界面也一并关闭
            finish();
        }
    }

    //按返回键弹出提醒
    @Override
    public void onBackPressed() {
        // super is never called, so the back key cannot leave this screen; it only shows a notice
        // whose single button dismisses the dialog.
        View dialogContentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bind_phone, null, false);
        new DialogNotify.Builder(mContext)
                .setContentView(dialogContentView)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @OnClick({R.id.tvGetSmsCodeForBindPhoneNum1, R.id.btnNext})
    public void onClick(View view) {
        // Taps that ClickUtils.isFastClick reports as too quick are dropped before either branch
        // runs, on top of the binder's debouncing listener.
        if (ClickUtils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tvGetSmsCodeForBindPhoneNum1: {//获取验证码按钮
                // Every space is removed, not just the ends, so a number typed in spaced groups
                // reaches the validator as one unbroken run of digits.
                String phone = etPhone.getText().toString().replace(" ", "");
                if (!InputValidator.isValidPhone(phone)) {
                    showToast("电话号码输入不正确");
                    return;
                }
                PostParaMap smsParaMap = PostParaMap.getInitPostParaMap();
                smsParaMap.put("phoneNum", phone);
                // The request is tagged with TAG so onDestroy can cancel it. The countdown starts
                // only when the server returns result 1, so a failed send leaves the button
                // usable.
                RequestManager.getInstance().postJson(TAG, ApiUrls.BIND_PHONE_SEND_CODE, smsParaMap,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // getInt and getString throw JSONException when their key is
                                    // absent, so a reply without result or errorMsg falls into the
                                    // catch below and shows the generic toast.
                                    if (1 == response.getInt("result")) {
                                        countDownTimerStart();
                                    } else {
                                        String errorMsg = response.getString("errorMsg");
                                        if (!TextUtils.isEmpty(errorMsg)) {
                                            showToast(errorMsg);
                                        } else {
                                            // The numeric errorCode is shown only when errorMsg is
                                            // present but empty.
                                            int errorCode = response.getInt("errorCode");
                                            showToast("未知错误，返回值=" + errorCode);
                                        }
                                    }
                                } catch (JSONException e) {
                                    showToast("未知错误，请联系客服手动合并");
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The wording comes from RequestManager.showErrorToast; the raw
                                // error text only goes to the debug log.
                                RequestManager.showErrorToast(mContext,error);
                                logd("返回值：" + error.toString());
                            }
                        });
                break;
            }
            case R.id.btnNext: {//下一步按钮
                // final so the response listener can hand the same number to the next screen.
                final String phone = etPhone.getText().toString().replace(" ", "");
                if (!InputValidator.isValidPhone(phone)) {
                    showToast("电话号码输入不正确");
                    return;
                }
                // Unlike the phone number, the code is only trimmed, so spaces inside it stay and
                // reach isValidSmsCode.
                final String verifyCode = etIdentifyingCode.getText().toString().trim();
                if (!InputValidator.isValidSmsCode(verifyCode)) {
                    showToast("请输入6位验证码");
                    logd("验证码：" +verifyCode);
                    return;
                }
                // Both listeners below close this dialog, so either a reply or an error ends the
                // spinner.
                showProgressDialog();
                PostParaMap verifyParaMap = PostParaMap.getInitPostParaMap();
                verifyParaMap.put("vaildCode", verifyCode);
                RequestManager.getInstance().postJson(TAG, ApiUrls.BIND_PHONE_VERIFY_CODE, verifyParaMap,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                dismissProgressDialog();
                                try {
                                    if (1 == response.getInt("result")) {
                                        // Stopping the countdown here resets the code button, so a
                                        // user who returns from the next screen sees the idle
                                        // label instead of a leftover count.
                                        countDownTimerStop();//提交成功后，手动停止计时
                                        int status = response.getInt("status");
                                        // status is passed on as bindType, and
                                        // PhoneNumStatusActivity words its screen for the values 1
                                        // and 2.
                                        if (0 != status) {//该手机号已有合作关系
                                            Intent intentPhoneNumStatus = new Intent(mContext, PhoneNumStatusActivity.class);
                                            intentPhoneNumStatus.putExtra("phoneNumber", phone);
                                            intentPhoneNumStatus.putExtra("bindType", status);
                                            startActivityForResult(intentPhoneNumStatus, 1);
                                        }else {//0:该手机号无合作关系
                                            Intent intentPhoneNumInput = new Intent(mContext, BindPhoneNumActivity2.class);
                                            intentPhoneNumInput.putExtra("phoneNumber", phone);
                                            startActivityForResult(intentPhoneNumInput, 1);
                                        }
                                    } else {
                                        String errorMsg = response.getString("errorMsg");
                                        if (!TextUtils.isEmpty(errorMsg)) {
                                            showToast(errorMsg);
                                        } else {
                                            int errorCode = response.getInt("errorCode");
                                            showToast("未知错误，返回值=" + errorCode);
                                        }
                                    }
                                } catch (JSONException e) {
                                    showToast("未知错误，请联系客服手动合并");
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dismissProgressDialog();
                                RequestManager.showErrorToast(mContext,error);
                                logd("发送验证码失败，返回值：" + error.toString());
                            }
                        });
                break;
            }
            default:
                break;
        }
    }

//-----------------------------------------------------------------------------
// 验证码倒计时
//-----------------------------------------------------------------------------

    private void countDownTimerStart() {
        // onTick disables the button, so no further send can be asked for until onFinish or
        // countDownTimerStop enables it again.
        if (timer != null) {
            timer.start();//验证码倒计时开始
        }
    }

    /**
     * 手动提前结束定时器
     */
    private void countDownTimerStop() {
        if (timer != null) {
            // cancel stops further ticks and onFinish is then called directly. The two lines after
            // it repeat the reset without the isFinishing guard, so the button is restored even
            // while the screen is closing.
            timer.cancel();
            timer.onFinish();//计时提前置零
        }
        tvGetSmsCodeForBindPhoneNum1.setEnabled(true);//重新设置按钮可点击
        tvGetSmsCodeForBindPhoneNum1.setText("获取");
    }

    /**
     * Counts down 60 000 ms in 1 000 ms steps. Each tick shows whole seconds left, and integer
     * division drops the fraction: 42 300 ms remaining shows as 42s.
     */
    private CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // The isFinishing checks keep both callbacks off the button once the screen is
            // closing.
            if (!mContext.isFinishing()) {
                tvGetSmsCodeForBindPhoneNum1.setEnabled(false);//设置按钮不可点击
                tvGetSmsCodeForBindPhoneNum1.setText((millisUntilFinished / 1000) + "s");
            }
        }

        @Override
        public void onFinish() {
            if (!mContext.isFinishing()) {
                tvGetSmsCodeForBindPhoneNum1.setEnabled(true);//重新设置按钮可点击
                tvGetSmsCodeForBindPhoneNum1.setText("获取");
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The timer is cancelled before super.onDestroy, so no tick reaches the views of a
        // destroyed screen.
        timer.cancel();
        super.onDestroy();
        // Requests tagged TAG are cancelled once the screen is gone; one sent before a pause
        // still answers and closes its progress dialog.
        RequestManager.getInstance().cancelRequests(TAG);
    }
}
