/*
 * Second step of binding: the user enters a password twice, and once both entries pass the local
 * checks, its MD5 hash is posted with a push token to the bind-submit endpoint. On success the
 * phone number received from the previous screen and the hash are saved to UserPrefs. The screen
 * then returns result 46, which the screens that opened it pass upward so the whole flow closes.
 * Back, from the key or from the title bar, only shows a notice.
 */
package com.cyvolio.xunleijr.page.login.xunleibindPhone;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.android.tpush.XGPushConfig;
import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.tool.utils.CryptoUtils;
import com.cyvolio.tool.utils.InputValidator;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.option.UserPrefs;
import com.cyvolio.xunleijr.pagebase.BaseActivity;
import com.cyvolio.xunleijr.widget.sweetdialog.DialogNotify;
import com.cyvolio.xunleijr.widget.textview.PasswordLinearLayout;
import com.cyvolio.xunleijr.widget.title.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号第二步界面_输入密码并提交
 */
public class BindPhoneNumActivity2 extends BaseActivity {
    @Bind(R.id.tbBindPhoneNum)
    TitleBar tbBindPhoneNum;

    @Bind(R.id.pwePassword1)
    PasswordLinearLayout pwePassword1;//密码1

    @Bind(R.id.pwePassword2)
    PasswordLinearLayout pwePassword2;//密码2

    /**
     * Read from the phoneNumber extra; it is not put in the request here and is only stored in
     * UserPrefs after success.
     */
    private String phoneNumber;
    private String extraText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_bind_phone_num2;
    }

    @Override
    public void initView() {
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        mContext = this;
        initBackListener();
    }

//-----------------------------------------------------------------------------
// 标题栏
//-----------------------------------------------------------------------------

    private void initBackListener() {
        // The title bar's back arrow goes through onBackPressed, so it shows the same notice
        // instead of closing the screen.
        tbBindPhoneNum.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    //按返回键弹出提醒
    @Override
    public void onBackPressed() {
        // super is never called, so neither the key nor the arrow leaves this screen; the dialog
        // only dismisses itself.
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

//-----------------------------------------------------------------------------
// 设置密码
//-----------------------------------------------------------------------------

    @OnClick(R.id.btnSuccess)
    public void onClick() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Trimming drops outer spaces before validation, so " abc123 " and "abc123" are treated
        // the same.
        String password1 = pwePassword1.getText().toString().trim();
        String password2 = pwePassword2.getText().toString().trim();

        if (!InputValidator.isValidPassword(password1)) {//6-16位数字、字母组合
            showToast("请输入由字母+数字组成的6~16位密码");
            return;
        }
        if (!InputValidator.isValidPassword(password2)) {//6-16位数字、字母组合
            showToast("请输入由字母+数字组成的6~16位密码");
            return;
        }
        // The match is checked only after both entries pass the format rule, so a mismatch message
        // never hides a format error.
        if (!password2.equals(password1)) {
            showToast("密码1和密码2不相同，请重新输入");
            return;
        }
        // final so the success listener saves exactly the hash that was sent.
        final String encryptedPassword = CryptoUtils.md5(password1);
        if (TextUtils.isEmpty(extraText)) {
            extraText = "";
        }
        PostParaMap postParaMap = PostParaMap.getInitPostParaMap();
            postParaMap.put("password", encryptedPassword);
            postParaMap.put("regWay", "1");
            // The UUID field carries the push token that XGPushConfig returns for this context.
            postParaMap.put("UUID", XGPushConfig.getToken(mContext));
        showProgressDialog();
        RequestManager.getInstance().postJson(TAG, ApiUrls.BIND_PHONE_SUBMIT, postParaMap,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dismissProgressDialog();
                        try {
                            int result = response.getInt("result");
                            if (1 == result) {
                                UserPrefs.setPhone(mContext, phoneNumber);//保存账号
                                UserPrefs.setPassword(mContext, encryptedPassword);//保存密码
                                showToast("恭喜您设置手机号成功！");

                                // 46 is the code that BindPhoneNumActivity1 and
                                // PhoneNumStatusActivity watch for to close themselves as well.
                                setResult(46);
                                finish();
                                return;
                            }

                            // errorMsg is read before branching; a response without it still shows
                            // the unknown-result toast.
                            String errorMsg = response.optString("errorMsg");
                            if (0 != result) {
                                showToast("未知错误，返回值result=" + result);
                            } else {
                                showToast(errorMsg);
                            }
                        } catch (JSONException e) {
                            // A reply without result ends here and is only printed: the progress
                            // dialog is already closed, but no toast is shown.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Closing the dialog first keeps the spinner from staying up after a
                        // network failure.
                        dismissProgressDialog();
                        RequestManager.showErrorToast(mContext,error);//网络解析错误提示
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests tagged TAG are cancelled once the screen is gone; one sent before a pause
        // still answers and closes its progress dialog.
        RequestManager.getInstance().cancelRequests(TAG);
    }
}
