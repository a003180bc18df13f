/*
 * Changes the gesture password in two stages: the stored pattern must be drawn first, then a new
 * pattern must be drawn twice the same way. The pattern listener drives everything through the
 * stage field, which moves from verify to set-new once only, and drawCount, which tracks the first
 * and second drawing of the new pattern. Wrong verify attempts of at least 4 cells raise a stored
 * error count, and when 5 is reached the stored pattern is blanked and the screen is backed out
 * of. A 3x3 preview grid shows the first new pattern by disabling its cells, and every detected
 * pattern is wiped from the view one second later by a posted runnable.
 */
package com.cyvolio.xunleijr.page.login.gesture;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.Bind;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.option.UserPrefs;
import com.cyvolio.xunleijr.pagebase.BaseSwipeActivity;
import com.cyvolio.xunleijr.widget.gestureview.LockPatternUtils;
import com.cyvolio.xunleijr.widget.gestureview.LockPatternView;
import com.cyvolio.xunleijr.widget.title.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Name: ChangeGesturePasswordActivity
 * Description: 更改手势密码界面
 */
public class ChangeGesturePasswordActivity extends BaseSwipeActivity {

    /**
     * These fields are not private because the view binder assigns them directly.
     */
    @Bind(R.id.tbChangeGesturePassword)
    TitleBar tbChangeGesturePassword;
    @Bind(R.id.gesturepwd_create_text)
    TextView mHeaderText;
    @Bind(R.id.activity_create_gesture_password)
    LockPatternView mLockPatternView;

    private View[][] previewCells = new View[3][3];
    private Animation shakeAnimation;

    /**
     * Stage starts at verify and switches to set-new only after the old pattern matches; nothing
     * moves it back.
     */
    private int stageVerify = 1;
    private int stageSetNew = 2;
    private int stage = stageVerify;
    /**
     * Counts accepted new patterns: 1 after a valid first drawing, and back to 0 after a short
     * drawing or a mismatch.
     */
    private int drawCount = 0;

    /**
     * Kept as a copy, separate from the list the view passes in.
     */
    protected List<LockPatternView.Cell> firstPatternCells = null;
    protected String firstPatternString = null;

