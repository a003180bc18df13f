/*
 * Tests WebViewXunLeiLoginActivity, the web sign-in page, with LoginScreen's helpers.
 * webSignInIntent builds the page's intent, webSignInSucceeds reports a sign-in to it, and
 * returnResult hands a finished activity's result to its opener. setUp calls LoginScreen.reset
 * before each test. The first test follows the result through the login screen to the settings
 * screen. The others check that a page with an emptied session cookie still returns a result, and
 * that an unbound sign-in starts phone binding without closing the page.
 */
package com.cyvolio.xunleijr.page.webview;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.configuration.account.AccountState;
import com.cyvolio.xunleijr.configuration.account.LoginType;
import com.cyvolio.xunleijr.page.login.LoginScreen;
import com.cyvolio.xunleijr.page.login.xunleibindPhone.BindPhoneNumActivity1;
import com.cyvolio.xunleijr.page.me.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import host.AppDriver;
import host.AppRunner;

import static com.cyvolio.xunleijr.page.login.LoginScreen.expectToast;
import static com.cyvolio.xunleijr.page.login.LoginScreen.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in through the third-party web sign-in page. */
@RunWith(AppRunner.class)
public class WebSignInTest {

    @Before
    public void setUp() {
        LoginScreen.reset();
    }

    @Test
    public void signInPagesSuccessMarksTheAccountLoggedIn() {
        // the login screen handles the page's result (nothing opens the page: its intent does)
        LoginScreen screen = LoginScreen.open();
        // The page is started for a result from the login screen, so its result can later be
        // handed back with returnResult.
        screen.activity.startActivityForResult(LoginScreen.webSignInIntent(), 66);
        WebViewXunLeiLoginActivity page = (WebViewXunLeiLoginActivity) AppDriver.followStarted();
        assertFalse(page.isFinishing());
        // Reports a sign-in with argument 1; the unbound test below passes 0.
        LoginScreen.webSignInSucceeds(page, 1);
        // The page ends with result code 66.
        assertEquals(66, shadowOf(page).getResultCode());

        // Handing the page's result to the login screen is what logs the account in.
        returnResult(page, screen.activity);
        expectToast("星云会员登录成功");
        assertTrue(AccountState.getInstance().isLoggedIn());
        assertEquals(LoginType.XunLeiLogin, AccountState.getInstance().getLoginType());
        // The login screen then ends with result 10 for its own opener, screen.helper; handing
        // that on starts the settings screen.
        assertEquals(10, shadowOf(screen.activity).getResultCode());
        returnResult(screen.activity, screen.helper);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signInPageThatEmptiedItsSessionCookieStillReturns() {
        LoginScreen screen = LoginScreen.open();
        screen.activity.startActivityForResult(LoginScreen.webSignInIntent(), 66);
        WebViewXunLeiLoginActivity page = (WebViewXunLeiLoginActivity) AppDriver.followStarted();
        // The page's session cookie is blanked before success is reported; the page must still set
        // its result.
        CookieManager.getInstance().setCookie(ApiUrls.BASE_URL, "JSESSIONID=");
        LoginScreen.webSignInSucceeds(page, 1);
        assertEquals(66, shadowOf(page).getResultCode());
    }

    /** The page moving on after an unbound sign-in does not skip binding a phone. */
    @Test
    public void anUnboundSignInWaitsForThePhoneBinding() {
        // Started directly rather than for a result, since only the binding step is checked here.
        WebViewXunLeiLoginActivity page = (WebViewXunLeiLoginActivity) AppDriver.start(LoginScreen.webSignInIntent());
        LoginScreen.webSignInSucceeds(page, 0);
        // An unbound sign-in goes on to the phone-binding screen.
        Intent bind = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BindPhoneNumActivity1.class.getName(), bind.getComponent().getClassName());
        WebView web = page.findViewById(R.id.webView);
        // Stands for the page moving on to another load, which must not close it while binding is
        // pending.
        shadowOf(web).getWebViewClient().onPageStarted(web, web.getUrl(), null);
        assertFalse(page.isFinishing());
    }
}
