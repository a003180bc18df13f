/*
 * Registration through tab 1 of the login screen. passStepOne asks for a code, copies it from the
 * stub server, submits it and follows to Register2Activity. There the password is typed and the
 * account is created. On success the user is logged in, RegisterSuccessActivity is started, and
 * step 2's result, handed back to the login screen, makes that screen finish. Refusals are checked
 * by their toasts, with the current step left open.
 */
package com.cyvolio.xunleijr.page.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.configuration.account.AccountState;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register with phone + SMS code, then a password; and the register tab's checks. */
@RunWith(AppRunner.class)
public class RegisterTest {

    @Before
    public void setUp() {
        // Starts each test logged out.
        LoginScreen.reset();
    }

    /** Register tab: phone, code from the server, next; returns the password step. */
    private static Activity passStepOne(LoginScreen screen, String phone) {
        // Index 1 is the register tab.
        View tab = screen.tab(1);
        type(tab, R.id.editPhoneNumber, phone);
        tap(tab, R.id.textVerificationCode);
        // Waits for the code button to turn disabled, as in the login tests, before reading the
        // code the stub server recorded.
        assertTrue(AppDriver.waitFor(() -> !tab.findViewById(R.id.textVerificationCode).isEnabled()));
        type(tab, R.id.editVerificationCode, StubServer.lastSmsCode(phone));
        tap(tab, R.id.btnSubmitPhone);
        // A correct code opens the password step as the next started screen.
        Activity step2 = AppDriver.followStarted();
        assertTrue(step2 instanceof Register2Activity);
        return step2;
    }

    @Test
    public void registerThenLoggedIn() {
        String phone = "13800000911";
        LoginScreen screen = LoginScreen.open();
        Activity step2 = passStepOne(screen, phone);
        // no invitation code was given: the SMS code is not sent as the recommender
        assertTrue(TextUtils.isEmpty(step2.getIntent().getStringExtra("invitationCode")));
        type(step2.getWindow().getDecorView(), R.id.pwePassword1, "abc12345");
        tap(step2.getWindow().getDecorView(), R.id.btnNext);
        // Polls until step 2 finishes, which happens once the registration is accepted.
        assertTrue(AppDriver.waitFor(step2::isFinishing));

        assertTrue(AccountState.getInstance().isLoggedIn());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Besides finishing, step 2 must have started RegisterSuccessActivity.
        assertEquals(RegisterSuccessActivity.class.getName(), next.getComponent().getClassName());
        // the login screen closes on the registration's result
        returnResult(step2, screen.activity);
        expectToast("注册成功,请登录");
        assertTrue(screen.activity.isFinishing());
        // the new account's password logs in
        assertTrue(AppDriver.login(phone, "abc12345"));
    }

    @Test
    public void existingPhoneIsRefused() {
        String phone = "13800000912";
        // The phone is already registered, yet step 1 lets it through. Only the server's reply at
        // the password step refuses it: step 2 stays open and nobody is logged in.
        AppDriver.register(phone, "abc12345");
        LoginScreen screen = LoginScreen.open();
        Activity step2 = passStepOne(screen, phone);
        type(step2.getWindow().getDecorView(), R.id.pwePassword1, "abc67890");
        tap(step2.getWindow().getDecorView(), R.id.btnNext);
        expectToast("\u7528\u6237\u5df2\u5b58\u5728");
        assertFalse(step2.isFinishing());
        assertFalse(AccountState.getInstance().isLoggedIn());
    }

    @Test
    public void badInputGetsTheScreensMessages() {
        LoginScreen screen = LoginScreen.open();
        View tab = screen.tab(1);
        // An 11-digit number starting with 2 is still refused by the phone check, so the check is
        // more than a length test.
        type(tab, R.id.editPhoneNumber, "23800000913");
        tap(tab, R.id.textVerificationCode);
        expectToast("\u7535\u8bdd\u53f7\u7801\u8f93\u5165\u4e0d\u6b63\u786e");

        type(tab, R.id.editPhoneNumber, "13800000913");
        tap(tab, R.id.textVerificationCode);
        assertTrue(AppDriver.waitFor(() -> !tab.findViewById(R.id.textVerificationCode).isEnabled()));
        // "1234a6" has six characters but contains a letter, so the code-length/format message is
        // shown.
        type(tab, R.id.editVerificationCode, "1234a6");
        tap(tab, R.id.btnSubmitPhone);
        expectToast("\u8bf7\u8f93\u51656\u4f4d\u9a8c\u8bc1\u7801");

        String code = StubServer.lastSmsCode("13800000913");
        // Picks a code that is always wrong ("111111" when the real code is "000000"), so the
        // server's refusal toast is checked.
        type(tab, R.id.editVerificationCode, code.equals("000000") ? "111111" : "000000");
        tap(tab, R.id.btnSubmitPhone);
        expectToast("\u77ed\u4fe1\u9a8c\u8bc1\u7801\u4e0d\u6b63\u786e");

        type(tab, R.id.editVerificationCode, code);
        tap(tab, R.id.btnSubmitPhone);
        Activity step2 = AppDriver.followStarted();
        // "abcdefgh" has letters only and gets the same password-rule message as "123456" in the
        // login tests.
        type(step2.getWindow().getDecorView(), R.id.pwePassword1, "abcdefgh");
        tap(step2.getWindow().getDecorView(), R.id.btnNext);
        expectToast("\u8bf7\u8f93\u5165\u7531\u5b57\u6bcd+\u6570\u5b57\u7ec4\u6210\u76846~16\u4f4d\u5bc6\u7801");
        assertFalse(step2.isFinishing());
    }
}