    /**
     * Runs one second after it is posted and may fire after finish(), so it skips clearing once
     * the screen is finishing.
     */
    private Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mContext.isFinishing()) {
                mLockPatternView.clearPattern();
            }
        }
    };

    protected LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            logd("开始输入手势密码");
            // Cancels a pending clear so a drawing already under way is not wiped mid-stroke.
            mLockPatternView.removeCallbacks(clearPatternRunnable);
            mHeaderText.setText(R.string.lockpattern_recording_inprogress);
            mHeaderText.setTextColor(getResources().getColor(R.color.grey));
        }

        @Override
        public void onPatternCleared() {
            mLockPatternView.removeCallbacks(clearPatternRunnable);
            logd("清空手势密码");
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            if (pattern == null) {
                return;
            }
            // Every complete pattern, right or wrong, is scheduled to be cleared one second later.
            scheduleClearPattern();
            if (stage == stageVerify) {  //验证当前密码
                String inputPassword = LockPatternUtils.patternToString(pattern);
                String fromFile = UserPrefs.getGesturePassword(mContext);
                if (fromFile.equals(inputPassword)) {
                    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                    // 验证成功，重置次数
                    UserPrefs.resetGestureErrorCount(mContext);
                    // 进入提示设置密码组件
                    mHeaderText.setText("请输入新的手势密码");
                    mHeaderText.setTextColor(getResources().getColor(R.color.grey));
                    stage = stageSetNew;
                } else {//手势密码验证失败
                    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    // Patterns shorter than 4 cells do not count toward the error limit.
                    if (pattern.size() < 4) {
                        showToast("输入长度不够，请重试");
                    } else {
                        //密码错误处理
                        UserPrefs.increaseGestureErrorCount(mContext);
                        // With a limit of 5, a count of 3 after this attempt leaves 2 tries; at 5
                        // the result is 0, so the stored pattern is blanked and the screen is
                        // backed out of.
                        int leftTime = 5 - UserPrefs.getGestureErrorCount(mContext);
                        if (leftTime == 0) {
                            UserPrefs.setGesturePassword(mContext, "");
                            onBackPressed();
                        }
                        mHeaderText.setText("密码错误，还可以再输入" + leftTime + "次");
                        mHeaderText.setTextColor(Color.RED);
                        mHeaderText.startAnimation(shakeAnimation);
                    }
                }
            } else if (stage == stageSetNew) {  //设置新的手势密码
                // 检查用户输入新手势密码 必须连接4个点以上
                if (pattern.size() < 4) {
                    enablePreviewCells();// 解除已选择按钮禁用
                    drawCount = 0;
                    mHeaderText.setText("输入长度不够,请重新输入");
                    mHeaderText.setTextColor(getResources().getColor(R.color.red));
                    mHeaderText.startAnimation(shakeAnimation);
                    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    return;
                }
                //密码绘制次数并各类处理
                drawCount++;
                if (drawCount == 1) {
                    // The first drawing's string is later compared with the second, and its cells
                    // are shown as used in the preview grid.
                    firstPatternString = LockPatternUtils.patternToString(pattern);
                    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct); //第一次绘制完成
                    firstPatternCells = new ArrayList<>(pattern);
                    disableUsedCells();
                    mHeaderText.setText("请再次输入新的手势密码");
                    mHeaderText.setTextColor(getResources().getColor(R.color.grey));
                } else {
                    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                    String inputPassword = LockPatternUtils.patternToString(pattern);
                    // Only a matching second drawing is saved; the screen then returns result 1
                    // and closes.
                    if (firstPatternString.equals(inputPassword)) {
                        showToast("手势密码修改成功");
                        logd("保存手势密码");
                        UserPrefs.setGesturePassword(mContext, inputPassword);
                        setResult(1);
                        finish();
                    } else {
                        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        // A mismatch discards the first drawing, so the next valid pattern counts
                        // as a new first attempt.
                        drawCount = 0;
                        enablePreviewCells();
                        mHeaderText.setText("两次密码不一样,请重新输入新手势密码");
                        mHeaderText.setTextColor(getResources().getColor(R.color.red));
                        mHeaderText.startAnimation(shakeAnimation);
                    }
                }
            }
        }
    };

    private void setupBackButton() {
        tbChangeGesturePassword.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initPreviewViews() {
        // Preview IDs 0 to 8 are laid out row by row, so index = row * 3 + column; e.g. preview_5
        // is row 1, column 2.
        previewCells = new View[3][3];
        previewCells[0][0] = findViewById(R.id.gesturepwd_setting_preview_0);
        previewCells[0][1] = findViewById(R.id.gesturepwd_setting_preview_1);
        previewCells[0][2] = findViewById(R.id.gesturepwd_setting_preview_2);
        previewCells[1][0] = findViewById(R.id.gesturepwd_setting_preview_3);
        previewCells[1][1] = findViewById(R.id.gesturepwd_setting_preview_4);
        previewCells[1][2] = findViewById(R.id.gesturepwd_setting_preview_5);
        previewCells[2][0] = findViewById(R.id.gesturepwd_setting_preview_6);
        previewCells[2][1] = findViewById(R.id.gesturepwd_setting_preview_7);
        previewCells[2][2] = findViewById(R.id.gesturepwd_setting_preview_8);
    }

    private void enablePreviewCells() { //设置解码盘格子使能，每个格子都可用为先
        for (View[] previewCellsTemp : previewCells) {
            for (View view : previewCellsTemp) {
                view.setEnabled(true);
            }
        }
    }

    private void disableUsedCells() {
        if (firstPatternCells != null) {
            logd("result = " + firstPatternCells.toString());
            // 将之前已经绘制的点设置为禁用态, 表示已经使用过的
            for (LockPatternView.Cell cell : firstPatternCells) {
                // The cell's row and column index the preview grid directly, so both must be 0 to
                // 2.
                previewCells[cell.getRow()][cell.getColumn()].setEnabled(false);
            }
        }
    }

    private void scheduleClearPattern() {
        // Removing before posting leaves at most one pending clear, always timed from the latest
        // pattern.
        mLockPatternView.removeCallbacks(clearPatternRunnable);
        mLockPatternView.postDelayed(clearPatternRunnable, 1000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_change_gesture_password;
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        mContext = this;
        mLockPatternView.setOnPatternListener(patternListener);
        mLockPatternView.setTactileFeedbackEnabled(true);

        // The same shake animation is replayed on each error message.
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        initPreviewViews();
        setupBackButton();

        mHeaderText.setText("请绘制原手势");
        mHeaderText.setTextColor(getResources().getColor(R.color.grey));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so this shared flag on the view class is false whenever this
        // screen is in front.
        LockPatternView.setPaintBoolean(false);
    }

}
