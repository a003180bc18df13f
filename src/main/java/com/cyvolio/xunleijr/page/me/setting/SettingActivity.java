/*
 * Drives the account settings screen, which shows the user's names, the gesture-password and hide
 * switches, rows for changing the login, gesture and fund passwords, and a logout button. Each
 * onResume applies row visibility again from the login type, the login state and the stored
 * gesture password. It also starts a user-detail request through onRefresh, and a pull-to-refresh
 * starts the same request. The response fills userDetailInfo and the shared AccountState statuses,
 * which the fund-password click later reads. Clicks bound by the ButterKnife binder all land in
 * one onClick that switches on the view id.
 */
package com.cyvolio.xunleijr.page.me.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.GradationScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.option.UserPrefs;
import com.cyvolio.xunleijr.bean.UserDatilInfoBean;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.configuration.account.AccountConstants;
import com.cyvolio.xunleijr.configuration.account.AccountState;
import com.cyvolio.xunleijr.configuration.account.LoginType;
import com.cyvolio.xunleijr.configuration.account.YeePayStatus;
import com.cyvolio.xunleijr.configuration.account.YingMiStatus;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.page.login.ChangePasswordActivity;
import com.cyvolio.xunleijr.page.login.LoginHelper;
import com.cyvolio.xunleijr.page.login.gesture.ChangeGesturePasswordActivity;
import com.cyvolio.xunleijr.page.login.gesture.CreateGesturePasswordActivity;
import com.cyvolio.xunleijr.page.webview.WebViewHelper;
import com.cyvolio.xunleijr.pagebase.PullToRefreshBaseScrollViewActivity;
import com.cyvolio.xunleijr.widget.sweetdialog.DialogSimple;
import com.cyvolio.xunleijr.widget.title.TitleBar;

