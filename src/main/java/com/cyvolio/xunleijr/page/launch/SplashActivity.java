/*
 * Shows the splash layout for about a second, then logs in with the saved account and moves on.
 * onResume posts message 0 with a 1000 ms delay. onPause removes that message and finishes, so
 * leaving early cancels the login and this screen does not come back. The callback opens the
 * gesture unlock screen when a gesture password is stored and MainActivity otherwise; it also
 * opens MainActivity when login fails.
 */
package com.cyvolio.xunleijr.page.launch;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cyvolio.tool.utils.statusbar.StatusBarHelper;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.option.UserPrefs;
import com.cyvolio.xunleijr.page.login.LoginHelper;
import com.cyvolio.xunleijr.page.login.gesture.UnlockGesturePasswordActivity;
import com.cyvolio.xunleijr.page.main.MainActivity;
import com.cyvolio.xunleijr.pagebase.BaseActivity;

/**
 * 用于显示闪屏
 */
public class SplashActivity extends BaseActivity {

    private Handler delayHandler = new SplashHandler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_launch_splash;
    }

    @Override
    public void initView() {
        mContext = this;
        StatusBarHelper.applyStatusBar(this);
    }

    @Override
    public void onPause() {
        // The login callbacks never call finish. The pause caused by opening the next screen is
        // what closes the splash, and removing the message first keeps a pending login from
        // starting afterwards.
        delayHandler.removeMessages(0);
        finish();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Each resume posts a fresh message, and every pause removes it, so there is never more
        // than one pending at a time.
        delayHandler.sendEmptyMessageDelayed(0, 1000);
        super.onResume();
    }

    @SuppressLint("HandlerLeak")
    private class SplashHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            LoginHelper.getInstance().loginWithSavedAccount(new LoginHelper.LoginCallback() {
                @Override
                public void onLoginSuccess(int type) {
                    if (UserPrefs.hasGesturePassword(mContext)) {
                        Intent intent = new Intent(mContext, UnlockGesturePasswordActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        // Unlike the path to the unlock screen, MainActivity is started with
                        // CLEAR_TOP, so the activities above any existing instance are removed.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }

                @Override
                public void onLoginError(int code, String message) {
                    super.onLoginError(code, message);
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });

            super.handleMessage(msg);
        }
    }
}
