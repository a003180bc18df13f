/*
 * Helpers the settings tests share, built on AppDriver's idling of the main looper, where Volley
 * delivers its answers. fundPassword drives the real RequestManager through the SMS-code and
 * change-fund-password requests, reads the code back from StubServer, and waits until the server
 * answers with result 1. later stretches real time for fast-click guards, shows polls a label, and
 * webPage follows the last started screen. All of them run on the test thread, because they
 * advance the main looper themselves.
 */
package com.cyvolio.xunleijr.page.me.setting;

import android.app.Activity;
import android.widget.TextView;

import com.cyvolio.tool.utils.CryptoUtils;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;


import host.AppDriver;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What the settings tests do besides MeAccounts' logged-in user: the fund password, dialog taps, waits. */
public final class Users {

    private Users() {
    }

    /** Sets the fund password as its screen does: SMS code, then the change request. */
    static void fundPassword(String phone, String password) {
        // A one-element array lets the nested callbacks hand the answer back; null means no answer
        // has arrived yet.
        JSONObject[] answer = new JSONObject[1];
        PostParaMap sms = PostParaMap.getInitPostParaMap();
        sms.put("userName", phone);
        RequestManager.getInstance().postJson("Users", ApiUrls.GET_SMS_CODE, sms, sent -> {
            PostParaMap change = PostParaMap.getInitPostParaMap();
            change.put("phoneNum", phone);
            // The change request is sent only from inside the SMS callback, so StubServer has
            // already recorded a code for this phone.
            change.put("smsCode", StubServer.lastSmsCode(phone));
            // The password is sent as its MD5 hash.
            change.put("password", CryptoUtils.md5(password));
            RequestManager.getInstance().postJson("Users", ApiUrls.CHANGE_FUND_PASSWORD, change,
                    changed -> answer[0] = changed, null);
        }, null);
        // No error listener is given, so a failed request leaves the answer null and this
        // assertion fails once AppDriver.waitFor's limit runs out.
        assertTrue(AppDriver.waitFor(() -> answer[0] != null && answer[0].optInt("result") == 1));
    }

    /** Lets real time pass (the app's fast-click guards count it): AppDriver.idle passes a fifth of its time for real. */
    public static void later(long realMillis) {
        // Multiplying by five offsets the fifth that idle sleeps: later(600) sleeps 600 ms of real
        // time and advances the looper by 3000 ms.
        AppDriver.idle(realMillis * 5);
    }

    static boolean shows(TextView view, String text) {
        // Polls until the label's text equals the given text exactly; it returns false after the
        // wait limit rather than failing.
        return AppDriver.waitFor(() -> text.equals(view.getText().toString()));
    }

    /** The web page the app opened last, started; asserts its title. */
    static Activity webPage(String title) {
        Activity web = AppDriver.followStarted();
        assertEquals(title, ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());
        return web;
    }
}
