/*
 * The forgotten-password flow, started straight from its intent through AppDriver.start. In step 1
 * a registered phone makes the server send a code and opens step 2, where the code and the new
 * password (typed twice) are entered. On success step 2 sets result code 30 and logs the account
 * in. Step 1 receives that result, sets the same code and finishes, and from then on only the new
 * password logs in. The refusal test walks through step 2's checks in the order the screen applies
 * them.
 */
package com.cyvolio.xunleijr.page.login;

import android.app.Activity;
import android.content.Intent;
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

/** Reset a forgotten login password (nothing in the app opens it: run from its intent). */
@RunWith(AppRunner.class)
public class ResetPasswordTest {

    @Before
    public void setUp() {
        // Starts each test logged out.
        LoginScreen.reset();
    }

    /** Step 1 with the phone: the server sends a code and step 2 opens. */
    private static Activity stepOne(Activity step1, String phone) {
        // The decor view is the root for type and tap, because these are whole screens rather than
        // tab pages.
        View view = step1.getWindow().getDecorView();
        type(view, R.id.etPhone, phone);
        tap(view, R.id.btnNext);
        Activity step2 = AppDriver.followStarted();
        assertTrue(step2 instanceof ResetPassword2Activity);
        return step2;
    }

    private static Activity start() {
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ResetPassword1Activity.class));
    }

    @Test
    public void resetThenOnlyTheNewPasswordLogsIn() {
        String phone = "13800000921";
        AppDriver.register(phone, "abc12345");
        Activity step1 = start();
        Activity step2 = stepOne(step1, phone);
        View view = step2.getWindow().getDecorView();
        // The code is read only after step 1's tap, which is what made the stub server send it.
        type(view, R.id.etIdentifyingCode, StubServer.lastSmsCode(phone));
        type(view, R.id.pwePassword1, "new12345");
        type(view, R.id.pwePassword2, "new12345");
        tap(view, R.id.btnNext);
        expectToast("找回密码成功");
        // Step 2 reports success with result code 30, and the account is logged in at once.
        assertEquals(30, shadowOf(step2).getResultCode());
        assertTrue(AccountState.getInstance().isLoggedIn());
        returnResult(step2, step1);
        // Step 1 passes the same code 30 on to its own caller and finishes.
        assertEquals(30, shadowOf(step1).getResultCode());
        assertTrue(step1.isFinishing());

        // After the reset the old password is refused and the new one is accepted.
        assertFalse(AppDriver.login(phone, "abc12345"));
        assertTrue(AppDriver.login(phone, "new12345"));
    }

    @Test
    public void badInputAndRefusalsGetTheScreensMessages() {
        Activity step1 = start();
        View view1 = step1.getWindow().getDecorView();
        // A 10-digit number is refused on the screen with the phone-format message.
        type(view1, R.id.etPhone, "1380000092");
        tap(view1, R.id.btnNext);
        expectToast("\u7535\u8bdd\u53f7\u7801\u8f93\u5165\u4e0d\u6b63\u786e");
        type(view1, R.id.etPhone, "13800000922");
        tap(view1, R.id.btnNext);
        // A valid-looking number with no account is refused by the server. Step 1 stays open, so
        // the same screen is reused for the registered phone below.
        expectToast("\u7528\u6237\u540d\u4e0d\u5b58\u5728");

        String phone = "13800000923";
        AppDriver.register(phone, "abc12345");
        Activity step2 = stepOne(step1, phone);
        View view = step2.getWindow().getDecorView();
        String code = StubServer.lastSmsCode(phone);
        // A code containing a letter is refused on the screen before any password check.
        type(view, R.id.etIdentifyingCode, "12a456");
        tap(view, R.id.btnNext);
        expectToast("短信验证码格式不对");
        type(view, R.id.etIdentifyingCode, code);
        // With a valid code, an empty first password gets the length message.
        type(view, R.id.pwePassword1, "");
        tap(view, R.id.btnNext);
        expectToast("请输入6-16位密码");
        type(view, R.id.pwePassword1, "new12345");
        // Passwords that differ get the mismatch message.
        type(view, R.id.pwePassword2, "new12346");
        tap(view, R.id.btnNext);
        expectToast("密码1和密码2不相同，请重新输入");
        type(view, R.id.pwePassword2, "new12345");
        // Every field is now valid except the code, so only the server refuses it. The password
        // stays unchanged, and the old one still logs in.
        type(view, R.id.etIdentifyingCode, code.equals("000000") ? "111111" : "000000");
        tap(view, R.id.btnNext);
        expectToast("短信校验码错误");
        assertFalse(step2.isFinishing());
        assertTrue(AppDriver.login(phone, "abc12345"));
    }
}
