/*
 * Drives the phone-binding flow that follows a web sign-in for an account with no phone yet.
 * openBind registers a user, logs in on the server, opens the web sign-in page and lets its
 * sign-in succeed, which starts the first binding screen. verify enters a phone, requests a code
 * and types the code StubServer last sent to that phone, then returns whichever screen starts
 * next. setPassword fills both password fields on the last screen. After a success, each test
 * hands results back innermost first with returnResult, so every finishing screen's result reaches
 * the screen that started it.
 */
package com.cyvolio.xunleijr.page.login.xunleibindPhone;

import android.app.Activity;
import android.view.View;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.option.UserPrefs;
import com.cyvolio.xunleijr.page.login.LoginScreen;
import com.cyvolio.xunleijr.page.webview.WebViewXunLeiLoginActivity;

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

/** Bind a phone number to the account, reached from the web sign-in (no phone bound yet). */
@RunWith(AppRunner.class)
public class BindPhoneTest {

    /**
     * Set by openBind; bindANewPhone reads its result code once both binding screens have handed
     * their results back to it.
     */
    private WebViewXunLeiLoginActivity page;

    @Before
    public void setUp() {
        // Runs before every test, so each test starts its sign-in screens from the same state.
        LoginScreen.reset();
    }

    /** Signed in on the server as the user; the sign-in page asks to bind a phone. */
    private Activity openBind(String user) {
        // Registers the account so the login just below can succeed with the same password.
        AppDriver.register(user, "abc12345");
        assertTrue(AppDriver.login(user, "abc12345"));
        page = (WebViewXunLeiLoginActivity) AppDriver.start(LoginScreen.webSignInIntent());
        // The sign-in succeeding on the web page is what starts the first binding screen, which
        // followStarted then takes.
        LoginScreen.webSignInSucceeds(page, 0);
        Activity step1 = AppDriver.followStarted();
        assertTrue(step1 instanceof BindPhoneNumActivity1);
        return step1;
    }

    /** Step 1 with the phone and the code the server sent it; returns the next screen. */
    private static Activity verify(Activity step1, String phone) {
        View view = step1.getWindow().getDecorView();
        type(view, R.id.etPhone, phone);
        tap(view, R.id.tvGetSmsCodeForBindPhoneNum1);
        // The code button turns disabled only once the code request went out, so after this wait
        // StubServer has a code for this phone to hand back.
        assertTrue(AppDriver.waitFor(() -> !view.findViewById(R.id.tvGetSmsCodeForBindPhoneNum1).isEnabled()));
        type(view, R.id.etIdentifyingCode, StubServer.lastSmsCode(phone));
        tap(view, R.id.btnNext);
        // Which screen starts depends on the phone: a new number leads to BindPhoneNumActivity2
        // and an already registered one leads to PhoneNumStatusActivity, as the tests assert.
        return AppDriver.followStarted();
    }

    private static void setPassword(Activity step2, String password) {
        View view = step2.getWindow().getDecorView();
        // Both fields get the same password so the screen's match check passes.
        type(view, R.id.pwePassword1, password);
        type(view, R.id.pwePassword2, password);
        tap(view, R.id.btnSuccess);
    }

    @Test
    public void bindANewPhone() {
        Activity step1 = openBind("13800000931");
        Activity step2 = verify(step1, "13800000932");
        assertTrue(step2 instanceof BindPhoneNumActivity2);
        setPassword(step2, "bnd12345");
        // The success toast must show before the results are passed back.
        expectToast("恭喜您设置手机号成功！");
        // Results go back innermost first, step 2 to step 1 and then step 1 to the sign-in page,
        // whose result code is then checked to be 66.
        returnResult(step2, step1);
        returnResult(step1, page);
        assertEquals(66, shadowOf(page).getResultCode());
        assertEquals("13800000932", UserPrefs.getPhone(RuntimeEnvironment.getApplication()));
        // The new phone logs in with the new password, which shows the binding and the password
        // reached the server.
        assertTrue(AppDriver.login("13800000932", "bnd12345"));
    }

    @Test
    public void aRegisteredPhoneIsBoundAfterTheStatusScreen() {
        // Registering the phone to bind before the signed-in user makes verify lead to the status
        // screen instead of straight to step 2.
        AppDriver.register("13800000934", "abc12345");
        Activity step1 = openBind("13800000933");
        Activity status = verify(step1, "13800000934");
        assertTrue(status instanceof PhoneNumStatusActivity);
        LoginScreen.tapText(status.getWindow().getDecorView(), "确认绑定");
        Activity step2 = AppDriver.followStarted();
        setPassword(step2, "bnd12345");
        returnResult(step2, status);
        returnResult(status, step1);
        // Here the results end at step 1, because in this flow the status screen stands between
        // step 1 and step 2.
        assertEquals(66, shadowOf(step1).getResultCode());
        // The phone's old password no longer logs in: binding replaced it with the password set in
        // step 2.
        assertFalse(AppDriver.login("13800000934", "abc12345"));
        assertTrue(AppDriver.login("13800000934", "bnd12345"));
    }

    @Test
    public void badInputAndRefusalsGetTheScreensMessages() {
        Activity step1 = openBind("13800000935");
        View view = step1.getWindow().getDecorView();
        // An empty phone is refused before any code request is sent.
        type(view, R.id.etPhone, "");
        tap(view, R.id.tvGetSmsCodeForBindPhoneNum1);
        expectToast("电话号码输入不正确");
        type(view, R.id.etPhone, "13800000936");
        tap(view, R.id.tvGetSmsCodeForBindPhoneNum1);
        assertTrue(AppDriver.waitFor(() -> !view.findViewById(R.id.tvGetSmsCodeForBindPhoneNum1).isEnabled()));
        // Five digits bring the length message before any comparison with the sent code.
        type(view, R.id.etIdentifyingCode, "12345");
        tap(view, R.id.btnNext);
        expectToast("请输入6位验证码");
        String code = StubServer.lastSmsCode("13800000936");
        // This picks six digits that always differ from the sent code: a sent 000000 gives 111111,
        // and any other sent code gives 000000.
        type(view, R.id.etIdentifyingCode, code.equals("000000") ? "111111" : "000000");
        tap(view, R.id.btnNext);
        expectToast("验证码不正确");

        // With the right code the flow goes on to step 2, where the password rules are checked
        // next.
        type(view, R.id.etIdentifyingCode, code);
        tap(view, R.id.btnNext);
        Activity step2 = AppDriver.followStarted();
        View view2 = step2.getWindow().getDecorView();
        // Only the first field is filled, and with three letters, so the length and
        // letters-plus-digits rule fails before the two fields are compared.
        type(view2, R.id.pwePassword1, "abc");
        tap(view2, R.id.btnSuccess);
        expectToast("请输入由字母+数字组成的6~16位密码");
        type(view2, R.id.pwePassword1, "bnd12345");
        type(view2, R.id.pwePassword2, "bnd12346");
        tap(view2, R.id.btnSuccess);
        expectToast("密码1和密码2不相同，请重新输入");
        // Neither refusal finishes step 2, so the user can correct the input.
        assertFalse(step2.isFinishing());
    }
}
