/*
 * Tests the settings screen and the pages it opens, for a user logged in through MeAccounts and
 * the stub server. The account details page is checked before and after the fund account is opened
 * on the server, and again for a web sign-in account with no login phone. The fund-password tests
 * cover a tap that comes before the details arrive, the set-password web page whose link opens the
 * SMS-code screen, and a change whose request is held in a stopped Volley queue while its screen
 * pauses. The login-password test refuses a wrong old password, accepts the right one, and checks
 * that a fresh splash start logs in with the saved account. fillIn fills the SMS-code screen for
 * two of these tests.
 */
package com.cyvolio.xunleijr.page.me.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.page.me.MeAccounts;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.configuration.account.AccountState;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.page.launch.SplashActivity;
import com.cyvolio.xunleijr.page.login.ChangePasswordActivity;
import com.cyvolio.xunleijr.page.login.xunleibindPhone.BindPhoneNumActivity1;
import com.cyvolio.xunleijr.widget.textview.PasswordLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import host.AppDriver;
import host.AppRunner;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class SettingActivityTest {

    /** The settings and the account details show the server's user; rows open their pages. */
    @Test
    public void accountDetailsShown() throws Exception {
        MeAccounts.loggedIn("15000000251");
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The user name shows the phone with its middle four digits masked.
        assertTrue(Users.shows(setting.findViewById(R.id.tvUserName), "150****0251"));

        setting.findViewById(R.id.llIndividualAccount).performClick();
        // The started intent is kept, so the details page can be built from it here and started
        // again later for the web sign-in case.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<IndividualAccountActivity> controller =
                Robolectric.buildActivity(IndividualAccountActivity.class, next).setup();
        Activity account = controller.get();
        // With no fund account yet, the card row reads as unbound and the card button offers
        // binding.
        assertTrue(Users.shows(account.findViewById(R.id.tvFundBankCard), "未绑卡"));
        assertEquals("150****0251", ((TextView) account.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("绑卡", ((TextView) account.findViewById(R.id.tvChangeFundCard)).getText().toString());
        account.findViewById(R.id.tvRealNameAuthenticate).performClick();
        Users.webPage("开通基金账户");

        // back from the page with the account opened and a card bound
        MeAccounts.request("GET", ApiUrls.OPEN_FUND_ACCOUNT_URL);
        // Pausing and resuming makes the page fetch the details again, now with the account opened
        // and a card bound.
        controller.pause().resume();
        // The card shows by its last four digits, the authenticate row hides, and the button turns
        // to unbinding.
        assertTrue(Users.shows(account.findViewById(R.id.tvFundBankCard), "尾号(0251)"));
        assertEquals(View.GONE, account.findViewById(R.id.tvRealNameAuthenticate).getVisibility());
        assertEquals("用户0251", ((TextView) account.findViewById(R.id.tvRealName)).getText().toString());
        assertEquals("解绑", ((TextView) account.findViewById(R.id.tvChangeFundCard)).getText().toString());
        Users.later(600);
        account.findViewById(R.id.tvChangeFundCard).performClick();
        Users.webPage("设置基金交易密码");

        // an account from the web sign-in has no login phone: the bind entry shows and opens binding
        StubServer.setWebSignIn("15000000251", true);
        // A new instance of the details page from the same intent, which fetches the web sign-in
        // account.
        View bind = AppDriver.start(next).findViewById(R.id.tvBindPhoneNumber);
        // The bind row appears only after the details arrive, so it is polled for.
        assertTrue(AppDriver.waitFor(bind::isShown));
        Users.later(600);
        bind.performClick();
        assertEquals(BindPhoneNumActivity1.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The fund-password row, tapped before the details arrive, does nothing; then it opens the
     * set-password page, whose link opens the screen that sets it with an SMS code.
     */
    @Test
    public void fundPasswordSet() throws Exception {
        String phone = "15000000271";
        MeAccounts.loggedIn(phone);
        MeAccounts.request("GET", ApiUrls.OPEN_FUND_ACCOUNT_URL);
        ActivityController<SettingActivity> first = Robolectric.buildActivity(SettingActivity.class).setup();
        assertTrue(Users.shows(first.get().findViewById(R.id.tvChangeFundPassword), "设置基金交易密码"));
        // The first screen only confirms that the label says set; it is torn down so the second
        // screen starts its own fetch.
        first.pause().stop().destroy();

        RequestQueue network = RequestManager.getRequestQueue();
        // Stopped before the second screen is created, so its details request waits in the queue.
        network.stop(); // the details don't arrive before the tap
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        View row = controller.get().findViewById(R.id.tvChangeFundPassword);
        row.performClick();
        // Without the details, the row's click starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Restarting the queue lets the held request through, after which the row shows the set
        // label.
        network.start();
        assertTrue(Users.shows((TextView) row, "设置基金交易密码"));
        // 2100 ms is more than the 2 s within which pages drop a tap that follows another.
        Users.later(2100);
        row.performClick();
        Activity web = Users.webPage("设置基金交易密码");
        WebView webView = web.findViewById(R.id.webView);
        // Calls the page's WebViewClient as a tap on the change-password link would, which makes
        // the app start the SMS-code screen.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, ApiUrls.CHANGE_FUND_PASSWORD_URL);

        Activity screen = AppDriver.followStarted();
        assertTrue(screen instanceof ChangeFundPasswordActivity);
        // The screen opens with the user's phone already filled in.
        assertEquals(phone, ((TextView) screen.findViewById(R.id.etFundPhone)).getText().toString());
        fillIn(screen, phone);
        screen.findViewById(R.id.btnChangePassword).performClick();
        assertTrue(AppDriver.waitFor(screen::isFinishing));
        assertEquals("修改交易密码成功", ShadowToast.getTextOfLatestToast());

        // Resuming fetches the details again, now with a fund password set, so the label changes
        // from set to change.
        controller.pause().resume();
        assertTrue(Users.shows((TextView) row, "修改基金交易密码"));
        Users.later(2100);
        row.performClick();
        // With a password already set, the row opens the SMS-code screen directly instead of the
        // web page.
        assertEquals(ChangeFundPasswordActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The change of the fund password still answers when its screen is left for a moment meanwhile. */
    @Test
    public void fundPasswordChangedThoughTheScreenPauses() {
        String phone = "15000000272";
        MeAccounts.loggedIn(phone);
        ActivityController<ChangeFundPasswordActivity> controller =
                Robolectric.buildActivity(ChangeFundPasswordActivity.class).setup();
        Activity screen = controller.get();
        fillIn(screen, phone);
        RequestQueue network = RequestManager.getRequestQueue();
        network.stop(); // the request still waits when the user leaves
        screen.findViewById(R.id.btnChangePassword).performClick();
        // Pauses while the request is still queued; the answer that arrives after the pause must
        // still finish the screen.
        controller.pause();
        network.start();
        assertTrue(AppDriver.waitFor(screen::isFinishing));
        assertEquals("修改交易密码成功", ShadowToast.getTextOfLatestToast());
    }

    /** The fund password screen filled in: the SMS code from the server and a new password. */
    private static void fillIn(Activity screen, String phone) {
        TextView getCode = screen.findViewById(R.id.tvGetSmsCode);
        getCode.performClick();
        // The get-code label turns into a countdown ending in s only after the code request is
        // answered, so the code exists on the server by the time it is read.
        assertTrue(AppDriver.waitFor(() -> getCode.getText().toString().endsWith("s")));
        ((TextView) screen.findViewById(R.id.etIdentifyingCode)).setText(StubServer.lastSmsCode(phone));
        ((PasswordLinearLayout) screen.findViewById(R.id.etFundPassword)).getEditText().setText("123456");
        Users.later(600);
    }

    /** A wrong old password is refused; the right one changes it, and the next start logs in with the new one. */
    @Test
    public void loginPasswordChanged() {
        MeAccounts.loggedIn("15000000261");
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.tvChangeLoginPassword).performClick();
        Activity screen = AppDriver.followStarted();
        assertTrue(screen instanceof ChangePasswordActivity);
        ((PasswordLinearLayout) screen.findViewById(R.id.pswOldPassword)).getEditText().setText("abc99999");
        ((PasswordLinearLayout) screen.findViewById(R.id.pswNewPassword1)).getEditText().setText("xyz12345");
        ((PasswordLinearLayout) screen.findViewById(R.id.pswNewPassword2)).getEditText().setText("xyz12345");
        screen.findViewById(R.id.btnChangePassword).performClick();
        // The refusal is asserted without waiting, and the screen stays open for another try.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        Users.later(600);
        ((PasswordLinearLayout) screen.findViewById(R.id.pswOldPassword)).getEditText().setText("abc12345");
        screen.findViewById(R.id.btnChangePassword).performClick();
        // With the right old password, the screen closes once the change is answered.
        assertTrue(AppDriver.waitFor(screen::isFinishing));
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

        // the next start: nothing in memory, the splash screen logs in with the saved account
        AccountState.getInstance().reset();
        // The in-memory account was cleared first, so a login here can only come from what was
        // saved on the device, which must now hold the new password.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(AppDriver.waitFor(() -> AccountState.getInstance().isLoggedIn()));
    }
}
