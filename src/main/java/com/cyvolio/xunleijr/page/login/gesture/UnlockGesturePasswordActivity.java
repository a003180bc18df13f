package com.cyvolio.xunleijr.page.login.gesture;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.tool.utils.statusbar.StatusBarHelper;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.option.UserPrefs;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.page.login.LoginHelper;
import com.cyvolio.xunleijr.page.main.MainActivity;
import com.cyvolio.xunleijr.pagebase.BaseActivity;
import com.cyvolio.xunleijr.widget.gestureview.LockPatternUtils;
import com.cyvolio.xunleijr.widget.gestureview.LockPatternView;

import java.util.List;

public class UnlockGesturePasswordActivity extends BaseActivity {

    @Bind(R.id.text_gesturepwd_unlock_welcome)
    TextView textGesturepwdUnlockWelcome;
    @Bind(R.id.text_gesturepwd_unlock_failtip)
    TextView textGesturepwdUnlockFailtip;
    @Bind(R.id.gesturepwd_unlock_lockview)
    LockPatternView gesturepwdUnlockLockview;

    private long lastBackPressTime = 0; //上次点击返回键时间，用于双击返回操作
    private Animation failTipAnimation;


    @Override
    public int getLayoutId() {
        return R.layout.activity_login_unlock_gesture_password;
    }

    @Override
    public void initView() {
        StatusBarHelper.applyStatusBar(this);
        mContext = this;
        gesturepwdUnlockLockview.setOnPatternListener(patternListener);
        gesturepwdUnlockLockview.setTactileFeedbackEnabled(true);
        String phone = UserPrefs.getPhone(mContext);
        // Masks the middle of the stored phone: an 11-digit 13800001111 becomes 138****1111,
        // keeping the first three characters and everything from index 7 onward. The stored phone
        // needs at least seven characters.
        textGesturepwdUnlockWelcome.setText("欢迎您，" + phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
        failTipAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);
    }

    /**
     * Runs on the UI thread through postDelayed on the lock view, and is skipped once the activity
     * is finishing.
     */
    private Runnable clearPatternTask = new Runnable() {
        public void run() {
            if (!mContext.isFinishing()) {
                gesturepwdUnlockLockview.clearPattern();
            }
        }
    };
    protected LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            // Stops a pending clear from wiping a pattern that is being drawn again.
            gesturepwdUnlockLockview.removeCallbacks(clearPatternTask);
            resetTip();
        }

        @Override
        public void onPatternCleared() {
            gesturepwdUnlockLockview.removeCallbacks(clearPatternTask);
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onPatternDetected(List<LockPatternView.Cell> entry) {
            if (entry == null)
                return;

            String patternInputString = LockPatternUtils.patternToString(entry);  //用户输入结果
            // A wrong pattern with fewer than four cells also fails this check; the two kinds of
            // failure are only told apart below.
            if (UserPrefs.getGesturePassword(mContext).equals(patternInputString)) { //解锁成功
                gesturepwdUnlockLockview.setDisplayMode(LockPatternView.DisplayMode.Correct);
                UserPrefs.resetGestureErrorCount(mContext);
                Intent intent = new Intent(mContext, MainActivity.class);
                // CLEAR_TOP finishes any activities above an existing MainActivity in the task,
                // instead of stacking a new one on top of them.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {  //解锁失败
                scheduleClearPattern();
                gesturepwdUnlockLockview.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                // A short pattern only shows a toast and does not count toward the error limit.
                if (entry.size() < 4) { //太短
                    showToast("输入长度不够，请重试");
                } else { //密码错误
                    UserPrefs.increaseGestureErrorCount(mContext);
                    // The error count is kept in UserPrefs, so it carries over between launches.
                    // After the second wrong pattern leftTime is 3; the fifth makes it 0 and
                    // triggers logout.
                    int leftTime = 5 - UserPrefs.getGestureErrorCount(mContext);
                    if (leftTime <= 0) {
                        logoutAfterFailures();
                    } else {
                        textGesturepwdUnlockFailtip.setText("密码错误，还可以再输入" + leftTime + "次");
                        textGesturepwdUnlockFailtip.setTextColor(getResources().getColor(R.color.red));
                        textGesturepwdUnlockFailtip.startAnimation(failTipAnimation);
                    }
                }
            }
        }
    };

    private void scheduleClearPattern() {
        gesturepwdUnlockLockview.removeCallbacks(clearPatternTask);
        gesturepwdUnlockLockview.postDelayed(clearPatternTask, 1000L);
    }

    /**
     * Both callback branches open MainActivity and finish. Only a successful logout also clears
     * the stored gesture, its hide flag and the static paint flag.
     */
    public void logoutAfterFailures() {
        LoginHelper.getInstance().logout(new LoginHelper.ConfigCallback() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                UserPrefs.setGesturePassword(mContext, "");
                UserPrefs.setHideGesturePassword(mContext, false);
                LockPatternView.setPaintBoolean(false);
                showToast("手势密码被清除，请及时设置手势密码");
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure() {
                super.onFailure();
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    private void resetTip() {
    }


    @Override
    public void onBackPressed() {
        // The first press, or any press more than 2000 ms after the last, only warns and records
        // the time. A second press within 2000 ms cancels all pending requests and finishes.
        // lastBackPressTime starts at 0, so the first press always warns.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToast("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            RequestManager.getInstance().cancelAll();
            finish();
        }
    }

    @OnClick(R.id.btn_gesturepwd_unlock_forget)
    public void onClick() {
        // Repeat taps that ClickUtils reports as too fast are ignored.
        if (!ClickUtils.isFastClick()) {
            LoginHelper.startLogin(mContext, new LoginHelper.LoginCallback() {
                @Override
                public void onLoginSuccess(int loginFrom) {
                    // After a successful login the gesture is reset the same way as after too many
                    // failures.
                    UserPrefs.setGesturePassword(mContext, "");
                    UserPrefs.setHideGesturePassword(mContext, false);
                    LockPatternView.setPaintBoolean(false);
                    showToast("手势密码被清除，请及时设置手势密码");
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // finish is posted on a view with a 300 ms delay, so it runs after
                    // MainActivity has been started.
                    textGesturepwdUnlockWelcome.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 300L);
                }
            });

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending LoginHelper requests are cancelled whenever the screen leaves the foreground.
        LoginHelper.getInstance().cancelRequests();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets LockPatternView's static paint flag from the hide-gesture preference every time the
        // screen resumes, replacing any value another screen left behind.
        if (UserPrefs.isHideGesturePassword(mContext))
            LockPatternView.setPaintBoolean(true);
        else
            LockPatternView.setPaintBoolean(false);
    }


}
