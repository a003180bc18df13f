/*
 * Account login tests driven through LoginScreen on tab 0. Each test starts logged out, uses its
 * own phone number, and registers it on the stub server through AppDriver when the test needs an
 * existing account. A refusal is checked by its toast, with the account still logged out and the
 * login screen still open. A success is checked by the login screen's result code; that result is
 * then handed to LoginHelper, which opens SettingActivity (the gear's target) and finishes.
 */
package com.cyvolio.xunleijr.page.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.configuration.account.AccountState;
import com.cyvolio.xunleijr.page.me.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import host.AppDriver;
import host.AppRunner;
import stubserver.StubServer;

import static com.cyvolio.xunleijr.page.login.LoginScreen.expectToast;
import static com.cyvolio.xunleijr.page.login.LoginScreen.returnResult;
import static com.cyvolio.xunleijr.page.login.LoginScreen.tap;
import static com.cyvolio.xunleijr.page.login.LoginScreen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMS-code login, password login, and the login tab's input checks. */
@RunWith(AppRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        // Logs out before each test, so a login left by another test cannot make a check pass.
        LoginScreen.reset();
    }

    @Test
    public void smsCodeLoginRefusesAWrongCodeThenLogsIn() {
        String phone = "13800000901";
        AppDriver.register(phone, "abc12345");
        LoginScreen screen = LoginScreen.open();
        View tab = screen.tab(0);
        type(tab, R.id.editPhoneNumber, phone);
        tap(tab, R.id.textVerificationCode);
        // The code button turning disabled is taken as the sign that the code request was made;
        // only then is the code the stub server recorded read.
        assertTrue(AppDriver.waitFor(() -> !tab.findViewById(R.id.textVerificationCode).isEnabled()));
        String code = StubServer.lastSmsCode(phone);

        // Picks a code that is always wrong: "111111" when the real code is "000000", otherwise
        // "000000".
        type(tab, R.id.editVerificationCode, code.equals("000000") ? "111111" : "000000");
        tap(tab, R.id.btnSubmitPhone);
        expectToast("短信验证码不正确");
        assertFalse(AccountState.getInstance().isLoggedIn());
        assertFalse(screen.activity.isFinishing());

        type(tab, R.id.editVerificationCode, code);
        tap(tab, R.id.btnSubmitPhone);
        expectToast("\u767b\u5f55\u6210\u529f");
        // The login screen must set result code 10 before returnResult passes that code on to
        // LoginHelper.
        assertEquals(10, shadowOf(screen.activity).getResultCode());
        returnResult(screen.activity, screen.helper);
        // LoginHelper runs the gear's callback: the settings screen opens
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        // Both the helper and the login screen finish, leaving only the settings screen started.
        assertTrue(screen.helper.isFinishing());
        assertTrue(AccountState.getInstance().isLoggedIn());
    }

    @Test
    public void passwordLoginShowsTheRefusalThenLogsIn() {
        String phone = "13800000902";
        AppDriver.register(phone, "abc12345");
        LoginScreen screen = LoginScreen.open();
        View tab = screen.tab(0);
        // textSwitch moves the tab from SMS-code mode to password mode, which is what makes the
        // pswLogin field the one submitted.
        tap(tab, R.id.textSwitch);
        type(tab, R.id.editPhoneNumber, phone);

        type(tab, R.id.pswLogin, "abc99999");
        tap(tab, R.id.btnSubmitPhone);
        // The server's refusal for the wrong password comes back as a toast, and the user stays
        // logged out.
        expectToast("\u767b\u5f55\u540d\u6216\u5bc6\u7801\u9519\u8bef");
        assertFalse(AccountState.getInstance().isLoggedIn());

        type(tab, R.id.pswLogin, "abc12345");
        tap(tab, R.id.btnSubmitPhone);
        expectToast("\u767b\u5f55\u6210\u529f");
        returnResult(screen.activity, screen.helper);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AccountState.getInstance().isLoggedIn());
    }

    @Test
    public void badInputGetsTheScreensMessages() {
        LoginScreen screen = LoginScreen.open();
        View tab = screen.tab(0);
        type(tab, R.id.editPhoneNumber, "13800000903");
        ((TextView) tab.findViewById(R.id.editPhoneNumber)).append("1");
        expectToast(screen.activity.getString(R.string.text_over_length));
        assertEquals("13800000903", LoginScreen.text(tab, R.id.editPhoneNumber));

        // A 10-digit number is refused before any request is sent, so the stub server records no
        // code for it (null).
        type(tab, R.id.editPhoneNumber, "1380000090");
        tap(tab, R.id.textVerificationCode);
        expectToast("\u7535\u8bdd\u53f7\u7801\u8f93\u5165\u4e0d\u6b63\u786e");
        assertNull(StubServer.lastSmsCode("1380000090"));

        type(tab, R.id.editPhoneNumber, "13800000903");
        // An empty code is refused on the screen with the code-length message.
        type(tab, R.id.editVerificationCode, "");
        tap(tab, R.id.btnSubmitPhone);
        expectToast("\u8bf7\u8f93\u51656\u4f4d\u9a8c\u8bc1\u7801");

        tap(tab, R.id.textSwitch);
        // "123456" has digits only, so it is refused with the password-rule message, and the
        // screen stays open.
        type(tab, R.id.pswLogin, "123456");
        tap(tab, R.id.btnSubmitPhone);
        expectToast("\u8bf7\u8f93\u5165\u7531\u5b57\u6bcd+\u6570\u5b57\u7ec4\u6210\u76846~16\u4f4d\u5bc6\u7801");
        assertFalse(screen.activity.isFinishing());
    }
}
