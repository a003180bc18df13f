/*
 * Changes the login password. onClick checks the three inputs in a fixed order, and only when all
 * checks pass does it post MD5 hashes of the old and new passwords. UserPrefs holds the password
 * as an MD5 hash. The old password is compared with it locally first, and it is replaced by the
 * new hash only when the server answers with result 1. A progress dialog covers the request and is
 * dismissed in both the response listener and the error listener.
 */
package com.cyvolio.xunleijr.page.login;

import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.tool.utils.CryptoUtils;
import com.cyvolio.tool.utils.InputValidator;
import com.cyvolio.tool.utils.LogUtil;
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

public class ChangePasswordActivity extends BaseSwipeActivity {

    @Bind(R.id.pswOldPassword)
    PasswordLinearLayout pswOldPassword;
    @Bind(R.id.pswNewPassword1)
    PasswordLinearLayout pswNewPassword1;
    @Bind(R.id.pswNewPassword2)
    PasswordLinearLayout pswNewPassword2;

    private void setupTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.tbChangePassword);
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_change_password;
    }

    @Override
    public void initView() {
        mContext = this;
        setupTitleBar();
    }

    @OnClick({
            R.id.btnChangePassword
    })
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) return;
        int id = v.getId();

        if (id == R.id.btnChangePassword) {
            //检查旧密码是否相等，检查新密码密码是否是6-16位字母和数字
            //检查两次新密码输入是否一样，检查新密码是否和旧密码一样，如果都不是，则修改密码
            String oldPassword = pswOldPassword.getText().toString();
            String newPassword = pswNewPassword1.getText().toString();
            String confirmPassword = pswNewPassword2.getText().toString();
            // Each failed check shows a toast, moves the cursor to the end of the offending field
            // and returns, so only the first problem found is reported.
            if (!InputValidator.isValidPassword(oldPassword)) {
                showToast("密码必须是6-16位，包含字母和数字");
                pswOldPassword.setSelection(oldPassword.length());
                return;
            }
            // The old password's format is checked before its hash, so a malformed entry gets the
            // format message rather than the wrong-password message. A hash mismatch stops here
            // and never reaches the server.
            if (!CryptoUtils.md5(oldPassword).equals(UserPrefs.getPassword(mContext))) {
                LogUtil.logDebugWithTag("oldPasswordMD5", "oldPasswordMD5 mismatch");

                showToast("密码错误");
                pswOldPassword.setSelection(oldPassword.length());
                return;
            }
            if (!InputValidator.isValidPassword(newPassword)) {
                showToast("新登录密码必须是6-16位，包含字母和数字");
                pswNewPassword1.setSelection(newPassword.length());
                return;
            }
            if (!InputValidator.isValidPassword(confirmPassword)) {
                showToast("确认登录密码必须是6-16位，包含字母和数字");
                pswNewPassword2.setSelection(confirmPassword.length());
                return;
            }
            // Both new fields have already passed the format check on their own, so a mismatch
            // here means two valid but different entries. The cursor goes to the first
            // new-password field.
            if (!newPassword.equals(confirmPassword)) {
                showToast("两次输入的密码不一样");
                pswNewPassword1.setSelection(newPassword.length());
                return;
            }
            // 检查新密码是否和旧密码一样
            if (oldPassword.equals(newPassword)) {
                showToast("原密码不能跟新密码一样");
                pswNewPassword1.setSelection(newPassword.length());
                return;
            }

            // The hashes are computed once and kept as finals, so the response listener can store
            // newPasswordMD5 without reading the fields again.
            final String oldPasswordMD5 = CryptoUtils.md5(oldPassword);
            final String newPasswordMD5 = CryptoUtils.md5(newPassword);

            PostParaMap postParaMap = PostParaMap.getInitPostParaMap();
            postParaMap.put("oldPassword", oldPasswordMD5);
            postParaMap.put("newPassword", newPasswordMD5);

            showProgressDialog();
            RequestManager.getInstance().postJson(TAG, ApiUrls.CHANGE_PASSWORD_URL, postParaMap,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            logd("修改密码成功，返回值：" + response.toString());
                            dismissProgressDialog();
                            try {
                                // getInt throws if "result" is missing or not a number. The catch
                                // only prints the trace, so the dialog is already dismissed but no
                                // toast appears.
                                int result = response.getInt("result");
                                if (1 == result) {
                                    showToast("修改密码成功");
                                    // Storing the new hash keeps the local old-password check in
                                    // step with the server for the next change.
                                    UserPrefs.setPassword(mContext, newPasswordMD5);
                                    finish();
                                    return;
                                }

                                // optInt gives 0 when errorCode is absent. Any result other than 0
                                // or 1 shows the unknown-error toast. With result 0, the codes
                                // 100, 101, 103 and 105 each get their own toast, and any other
                                // code shows nothing.
                                int errorCode = response.optInt("errorCode");
                                if (0 != result) {
                                    showToast("未知错误,");
                                } else if (100 == errorCode) {
                                    showToast("服务器内部错误");
                                } else if (101 == errorCode) {
                                    showToast("旧密码错误");
                                } else if (103 == errorCode) {
                                    showToast("用户名不存在");
                                } else if (105 == errorCode) {
                                    showToast("登录状态");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dismissProgressDialog();
                            // Network and HTTP failures go to RequestManager's shared error toast
                            // instead of the result-code handling above.
                            RequestManager.showErrorToast(mContext, error);
                        }
                    }
            );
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