public class SettingActivity extends PullToRefreshBaseScrollViewActivity implements View.OnClickListener {
    /**
     * These fields are filled by SettingActivity$$ViewBinder from the ids, so renaming a field
     * here means renaming it in the binder too.
     */
    @Bind(R.id.pullToRefreshScrollView)
    PullToRefreshScrollView pullToRefreshScrollView;
    @Bind(R.id.titltBar)
    TitleBar titltBar;
    @Bind(R.id.btnExitLog)
    Button btnExitLog;
    @Bind(R.id.switchButton)
    ToggleButton switchButton;
    @Bind(R.id.hideSwitchButton)
    ToggleButton hideSwitchButton;
    @Bind(R.id.textChangeGesturePassword)
    TextView txChangeGesture;
    @Bind(R.id.tvChangeFundPassword)
    TextView tvChangeFundPassword;
    @Bind(R.id.tvChangeLoginPassword)
    TextView tvChangeLoginPassword;
    @Bind(R.id.llSetGesturePassword)
    LinearLayout llSetGesturePassword;
    @Bind(R.id.llhideGesturePassword)
    LinearLayout llhideGesturePassword;
    @Bind(R.id.tvUserName)
    TextView tvUserName;
    @Bind(R.id.tvRealName)
    TextView tvRealName;
    /**
     * Set on every detail response, including the error-code 105 case. It stays null until the
     * first response arrives; until then the fund-password click does nothing.
     */
    private UserDatilInfoBean userDetailInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_setting;
    }

    /**
     * Sets up the listeners once. The toggle states set here are set again in onResume, which runs
     * afterwards.
     */
    @Override
    public void initView() {
        initTitleBar();
        // The activity itself is the refresh listener, so a pull calls onRefresh below.
        pullToRefreshScrollView.setOnRefreshListener(this);

        hideSwitchButton.setChecked(UserPrefs.isHideGesturePassword(mContext));
        // The switch uses its own listener instead of the shared onClick, and its id is not in the
        // @OnClick list. A ToggleButton flips its checked state before the listener runs, so
        // isChecked is the state the user just chose.
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchButton.isChecked()) {//开启手势密码
                    //进入创建手势密码界面
                    Intent actIntent = new Intent(mContext, CreateGesturePasswordActivity.class);
                    // Turning the switch on stores nothing here; request code 1 only routes the
                    // result back to this activity.
                    startActivityForResult(actIntent, 1);
                } else {//取消打开手势密码
                    //登录
                    LoginHelper.startLogin(mContext, new LoginHelper.LoginCallback() {
                        @Override
                        public void onLoginSuccess(int who) {
                            //登录成功，清空手势密码
                            UserPrefs.setGesturePassword(mContext, "");
                            // The hide flag is cleared along with the password, which matches
                            // onResume keeping the flag false whenever no gesture password is
                            // stored.
                            UserPrefs.setHideGesturePassword(mContext, false);
                        }
                    });

                }
            }
        });
    }

    private void initTitleBar() {
        titltBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Finishes directly instead of using the default back handling, and the title bar's back
     * button goes the same way.
     */
    @Override
    public void onBackPressed() {
        SettingActivity.this.finish();
    }


    @Override
    @OnClick({R.id.llIndividualAccount, R.id.tvChangeLoginPassword, R.id.tvChangeFundPassword, R.id.hideSwitchButton, R.id.textChangeGesturePassword, R.id.btnExitLog})
    public void onClick(View v) {

        // This guard applies to every id below and sits on top of the binder's debouncing
        // listener.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.llIndividualAccount:
                startActivity(new Intent(mContext, IndividualAccountActivity.class));
                break;
            case R.id.tvChangeLoginPassword:
                // The stored phone number is sent under the extra key userId.
                String userId = UserPrefs.getPhone(mContext);

                Intent intent = new Intent(mContext, ChangePasswordActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
            case R.id.tvChangeFundPassword:
                // 已开户 和未开户
                if (AccountState.getInstance().getYingMiStatus() == YingMiStatus.AccountNotOpened) {
                    // Without a fund account the user is sent to the account-opening web page, and
                    // the userDetailInfo check below is skipped.
                    WebViewHelper.openWebViewActivity(mContext, "开通基金账户", ApiUrls.OPEN_FUND_ACCOUNT_URL);
                    return;
                }

                // Reads userDetailInfo, which is filled by the detail request that onResume
                // starts; a tap before it arrives does nothing.
                if (userDetailInfo == null) {
                    return;
                }
                // offValue opens the web page for setting a fund password, and any other status
                // opens the native change screen. onRefresh uses the same test to pick the row's
                // label.
                if (userDetailInfo.getFundPasswordStatus() == AccountConstants.offValue) {
                    WebViewHelper.openWebViewActivity(mContext, "设置基金交易密码", ApiUrls.SET_FUND_PASSWORD_URL);
                } else {
                    Intent intent1 = new Intent(mContext, ChangeFundPasswordActivity.class);
                    startActivity(intent1);
                }

                break;
            case R.id.hideSwitchButton: {
                // The toggle has already flipped when this runs, so the pref simply follows the
                // new checked state.
                if (hideSwitchButton.isChecked()) {
                    UserPrefs.setHideGesturePassword(mContext, true);
                } else {
                    UserPrefs.setHideGesturePassword(mContext, false);
                }
            }
            break;
            case R.id.textChangeGesturePassword: {
                Intent intent2 = new Intent(mContext, ChangeGesturePasswordActivity.class);
                startActivity(intent2);
            }
            break;
            // Logout only starts from the confirm button; cancel just closes the dialog.
            case R.id.btnExitLog:
                DialogSimple.Builder builder = new DialogSimple.Builder(mContext);
                builder.setMessage("您确定要退出登录？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // 退出登录
                        showProgressDialog();
                        LoginHelper.getInstance().logout(new LoginHelper.ConfigCallback() {
                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                dismissProgressDialog();
                                showToast("登出成功");
                                // On success the screen closes. On failure it stays open, so the
                                // user can confirm again.
                                SettingActivity.this.finish();
                            }

                            @Override
                            public void onFailure() {
                                super.onFailure();
                                dismissProgressDialog();
                                showToast("登出请求数据成功,请检查网络连接");
                            }

                        });
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests tagged TAG are cancelled once the screen is gone; one sent before a pause
        // still answers and closes its progress dialog.
        RequestManager.getInstance().cancelRequests(TAG);
    }

    @Override
    public void onRefresh(PullToRefreshBase<GradationScrollView> refreshView) {
        // refreshView is never read, which is why onResume can pass null. The request is tagged
        // TAG so that onDestroy can cancel it.
        RequestManager.getInstance().getUserDetailInfo(TAG, PostParaMap.getInitPostParaMap(), new Response.Listener<UserDatilInfoBean>() {
            @Override
            public void onResponse(UserDatilInfoBean response) {
                handleUserInfo(response);
            }

            private void handleUserInfo(UserDatilInfoBean response) {
                userDetailInfo = response;
                // With error code 105 the response is passed to the relogin helper, and the labels
                // and account statuses below keep their previous values.
                if (response.getErrorCode() == 105) {
                    LoginHelper.getInstance().refreshAfterRelogin(null, SettingActivity.this);
                } else {
                    pullToRefreshScrollView.onRefreshComplete();
                    // A result of 0 leaves the labels and AccountState unchanged; only the refresh
                    // indicator is stopped.
                    if (response.getResult() != 0) {
                        //更改用户名
                        tvUserName.setText(response.getUserName());
                        // 更改真实姓名
                        if (!TextUtils.isEmpty(response.getRealName())) {
                            tvRealName.setText(response.getRealName());
                        }
                        // onClick checks these shared statuses for the fund-password row, so a tap
                        // reads the values from the most recent response with a non-zero result.
                        AccountState.getInstance().setYeePayStatus(YeePayStatus.valueOf(response.getYeePayStatus()));
                        AccountState.getInstance().setYingMiStatus(YingMiStatus.valueOf(response.getYingmiStatus()));
                        logd("易宝:AccountManager.yeePayStatus = " + AccountState.getInstance().getYeePayStatus());
                        if (response.getFundPasswordStatus() == AccountConstants.offValue) {
                            tvChangeFundPassword.setText("设置基金交易密码");
                        } else {
                            tvChangeFundPassword.setText("修改基金交易密码");
                        }
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error userDetailInfo keeps its previous value, which is still null
                // if no response has arrived yet.
                pullToRefreshScrollView.onRefreshComplete();
                RequestManager.showErrorToast(mContext, error);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads the details, so changes made on the password screens
        // show up here.
        onRefresh(null);
        // XunLeiLogin accounts hide the login-password and gesture rows, and both switches keep
        // whatever state they had.
        if (AccountState.getInstance().getLoginType() == LoginType.XunLeiLogin) {
            tvChangeLoginPassword.setVisibility(View.GONE);
            txChangeGesture.setVisibility(View.GONE);
            llSetGesturePassword.setVisibility(View.GONE);
            llhideGesturePassword.setVisibility(View.GONE);
        } else {
            if (AccountState.getInstance().isLoggedIn()) {

                // When a gesture password is stored, all rows are shown, the main switch is on and
                // the hide toggle is taken from prefs. The pref and the toggle agree after this
                // branch.
                if (UserPrefs.hasGesturePassword(mContext)) {
                    tvChangeLoginPassword.setVisibility(View.VISIBLE);
                    llSetGesturePassword.setVisibility(View.VISIBLE);
                    llhideGesturePassword.setVisibility(View.VISIBLE);
                    txChangeGesture.setVisibility(View.VISIBLE);
                    switchButton.setChecked(true);
                    hideSwitchButton.setChecked(UserPrefs.isHideGesturePassword(mContext));
                    UserPrefs.setHideGesturePassword(mContext, hideSwitchButton.isChecked());
                } else {
                    tvChangeLoginPassword.setVisibility(View.VISIBLE);
                    llSetGesturePassword.setVisibility(View.VISIBLE);
                    llhideGesturePassword.setVisibility(View.GONE);
                    txChangeGesture.setVisibility(View.GONE);
                    switchButton.setChecked(false);
                    hideSwitchButton.setChecked(false);
                    UserPrefs.setHideGesturePassword(mContext, hideSwitchButton.isChecked());
                }
            } else {//未登录
                tvChangeLoginPassword.setVisibility(View.VISIBLE);
                llSetGesturePassword.setVisibility(View.VISIBLE);
                llhideGesturePassword.setVisibility(View.GONE);
                txChangeGesture.setVisibility(View.GONE);
                switchButton.setChecked(false);
                hideSwitchButton.setChecked(false);
                UserPrefs.setHideGesturePassword(mContext, hideSwitchButton.isChecked());
            }
        }

        // The exit button depends only on login state and ignores login type.
        if (AccountState.getInstance().isLoggedIn()) {
            btnExitLog.setVisibility(View.VISIBLE);
            btnExitLog.setEnabled(true);
        } else {
            btnExitLog.setVisibility(View.GONE);
            btnExitLog.setEnabled(false);
        }
    }

}
