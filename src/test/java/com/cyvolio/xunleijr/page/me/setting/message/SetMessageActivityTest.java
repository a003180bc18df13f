/*
 * Checks the message and push switch screen against the stub server. Each test logs in a fresh
 * phone, opens SetMessageActivity through open(), waits for the switches to load checked, taps
 * some, and reads the server's state back with switchOff. The first test reopens the screen to
 * show that it reads the saved values. The second shows that a tap falling within the fast-click
 * guard is undone on screen and never reaches the server. Users.later(600) between taps gives 600
 * ms of real time, past the guard's half second.
 */
package com.cyvolio.xunleijr.page.me.setting.message;

import android.content.Intent;
import android.widget.ToggleButton;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.page.me.MeAccounts;
import com.cyvolio.xunleijr.page.me.setting.Users;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import host.AppDriver;
import host.AppRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class SetMessageActivityTest {

    /** A message switch and a push switch turned off are read back off on reopening. */
    @Test
    public void switchesChangedAndReadBack() throws Exception {
        MeAccounts.loggedIn("15000000291");
        ActivityController<SetMessageActivity> first = open();
        ToggleButton coupon = first.get().findViewById(R.id.tButtonCoupon);
        ToggleButton nightFree = first.get().findViewById(R.id.tbNightFree);
        // Both switches start checked for a new user; the taps below turn them off.
        assertTrue(AppDriver.waitFor(() -> coupon.isChecked() && nightFree.isChecked()));
        coupon.performClick();
        // Without this pause the second tap would fall within the fast-click guard and be ignored.
        Users.later(600);
        nightFree.performClick();
        // Polls the server until both requests have landed; the coupon switch is saved through the
        // message URL and the night switch through the push URL.
        assertTrue(AppDriver.waitFor(() -> switchOff(ApiUrls.URL_SWITCH_MESSAGE, "fixCoupon")
                && switchOff(ApiUrls.URL_APP_PUSH, "nightFree")));
        // The first screen is destroyed so the values checked next come from a new screen's load.
        first.pause().stop().destroy();

        SetMessageActivity again = open().get();
        // The untouched switches coming up checked shows that the new screen has loaded before the
        // touched ones are checked as off.
        assertTrue(AppDriver.waitFor(() -> ((ToggleButton) again.findViewById(R.id.tButtonOrder)).isChecked()
                && ((ToggleButton) again.findViewById(R.id.tbFundTopicOnline)).isChecked()));
        assertFalse(((ToggleButton) again.findViewById(R.id.tButtonCoupon)).isChecked());
        assertFalse(((ToggleButton) again.findViewById(R.id.tbNightFree)).isChecked());
    }

    /** A switch tapped too soon after another is not changed, on screen as on the server. */
    @Test
    public void tooFastTapChangesNothing() {
        MeAccounts.loggedIn("15000000292");
        SetMessageActivity screen = open().get();
        ToggleButton coupon = screen.findViewById(R.id.tButtonCoupon);
        ToggleButton order = screen.findViewById(R.id.tButtonOrder);
        ToggleButton nightFree = screen.findViewById(R.id.tbNightFree);
        ToggleButton topic = screen.findViewById(R.id.tbFundTopicOnline);
        assertTrue(AppDriver.waitFor(() -> order.isChecked() && topic.isChecked()));
        coupon.performClick();
        // This sleeps only 10 ms of real time.
        AppDriver.idle(50); // a moment later, within the fast-click guard's half second
        order.performClick();
        // The guarded tap leaves the switch as it was.
        assertTrue(order.isChecked());
        Users.later(600);
        nightFree.performClick();
        AppDriver.idle(50);
        topic.performClick();
        assertTrue(topic.isChecked());
        assertTrue(AppDriver.waitFor(() -> switchOff(ApiUrls.URL_SWITCH_MESSAGE, "fixCoupon")
                && switchOff(ApiUrls.URL_APP_PUSH, "nightFree")));
        // The guarded switches must still be on at the server; this is read only after the other
        // two have saved, so their requests would have had time to land as well.
        assertFalse(switchOff(ApiUrls.URL_SWITCH_MESSAGE, "fundOrder") || switchOff(ApiUrls.URL_APP_PUSH, "fundTopicOnline"));
    }

    private static ActivityController<SetMessageActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetMessageActivity.class);
        return Robolectric.buildActivity(SetMessageActivity.class, intent).setup();
    }

    /**
     * Reads the named switch from the server's JSON for the URL, where 0 means off. Any request or
     * parse failure becomes an AssertionError, so inside a waitFor poll it fails the test at once
     * instead of retrying.
     */
    private static boolean switchOff(String url, String name) {
        try {
            return new JSONObject(MeAccounts.request("GET", url)).getInt(name) == 0;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
