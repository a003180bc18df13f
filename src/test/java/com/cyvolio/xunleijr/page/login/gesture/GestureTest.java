/*
 * Tests for the pattern lock: setting it from settings, unlocking at start, changing it, switching
 * it off, and the "forgot" link. draw() plays one finger's touch events on a LockPatternView. The
 * app stores a pattern as the string of the cells drawn, so 0,1,2,5 becomes "0125". launch()
 * stands for a later start of the app: it drops the in-memory login, keeps prefs, and expects the
 * splash before the screen the splash opens. logInOnTheLoginScreen plays the LoginHelper →
 * LoginActivity round trip that switching off and "forgot" both require.
 */
package com.cyvolio.xunleijr.page.login.gesture;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.configuration.account.AccountState;
import com.cyvolio.xunleijr.option.UserPrefs;
import com.cyvolio.xunleijr.page.launch.SplashActivity;
import com.cyvolio.xunleijr.page.login.LoginActivity;
import com.cyvolio.xunleijr.page.login.LoginHelper;
import com.cyvolio.xunleijr.page.main.MainActivity;
import com.cyvolio.xunleijr.page.me.setting.SettingActivity;
import com.cyvolio.xunleijr.widget.textview.PasswordLinearLayout;
import com.cyvolio.xunleijr.widget.gestureview.LockPatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import host.AppDriver;
import host.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class GestureTest {

    /**
     * Context used to read and write the same UserPrefs the app uses.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        // Logs out before each test, so a login from another test cannot satisfy a check.
        AccountState.getInstance().logout(app);
    }

    private void loggedIn(String phone) {
        // Registers and logs in with the same password; the login must succeed, leaving the
        // account saved and logged in.
        AppDriver.register(phone, "abc12345");
        assertTrue(AppDriver.login(phone, "abc12345"));
    }

    /** Draws through the cells (0..8, row by row) with one finger on the pattern view. */
    private static void draw(Activity activity, int... cells) {
        // Only the unlock screen uses its own view id; every other screen drawn on, including the
        // change screen, uses the create screen's id.
        LockPatternView view = (LockPatternView) activity.findViewById(activity instanceof UnlockGesturePasswordActivity
                ? R.id.gesturepwd_unlock_lockview : R.id.activity_create_gesture_password);
        // Each cell is a third of the padded content. For example, with width 300 and no padding,
        // w is 100 and cell 5 (column 5 % 3 = 2, row 5 / 3 = 1) is touched at x = 250, y = 1.5h.
        float w = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float h = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        long t = SystemClock.uptimeMillis();
        // Runs cells.length + 1 times: DOWN on the first cell, MOVE on each later cell, and a
        // final UP that repeats the last cell. For example, 0,1,2 gives DOWN@0, MOVE@1, MOVE@2,
        // UP@2. At least one cell is required, or the index becomes -1.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event uses the same down and event time t and no meta state; the drawing
            // depends only on positions.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action,
                    view.getPaddingLeft() + (cell % 3 + 0.5f) * w, view.getPaddingTop() + (cell / 3 + 0.5f) * h, 0));
        }
    }

    private static String header(Activity activity) {
        // The heading view on the create screen, which the change screen shares.
        return ((TextView) activity.findViewById(R.id.gesturepwd_create_text)).getText().toString();
    }

    /** A later start of the app (fresh process, same prefs): launcher, splash, then what the splash opens. */
    private Activity launch() {
        // Only the in-memory login is dropped; the saved account, pattern and error count in prefs
        // stay for the splash to use.
        AccountState.getInstance().reset();
        AppDriver.launch();
        // The splash must come first; the screen it then starts is returned.
        assertEquals(SplashActivity.class, AppDriver.awaitStarted().getClass());
        return AppDriver.awaitStarted();
    }

    /** LoginHelper.startLogin's screens: the user logs in with the password; the result goes back. */
    private void logInOnTheLoginScreen() {
        // Helper first, then the login screen, in start order. Only the password is typed, so the
        // phone field is expected to be filled already.
        Activity helper = AppDriver.awaitStarted();
        assertEquals(LoginHelper.class, helper.getClass());
        Activity login = AppDriver.awaitStarted();
        assertEquals(LoginActivity.class, login.getClass());
        login.findViewById(R.id.textSwitch).performClick();
        AppDriver.idle(100);
        ((PasswordLinearLayout) login.findViewById(R.id.pswLogin)).getEditText().setText("abc12345");
        login.findViewById(R.id.btnSubmitPhone).performClick();
        assertTrue(AppDriver.waitFor(login::isFinishing));
        // Passes the login screen's result to the helper, as the system would when the login
        // screen finishes.
        shadowOf(helper).receiveResult(new Intent(helper, LoginActivity.class),
                shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    /** The settings switch opens the pattern screen; a short or differing second drawing is refused. */
    @Test
    public void setAPattern() {
        // Settings is built directly. With no pattern set, tapping the switch opens the create
        // screen.
        loggedIn("13700000901");
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        settings.get().findViewById(R.id.switchButton).performClick();
        Activity create = AppDriver.awaitStarted();
        assertEquals(CreateGesturePasswordActivity.class, create.getClass());

        // Three cells are refused as too short, and four cells are accepted with a prompt to draw
        // again. A different second drawing is refused and nothing is stored. Two matching
        // drawings then store "0125" and finish the screen.
        draw(create, 0, 1, 2);
        assertEquals("必须大于4,请重新输入", header(create));
        draw(create, 0, 1, 2, 5);
        assertEquals("再输入一次", header(create));
        draw(create, 0, 1, 2, 4);
        assertEquals("两次密码不一样,请重新输入", header(create));
        assertFalse(UserPrefs.hasGesturePassword(app));
        draw(create, 0, 1, 2, 5);
        draw(create, 0, 1, 2, 5);
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());
        assertEquals("0125", UserPrefs.getGesturePassword(app));

        // Pause and resume make settings refresh, so the change-pattern link now shows.
        settings.pause().resume();
        assertEquals(View.VISIBLE, settings.get().findViewById(R.id.textChangeGesturePassword).getVisibility());
    }

    /** The next start asks for the pattern; wrong ones are counted, the fifth logs the user out. */
    @Test
    public void unlockAtStart() {
        loggedIn("13700000902");
        UserPrefs.setGesturePassword(app, "0125");
        // Storing the current version skips the guide, so the splash goes on to the unlock screen.
        UserPrefs.setLastVersion(app, ClickUtils.getVersionName(app));

        Activity unlock = launch();
        assertEquals(UnlockGesturePasswordActivity.class, unlock.getClass());
        // The greeting keeps the first three and last four digits: 13700000902 becomes
        // 137****0902.
        assertEquals("欢迎您，137****0902", ((TextView) unlock.findViewById(R.id.text_gesturepwd_unlock_welcome)).getText().toString());
        // A wrong four-cell pattern counts as one failure. A two-cell drawing only shows a length
        // toast and is not counted (the count stays 1). The right pattern opens main and sets the
        // count back to 0.
        draw(unlock, 3, 4, 5, 8);
        TextView tip = unlock.findViewById(R.id.text_gesturepwd_unlock_failtip);
        assertEquals("密码错误，还可以再输入4次", tip.getText().toString());
        draw(unlock, 0, 1);
        assertEquals("输入长度不够，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, UserPrefs.getGestureErrorCount(app));
        draw(unlock, 0, 1, 2, 5);
        assertEquals(MainActivity.class, AppDriver.awaitStarted().getClass());
        assertEquals(0, UserPrefs.getGestureErrorCount(app));

        unlock = launch();
        // Five wrong drawings in a row lock out: main opens with the cleared-pattern toast, the
        // user is logged out, and the pattern is gone.
        for (int i = 0; i < 5; i++) {
            draw(unlock, 3, 4, 5, 8);
        }
        assertEquals(MainActivity.class, AppDriver.awaitStarted().getClass());
        assertEquals("手势密码被清除，请及时设置手势密码", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountState.getInstance().isLoggedIn());
        assertFalse(UserPrefs.hasGesturePassword(app));
    }

    /** Five failures left counted (their config fetch failed) still lock out at the next wrong one. */
    @Test
    public void leftOverFailuresStillLockOut() {
        loggedIn("13700000906");
        UserPrefs.setGesturePassword(app, "0125");
        UserPrefs.setLastVersion(app, ClickUtils.getVersionName(app));
        // Five failures are stored first, so a single wrong drawing at the next start is enough to
        // lock out.
        for (int i = 0; i < 5; i++) {
            UserPrefs.increaseGestureErrorCount(app);
        }
        Activity unlock = launch();
        draw(unlock, 3, 4, 5, 8);
        assertEquals(MainActivity.class, AppDriver.awaitStarted().getClass());
        assertFalse(UserPrefs.hasGesturePassword(app));
    }

    /** The old pattern first (a wrong one counted), then the new one twice. */
    @Test
    public void changeThePattern() {
        loggedIn("13700000903");
        UserPrefs.setGesturePassword(app, "0125");
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With a pattern set, the change link opens ChangeGesturePasswordActivity.
        settings.findViewById(R.id.textChangeGesturePassword).performClick();
        Activity change = AppDriver.awaitStarted();
        assertEquals(ChangeGesturePasswordActivity.class, change.getClass());

        // A wrong old pattern is counted as on the unlock screen. After the right one, the new
        // pattern must have at least four cells, and two matching drawings store "6785" (cells 6,
        // 7, 8, 5).
        draw(change, 3, 4, 5, 8);
        assertEquals("密码错误，还可以再输入4次", header(change));
        draw(change, 0, 1, 2, 5);
        assertEquals("请输入新的手势密码", header(change));
        draw(change, 6, 7);
        assertEquals("输入长度不够,请重新输入", header(change));
        draw(change, 6, 7, 8, 5);
        draw(change, 6, 7, 8, 4);
        assertEquals("两次密码不一样,请重新输入新手势密码", header(change));
        draw(change, 6, 7, 8, 5);
        draw(change, 6, 7, 8, 5);
        assertEquals("手势密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("6785", UserPrefs.getGesturePassword(app));
    }

    /** Hiding the trail is kept; switching off asks for a fresh login, then forgets the pattern. */
    @Test
    public void switchItOff() {
        loggedIn("13700000904");
        UserPrefs.setGesturePassword(app, "0125");
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        // The hide-trail switch writes its pref at once, without any login.
        settings.get().findViewById(R.id.hideSwitchButton).performClick();
        assertTrue(UserPrefs.isHideGesturePassword(app));

        // Switching the lock off while a pattern is set goes through LoginHelper. Only after the
        // login do the pattern and the hide-trail pref both clear.
        settings.get().findViewById(R.id.switchButton).performClick();
        logInOnTheLoginScreen();

        assertFalse(UserPrefs.hasGesturePassword(app));
        assertFalse(UserPrefs.isHideGesturePassword(app));
        settings.pause().resume();
        // After resume, settings hides the change link because no pattern is left.
        assertEquals(View.GONE, settings.get().findViewById(R.id.textChangeGesturePassword).getVisibility());
    }

    /** The "forgot gesture" link logs in on the login screen, then forgets the pattern and opens the main screen. */
    @Test
    public void forgotThePattern() {
        loggedIn("13700000905");
        UserPrefs.setGesturePassword(app, "0125");
        UserPrefs.setLastVersion(app, ClickUtils.getVersionName(app));
        Activity unlock = launch();
        // The forgot link goes through the login round trip; afterwards main opens logged in and
        // the pattern is cleared.
        unlock.findViewById(R.id.btn_gesturepwd_unlock_forget).performClick();
        logInOnTheLoginScreen();
        assertEquals(MainActivity.class, AppDriver.awaitStarted().getClass());
        assertFalse(UserPrefs.hasGesturePassword(app));
        assertTrue(AccountState.getInstance().isLoggedIn());
    }
}
