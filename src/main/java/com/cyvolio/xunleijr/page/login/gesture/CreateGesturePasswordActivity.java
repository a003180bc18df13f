package com.cyvolio.xunleijr.page.login.gesture;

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
import java.util.Iterator;
import java.util.List;

public class CreateGesturePasswordActivity extends BaseSwipeActivity {

    @Bind(R.id.tbCreateGesturePassword)
    TitleBar tbCreateGesturePassword;
    @Bind(R.id.activity_create_gesture_password)
    LockPatternView mLockPatternView;
    @Bind(R.id.gesturepwd_create_text)
    TextView mHeaderText;

    /**
     * Counts accepted draws in the current round: 0 before any draw and 1 after the first. A short
     * draw or a mismatch resets it to 0.
     */
    private int patternInputCount = 0;
    protected List<LockPatternView.Cell> firstPattern = null;
    protected String firstPatternCode = null;
    /**
     * Preview dots indexed [row][column] to match Cell.getRow() and getColumn(), so
     * disableUsedCells can index by cell directly.
     */
    private View[][] previewCells = new View[3][3];
    private Animation shakeAnimation;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_create_gesture_password;
    }

    @Override
    public void initView() {
        mContext = CreateGesturePasswordActivity.this;
        mLockPatternView.setOnPatternListener(patternListener);
        mLockPatternView.setTactileFeedbackEnabled(true);
        findPreviewCells();
        setupBackButton();
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);
    }

    private void setupBackButton() {
        tbCreateGesturePassword.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void findPreviewCells() {
        // Preview ids 0..8 fill the grid row by row, so id n lands at [n / 3][n % 3]; for example,
        // preview_5 goes to row 1, column 2.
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

    /**
     * Restores every preview dot, undoing disableUsedCells whenever the round starts over.
     */
    private void enablePreviewCells() {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                previewCells[row][col].setEnabled(true);
            }
        }
    }

    /**
     * Dims one preview dot per cell of the stored first pattern; it does nothing before a first
     * pattern exists.
     */
    private void disableUsedCells() {
        if (firstPattern != null) {
            logd("result = " + firstPattern.toString());
            Iterator iterator = firstPattern.iterator();
            while (iterator.hasNext()) {
                LockPatternView.Cell cell = (LockPatternView.Cell) iterator.next();
                previewCells[cell.getRow()][cell.getColumn()].setEnabled(false);
            }
        }
    }


    /**
     * Posted on the lock view, so it runs on the UI thread; it does nothing once the activity is
     * finishing.
     */
    private Runnable clearPatternTask = new Runnable() {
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
            // Cancels a pending clear so it cannot wipe the pattern the user has just begun.
            mLockPatternView.removeCallbacks(clearPatternTask);
            mHeaderText.setText(R.string.lockpattern_recording_inprogress);
            mHeaderText.setTextColor(getResources().getColor(R.color.grey));
        }

        @Override
        public void onPatternCleared() {
            mLockPatternView.removeCallbacks(clearPatternTask);
            logd("清空手势密码");
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            if (pattern == null)
                return;

            // A pattern of fewer than four cells, for example three, restarts the whole round,
            // even when a first pattern was already accepted.
            if (pattern.size() < 4) {
                enablePreviewCells();
                patternInputCount = 0;
                mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                mHeaderText.setText("必须大于4,请重新输入");
                mHeaderText.setTextColor(getResources().getColor(R.color.red));
                mHeaderText.startAnimation(shakeAnimation);

            } else { //长度》=4
                // The accepted drawing stays on screen for one second before the clear task
                // removes it.
                scheduleClearPattern();
                patternInputCount++;

                if (patternInputCount == 1) { //第一次输入
                    firstPatternCode = LockPatternUtils.patternToString(pattern);
                    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                    // Stored as a separate list so that disableUsedCells reads exactly the cells
                    // drawn here.
                    firstPattern = new ArrayList<>(pattern);
                    disableUsedCells();
                    mHeaderText.setText("再输入一次");
                    mHeaderText.setTextColor(getResources().getColor(R.color.grey));
                } else { //第二次输入

                    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                    String patternCode = LockPatternUtils.patternToString(pattern);
                    // The two draws are compared through their patternToString codes, not as cell
                    // lists.
                    if (firstPatternCode.equals(patternCode)) {
                        showToast("手势密码设置成功");
                        logd("保存手势密码");
                        UserPrefs.setGesturePassword(mContext, patternCode);
                        // Result 1 is set only on this path; leaving by the back button finishes
                        // without it.
                        setResult(1);
                        finish();
                    } else {
                        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        // A mismatch returns to the first-draw step. The old firstPattern and
                        // firstPatternCode stay until the next first draw overwrites them.
                        patternInputCount = 0;
                        enablePreviewCells();
                        mHeaderText.setText("两次密码不一样,请重新输入");
                        mHeaderText.setTextColor(getResources().getColor(R.color.red));
                        mHeaderText.startAnimation(shakeAnimation);
                    }
                }
            }
        }
    };


    /**
     * Removing before posting keeps at most one clear pending, so quick successive draws restart
     * the one-second wait instead of stacking tasks.
     */
    private void scheduleClearPattern() {
        mLockPatternView.removeCallbacks(clearPatternTask);
        mLockPatternView.postDelayed(clearPatternTask, 1000L);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets LockPatternView's static paint flag on every resume, so this screen does not keep
        // the value the unlock screen sets from the hide-gesture preference.
        LockPatternView.setPaintBoolean(false);
    }


}
