/*
 * Starts and completes logins. launchLogin and startLogin keep the caller's callback in the static
 * pendingCallback and open LoginHelper as an activity. That activity's onCreate opens
 * LoginActivity for a result, and onActivityResult maps the result onto the callback, finishes
 * itself and drops the callback. The request methods, used through the static singleton, post
 * password or SMS-code logins and turn the server's result and loginStatus into AccountState
 * flags, UserPrefs values and callback calls. The refresh helpers log in again with the stored
 * phone and password before resuming a pull-to-refresh, and logout reports the server's answer
 * through a ConfigCallback.
 */
package com.cyvolio.xunleijr.page.login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.GradationScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.android.tpush.XGPushConfig;
import com.cyvolio.tool.utils.InputValidator;
import com.cyvolio.tool.utils.LogUtil;
import com.cyvolio.tool.utils.ToastUtils;
import com.cyvolio.xunleijr.XunLeijrApplication;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.configuration.account.AccountState;
import com.cyvolio.xunleijr.configuration.account.LoginType;
import com.cyvolio.xunleijr.configuration.account.YeePayStatus;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.option.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 如果已经登录则直接返回登录成功
 * 未登录则弹出登录框，如果登录成功则返回登录成功
 */
public class LoginHelper extends Activity {
    /**
     * Every request this class sends uses this tag, and cancelRequests() cancels them all by it.
     */
    public static String logTag = LoginHelper.class.getSimpleName();
    /**
     * getInstance hands this shared object to callers of the request methods. The activity opened
     * by launchLogin or startLogin is a separate instance created by the system, which is why
     * pendingCallback is static.
     */
    private static LoginHelper instance = new LoginHelper();

    public static LoginHelper getInstance() {
        return instance;
    }

    /**
     * Static so the callback can pass from the caller to the system-created activity. There is one
     * slot only, so a second startLogin before the first returns replaces the earlier callback.
     */
    private static LoginCallback pendingCallback;
    public static boolean loginInProgress = false;

    /**
     * 登录结果回调
     */
    public static class LoginCallback {
        /**
         * Does nothing by default; subclasses override only the outcomes they care about.
         */
        public void onLoginSuccess(int type) {

        }

        /**
         * Callers that override only onLoginSuccess, such as the refresh helpers below, still
         * clear the login state on any failure through this default.
         */
        public void onLoginError(int errorType, String errorMsg) {
            // 清空登录标志位
            AccountState.getInstance().logout(XunLeijrApplication.getInstance());
        }
    }

    /**
     * logout uses this default when given null, so local login state is cleared whether or not the
     * server confirms.
     */
    public static class ConfigCallback {
        public void onSuccess() {
            // 清空登录标志位
            AccountState.getInstance().logout(XunLeijrApplication.getInstance());
        }

        public void onFailure() {
            // 清空登录标志位
            AccountState.getInstance().logout(XunLeijrApplication.getInstance());
        }
    }

    /**
     * 如果没有登录，跳入登录界面；已登录则直接以1回调成功
     *
     * @param context
     * @param callback
     */
    public static void launchLogin(Context context, LoginCallback callback) {
        // When already logged in, the callback runs at once on the calling thread with type 1,
        // pendingCallback is left untouched and no screen opens.
        if (AccountState.getInstance().isLoggedIn()) {
            // 已经登录了，无需跳转，直接回调
            callback.onLoginSuccess(1);
        } else {
            // 未登录，跳转到登录界面
            pendingCallback = callback;
            context.startActivity(new Intent(context, LoginHelper.class));
        }
    }

    /**
     * 启动登录Activity
     *
     * @param context
     * @param callback
     */
    public static void startLogin(Context context, LoginCallback callback) {
        // Unlike launchLogin, this opens the login screen even when a login already exists.
        pendingCallback = callback;
        context.startActivity(new Intent(context, LoginHelper.class));
    }

    /**
     * Differs from markPhoneLoggedIn only in the login type set and in overwriting the stored
     * password with an empty string.
     */
    public static void markXunLeiLoggedIn() {
        AccountState.getInstance().setLoggedIn(true);
        AccountState.getInstance().setGuideEnabled(true);
        AccountState.getInstance().setLoginType(LoginType.XunLeiLogin);
        UserPrefs.setPassword(getAppContext(), "");
    }

