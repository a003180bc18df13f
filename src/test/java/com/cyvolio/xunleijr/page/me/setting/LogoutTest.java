/*
 * Tests logging out from the settings screen, with a user registered and logged in through the
 * stub server. The test reaches settings through the Me tab and confirms logout in the dialog. It
 * then checks the toast, the closed screen and the local account state. Finally it sends a
 * user-detail request of its own to see that the server no longer accepts the session.
 */
package com.cyvolio.xunleijr.page.me.setting;

import android.app.Activity;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.bean.UserDatilInfoBean;
import com.cyvolio.xunleijr.configuration.account.AccountState;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.page.login.LoginScreen;
import com.cyvolio.xunleijr.page.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import host.AppDriver;
import host.AppRunner;

import static com.cyvolio.xunleijr.page.login.LoginScreen.expectToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log out from the settings screen. */
@RunWith(AppRunner.class)
public class LogoutTest {

    @Before
    public void setUp() {
        LoginScreen.reset();
    }

    @Test
    public void logOutEndsTheServerSession() {
        AppDriver.register("13800000941", "abc12345");
        // The login must succeed, or the settings gear would not open the settings screen at once.
        assertTrue(AppDriver.login("13800000941", "abc12345"));
        // Me tab, settings gear: logged in, so the settings screen opens at once
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rbTabMe).performClick();
        // Lets the tab switch settle before the gear is pressed.
        AppDriver.idle(100);
        main.findViewById(R.id.imgSettting).performClick();
        Activity settings = AppDriver.followStarted();
        assertTrue(settings instanceof SettingActivity);
        // The user name arrives from the server, so it is polled for; the phone shows with its
        // middle four digits masked.
        assertTrue(AppDriver.waitFor(() -> "138****0941".equals(LoginScreen.text(settings.getWindow().getDecorView(), R.id.tvUserName))));

        LoginScreen.tap(settings.getWindow().getDecorView(), R.id.btnExitLog);
        LoginScreen.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        expectToast("登出成功");
        assertTrue(settings.isFinishing());
        assertFalse(AccountState.getInstance().isLoggedIn());

        final UserDatilInfoBean[] answer = new UserDatilInfoBean[1];
        // A request built with the initial post parameters after logout, so it carries whatever
        // session the app still holds.
        RequestManager.getInstance().getUserDetailInfo("LogoutTest", PostParaMap.getInitPostParaMap(),
                response -> answer[0] = response, error -> { });
        assertTrue(AppDriver.waitFor(() -> answer[0] != null));
        // The answer carries error code 105 instead of user details, which this test takes as the
        // session having ended.
        assertEquals(105, answer[0].getErrorCode());
    }
}
