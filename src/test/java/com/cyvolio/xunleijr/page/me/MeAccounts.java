/*
 * Helpers shared by the Me tab's tests. loggedIn logs the app out, then registers and logs in
 * through AppDriver; loggedInWithFundAccount then loads the open-account page within that session.
 * request sends a call with the app's cookie, so the server sees the same session the app holds.
 * meTab starts MainActivity, selects its third tab and waits for the holdings count; pullUp
 * scrolls a pull-to-refresh view to its end and drags it up with touch events until a load starts
 * and ends.
 */
package com.cyvolio.xunleijr.page.me;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.configuration.account.AccountState;
import com.cyvolio.xunleijr.network.CookieManager2;
import com.cyvolio.xunleijr.page.main.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;

import host.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * For the Me tab's tests: a user registered and logged in through the app, whose fund account is
 * opened on its web page (the server opens it when the session loads page/open-account); the Me
 * tab; a pull-up of a list or scroll view.
 */
public final class MeAccounts {

    /**
     * Every user these helpers create gets this password.
     */
    public static final String PASSWORD = "abc12345";

    private MeAccounts() {
    }

    /** Logged out, then registers and logs in through the app. */
    public static void loggedIn(String phone) {
        // Logs the app out first so the login below starts from no session.
        AccountState.getInstance().logout(RuntimeEnvironment.getApplication());
        AppDriver.register(phone, PASSWORD);
        assertTrue(AppDriver.login(phone, PASSWORD));
    }

    /** Registers and logs in through the app, then opens the fund account on its web page. */
    public static void loggedInWithFundAccount(String phone) {
        loggedIn(phone);
        // Loading this page in the user's session is what makes the server open the fund account;
        // the answer's text is not needed.
        request("GET", ApiUrls.OPEN_FUND_ACCOUNT_URL);
    }

    /** A request in the app's session, as its web view sends one (the page keeps the app's cookie); the answer's text. */
    public static String request(String method, String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(method);
            // The cookie header CookieManager2 holds for this address ties the request to the
            // app's logged-in session.
            c.setRequestProperty("Cookie", CookieManager2.getCookieHeader(url));
            // Any status other than 200 fails the test before the body is read.
            assertEquals(200, c.getResponseCode());
            try (InputStream in = c.getInputStream()) {
                // Reads the whole body as UTF-8; try-with-resources closes the stream even if the
                // read fails.
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // An I/O failure is rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** The main screen on its Me tab, once the fund account's totals have come (4 funds held). */
    public static MainActivity meTab() {
        // Clearing ClickUtils' record lets the tab tap below count even if a tap happened moments
        // earlier.
        ClickUtils.clearCache(RuntimeEnvironment.getApplication()); // no tap just before
        MainActivity main = (MainActivity) AppDriver.start(
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(2).performClick();
        // The null check comes first because the Me tab's views exist only once the tab is shown;
        // "持有4支," is the count the helper-made fund account shows.
        assertTrue(AppDriver.waitFor(() -> main.findViewById(R.id.textHoldFundsCount) != null
                && ((TextView) main.findViewById(R.id.textHoldFundsCount)).getText().toString().equals("持有4支,")));
        return main;
    }

    /** A finger drags the list (or scroll view) up from its end and lets go; returns once the load has come. */
    public static void pullUp(PullToRefreshBase<?> view) {
        View scroll = view.getRefreshableView();
        // A list jumps to its last item; any other view is scrolled down by its first child's
        // height to reach its end.
        if (scroll instanceof ListView) {
            ((ListView) scroll).setSelection(((ListView) scroll).getCount() - 1);
        } else {
            scroll.scrollTo(0, ((ViewGroup) scroll).getChildAt(0).getHeight());
        }
        // Lets the scroll settle so the drag begins at the end of the content.
        AppDriver.idle(100);
        // The finger goes down mid-width at 80% of the height, so a view 1000 pixels tall starts
        // at y 800.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() * 0.8f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 20 ms apart, each 30 pixels higher, take the finger 300 pixels up by 200 ms;
        // it lifts at 220 ms at that same height.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, x, y - 30 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x, y - 300, 0));
        // Refreshing right after release proves the drag was far enough to start a load.
        assertTrue("a pull-up started a load", view.isRefreshing());
        // Returns only once the load has finished, so callers can count the list's rows straight
        // away.
        assertTrue(AppDriver.waitFor(() -> !view.isRefreshing()));
    }
}