    public static void markPhoneLoggedIn() {
        AccountState.getInstance().setLoggedIn(true);
        AccountState.getInstance().setGuideEnabled(true);
        AccountState.getInstance().setLoginType(LoginType.PhoneLogin);
    }

    private static Application getAppContext() {
        return XunLeijrApplication.getInstance();
    }

    /**
     * ListView下拉刷新监听器
     *
     * @param listView
     * @param listener
     */
    public void pullDownAfterRelogin(final PullToRefreshBase<ListView> listView, final PullToRefreshBase.OnRefreshListener2<ListView> listener) {
        // The listener's pull-down handler runs only after a successful re-login. A failure falls
        // to LoginCallback's default, which logs out and does not resume the refresh.
        loginWithSavedAccount(new LoginCallback() {
            @Override
            public void onLoginSuccess(int type) {
                listener.onPullDownToRefresh(listView);
            }
        });
    }

    /**
     * ListView上拉刷新监听器
     *
     * @param listView
     * @param listener
     */
    public void pullUpAfterRelogin(final PullToRefreshBase<ListView> listView, final PullToRefreshBase.OnRefreshListener2<ListView> listener) {
        // Same as pullDownAfterRelogin, but resumes through the pull-up handler.
        loginWithSavedAccount(new LoginCallback() {
            @Override
            public void onLoginSuccess(int type) {
                listener.onPullUpToRefresh(listView);
            }
        });
    }

    /**
     * ScrollView下拉刷新监听器
     *
     * @param scrollView
     * @param listener
     */
    public void refreshAfterRelogin(final PullToRefreshBase<GradationScrollView> scrollView, final PullToRefreshBase.OnRefreshListener<GradationScrollView> listener) {
        // Same pattern for a scroll view, whose listener has a single onRefresh.
        loginWithSavedAccount(new LoginCallback() {
            @Override
            public void onLoginSuccess(int type) {
                listener.onRefresh(scrollView);
            }
        });
    }

    /**
     * 登录已经保存的账户
     */
    public void loginWithSavedAccount(LoginCallback loginCallback) {
        if (instance == null) {
            throw new IllegalStateException("Not initialized");
        }
        // Sends the stored values unchanged; the password is the MD5 value saved by
        // loginWithPassword, so it is not hashed again. If either stored value is null or empty,
        // the call ends in onLoginError(-2, ...) without a request.
        loginWithPassword(UserPrefs.getPhone(XunLeijrApplication.getInstance()), UserPrefs.getPassword(XunLeijrApplication.getInstance()), loginCallback);
    }

    public void logout(ConfigCallback configCallback) {
        // A null argument is replaced by the default ConfigCallback, so the handlers below never
        // check for null.
        final ConfigCallback callback = (configCallback == null) ? new ConfigCallback() : configCallback;
        // Sends no parameters; the call is tagged with logTag like every login request.
        RequestManager.getInstance().postJson(logTag, ApiUrls.LOGOUT_URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int result = response.getInt("result");
                    // Any other result, or a JSON error, is reported as a failure.
                    if (1 == result) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailure();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // A network or HTTP error also ends in onFailure, so each response or error leads
                // to one callback call.
                callback.onFailure();
            }
        });
    }

    /**
     * 使用用户名密码登录
     *
     * @param phone
     * @param encodePsw
     * @param loginCallback
     */
    public void loginWithPassword(String phone, String encodePsw, LoginCallback loginCallback) {
        // A null callback is replaced by the default so that every later path can call it without
        // checks.
        if (loginCallback == null) {
            loginCallback = new LoginCallback();
        }
        final LoginCallback finalCallback = loginCallback;
        // Both input checks run before any request, log the reason and report type -2.
        if (TextUtils.isEmpty(phone)) {
            LogUtil.logDebugWithTag(logTag, "\u7528\u6237\u540d\u4e3a\u7a7a\uff0c\u9000\u51fa\u767b\u5f55");
            finalCallback.onLoginError(-2, "\u7528\u6237\u540d\u4e3a\u7a7a\uff0c\u9000\u51fa\u767b\u5f55");
        } else if (TextUtils.isEmpty(encodePsw)) {
            LogUtil.logDebugWithTag(logTag, "\u5bc6\u7801\u4e3a\u7a7a\uff0c\u9000\u51fa\u767b\u5f55");
            finalCallback.onLoginError(-2, "\u5bc6\u7801\u4e3a\u7a7a\uff0c\u9000\u51fa\u767b\u5f55");
        } else {
            PostParaMap postParaMap = PostParaMap.getInitPostParaMap();
            postParaMap.put("userName", phone);
            postParaMap.put("password", encodePsw);
            // UUID carries this device's XG push token alongside the credentials.
            postParaMap.put("UUID", XGPushConfig.getToken(XunLeijrApplication.getInstance()));
            RequestManager.getInstance().postJson(logTag, ApiUrls.PASSWORD_LOGIN, postParaMap, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    LogUtil.logDebugWithTag(logTag, "\u767b\u5f55\u6210\u529f\uff0c\u8fd4\u56de\u503c\uff1a" + response.toString());
                    try {
                        int result = response.getInt("result");
                        // Result 0 passes the server's errorMsg on with type 0. Result 1 is
                        // decided by loginStatus. Any other result is reported with that result as
                        // type and a null message.
                        if (result == 0) {
                            String errorMsg = response.getString("errorMsg");
                            finalCallback.onLoginError(result,errorMsg);
                        } else if (1 == result) {
                            int loginStatus = response.getInt("loginStatus");
                            int yeePayStatus = response.getInt("yeePayStatus");
                            // Only loginStatus 1 saves the phone and hashed password and sets the
                            // account flags, and it does so before the callback runs, so its
                            // handler already sees the logged-in state. For example, {result:1,
                            // loginStatus:101} gives onLoginError(101, ...) and stores nothing.
                            if (loginStatus == 1) {
                                UserPrefs.setPhone(getAppContext(), phone);
                                UserPrefs.setPassword(getAppContext(), encodePsw);
                                AccountState.getInstance().setLoggedIn(true);
                                AccountState.getInstance().setGuideEnabled(true);
                                AccountState.getInstance().setLoginType(LoginType.PhoneLogin);
                                AccountState.getInstance().setYeePayStatus(YeePayStatus.valueOf(yeePayStatus));
                                // The type passed is loginStatus, which is always 1 on this path.
                                finalCallback.onLoginSuccess(loginStatus);
                            } else if (loginStatus == 101) {
                                finalCallback.onLoginError(101,"\u767b\u5f55\u540d\u6216\u5bc6\u7801\u9519\u8bef");
                            } else if (loginStatus == 3) {
                                finalCallback.onLoginError(3,"\u624b\u673a\u8d26\u53f7\u672a\u9a8c\u8bc1\u6216\u8005\u8d26\u53f7\u88ab\u51bb\u7ed3");
                            } else {
                                // Any other status keeps its raw number both as the type and
                                // inside the message.
                                finalCallback.onLoginError(loginStatus,"\u672a\u77e5\u9519\u8bef\uff0c\u8fd4\u56de\u503c loginStatus=" + loginStatus);
                            }
                        } else {
                            finalCallback.onLoginError(result,null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // -1 marks a transport failure, distinct from -2 for input and from the
                    // server's own codes.
                    finalCallback.onLoginError(-1,"\u8bf7\u6c42\u6570\u636e\u5931\u8d25");
                    error.printStackTrace();
                }
            });
        }
    }

    //取消本类发出的请求
    public void cancelRequests() {
        // Volley does not deliver responses for cancelled requests, so the pending login or logout
        // callbacks simply never run.
        RequestManager.getInstance().cancelRequests(logTag);
    }

    /**
     * 使用短信验证码登录
     *
     * @param phone
     * @param code
     * @param loginCallback
     */
    public void loginWithValidCode(String phone, String code, LoginCallback loginCallback) {
        if (loginCallback == null) {
            loginCallback = new LoginCallback();
        }
        final LoginCallback finalCallback = loginCallback;
        if (TextUtils.isEmpty(phone)) {
            LogUtil.logDebugWithTag(logTag, "\u7528\u6237\u540d\u4e3a\u7a7a\uff0c\u9000\u51fa\u767b\u5f55");
            finalCallback.onLoginError(-2, "\u7528\u6237\u540d\u4e3a\u7a7a\uff0c\u9000\u51fa\u767b\u5f55");
        } else if (!InputValidator.isValidSmsCode(code)) {
            ToastUtils.showToast(getAppContext(), "\u8bf7\u8f93\u51656\u4f4d\u9a8c\u8bc1\u7801");
            LogUtil.logDebug("\u9a8c\u8bc1\u7801\uff1a" + code);
            finalCallback.onLoginError(-2, "\u8bf7\u8f93\u51656\u4f4d\u9a8c\u8bc1\u7801");
        } else {
            PostParaMap postParaMap = PostParaMap.getInitPostParaMap();
            postParaMap.put("userName", phone);
            postParaMap.put("validCode", code);
            postParaMap.put("UUID", XGPushConfig.getToken(XunLeijrApplication.getInstance()));
            // Same response handling as loginWithPassword, but posted to VALID_CODE_LOGIN with
            // validCode in place of password.
            RequestManager.getInstance().postJson(logTag, ApiUrls.VALID_CODE_LOGIN, postParaMap, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    LogUtil.logDebugWithTag(logTag, "\u767b\u5f55\u6210\u529f\uff0c\u8fd4\u56de\u503c\uff1a" + response.toString());
                    try {
                        int result = response.getInt("result");
                        if (result == 0) {
                            String errorMsg = response.getString("errorMsg");
                            finalCallback.onLoginError(result,errorMsg);
                        } else if (1 == result) {
                            int loginStatus = response.getInt("loginStatus");
                            int yeePayStatus = response.getInt("yeePayStatus");
                            if (loginStatus == 1) {
                                // Only the phone is saved. The stored password keeps its old
                                // value, so loginWithSavedAccount still sends whatever an earlier
                                // password login stored.
                                UserPrefs.setPhone(getAppContext(), phone);
                                AccountState.getInstance().setLoggedIn(true);
                                AccountState.getInstance().setGuideEnabled(true);
                                AccountState.getInstance().setLoginType(LoginType.PhoneLogin);
                                AccountState.getInstance().setYeePayStatus(YeePayStatus.valueOf(yeePayStatus));
                                finalCallback.onLoginSuccess(loginStatus);
                            } else if (loginStatus == 101) {
                                finalCallback.onLoginError(101,"\u767b\u5f55\u540d\u6216\u5bc6\u7801\u9519\u8bef");
                            } else if (loginStatus == 3) {
                                finalCallback.onLoginError(3,"\u624b\u673a\u8d26\u53f7\u672a\u9a8c\u8bc1\u6216\u8005\u8d26\u53f7\u88ab\u51bb\u7ed3");
                            } else {
                                finalCallback.onLoginError(loginStatus,"\u672a\u77e5\u9519\u8bef\uff0c\u8fd4\u56de\u503c loginStatus=" + loginStatus);
                            }
                        } else {
                            finalCallback.onLoginError(result,null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // -1 again marks a transport failure, as in the password path.
                    finalCallback.onLoginError(-1,"\u8bf7\u6c42\u6570\u636e\u5931\u8d25");
                    error.printStackTrace();
                }
            });
        }
    }

    /**
     * 点登录按钮跳入登录界面，得到返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch needs the request code used in onCreate and a pending callback. Result 10
        // gives success type 1 (what LoginFragment sets), 20 gives success type 2, and 11 gives
        // error type 11. Any other result, such as 0 (RESULT_CANCELED) when the user backs out,
        // calls nothing.
        if (requestCode == this.requestCode && resultCode == 10 && pendingCallback != null) {
            pendingCallback.onLoginSuccess(1);
        } else if (requestCode == this.requestCode && resultCode == 20 && pendingCallback != null) {
            pendingCallback.onLoginSuccess(2);
        } else if (requestCode == this.requestCode && resultCode == 11 && pendingCallback != null) {
            pendingCallback.onLoginError(11, null);
        }
        // Finishes and clears the callback on every path, so a callback fires at most once and is
        // not held after this flow.
        this.finish();
        pendingCallback = null;
    }

    /**
     * Shared by onCreate and onActivityResult so that the result can be matched to the request.
     */
    private int requestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This activity only relays: it opens LoginActivity straight away and waits for its
        // result.
        startActivityForResult(new Intent(this, LoginActivity.class), requestCode);
    }

}
