/*
 * Shared steps for the account tests. open() walks from a fresh main screen through the Me tab and
 * the settings gear. While logged out, this starts LoginHelper, which then starts LoginActivity,
 * and both screens are kept. Robolectric does not pass a finished screen's result down by itself,
 * so tests check the result code on the child and call returnResult to hand it to the screen
 * below. The static helpers work on any view root and let the main looper run after each action,
 * so toasts and server replies can arrive before the next step.
 */
package com.cyvolio.xunleijr.page.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.configuration.account.AccountState;
import com.cyvolio.xunleijr.page.main.MainActivity;
import com.cyvolio.xunleijr.page.webview.WebViewXunLeiLoginActivity;
import com.cyvolio.xunleijr.widget.textview.PasswordLinearLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the account tests: the login screen as the app opens it (Me tab, settings gear, LoginHelper
 * relaying to LoginActivity), and what a user does on a screen: type, tap, read the toast.
 */
public class LoginScreen {

    /**
     * The screen below the login screen; it receives the login result and then runs the gear's
     * follow-up.
     */
    public final LoginHelper helper;
    /**
     * The login screen itself, whose result code and finishing state tests assert on.
     */
    public final LoginActivity activity;

    private LoginScreen(LoginHelper helper, LoginActivity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    /** A logged-out app. */
    public static void reset() {
        // Logs out through AccountState, so every test starts logged out whatever the previous
        // test left behind.
        AccountState.getInstance().logout(RuntimeEnvironment.getApplication());
    }

    /** Main screen, Me tab, settings gear: logged out, so LoginHelper opens the login screen. */
    public static LoginScreen open() {
        // setup() takes the activity through create, start and resume, so its views can be found
        // and clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rbTabMe).performClick();
        AppDriver.idle(100);
        main.findViewById(R.id.imgSettting).performClick();
        AppDriver.idle(100);
        // The order matters: helper is the first screen started after the gear tap, and the login
        // screen is the one the helper starts.
        LoginHelper helper = (LoginHelper) AppDriver.followStarted();
        LoginActivity login = (LoginActivity) AppDriver.followStarted();
        return new LoginScreen(helper, login);
    }

    /** The view of the tab (0 登录, 1 注册) after tapping its title. */
    public View tab(int index) {
        ((ViewGroup) activity.findViewById(R.id.indicatorLogin)).getChildAt(index).performClick();
        AppDriver.idle(100);
        // Relies on the fragment manager listing the tab pages in tab order with nothing before
        // them, so tab index 1 gives the register page.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(index);
        return fragment.getView();
    }

    /** The system's part when a child screen finishes: its result goes to the screen below. */
    public static void returnResult(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        // Delivers the child's request intent, result code and result data to the parent's
        // onActivityResult. The idle after it lets the parent's reaction (starting a screen,
        // finishing) run.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        AppDriver.idle(100);
    }

    /**
     * The third-party web sign-in page (a service not rebuilt here) reporting success through the
     * page's JS bridge while its page loads; isBindPhone 0 asks for a phone to be bound.
     */
    public static void webSignInSucceeds(WebViewXunLeiLoginActivity page, int isBindPhone) {
        WebView webView = (WebView) page.findViewById(R.id.webView);
        ((WebViewXunLeiLoginActivity) shadowOf(webView).getJavascriptInterface("stub"))
                .jsMethod("{\"status\":1,\"isBindPhone\":" + isBindPhone + "}");
        // Page-finished is called with the WebView's current URL, so the page handles the stored
        // reply as it would after a real load.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, webView.getUrl());
        AppDriver.idle(100);
    }

    /** The intent of the sign-in page (nothing in the app opens it). */
    public static Intent webSignInIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewXunLeiLoginActivity.class);
        // The sign-in page reads its address from "url" and its heading from "title".
        intent.putExtra("url", ApiUrls.BASE_URL);
        intent.putExtra("title", "sign in");
        return intent;
    }

    public static void type(View root, int id, String text) {
        View view = root.findViewById(id);
        // PasswordLinearLayout wraps its own input field, so the text goes to the inner EditText.
        // Any other id must name a TextView, or the cast throws.
        if (view instanceof PasswordLinearLayout) {
            view = ((PasswordLinearLayout) view).getEditText();
        }
        ((TextView) view).setText(text);
    }

    /** Taps the view, then lets the app run (over 0.5 s real: ClickUtils' guard) before the next. */
    public static void tap(View root, int id) {
        // performClick returns true only when a click listener ran, so tapping a view with no
        // listener fails the test. The 2600 ms idle also gives replies time to arrive.
        assertTrue(root.findViewById(id).performClick());
        AppDriver.idle(2600);
    }

    /** Taps the button of a dialog (or screen) showing the text. */
    public static void tapText(View root, String text) {
        View view = find(root, text);
        assertTrue("no " + text, view != null && view.performClick());
        AppDriver.idle(2600);
    }

    private static View find(View view, String text) {
        // contentEquals compares by characters, so styled text matches a plain String. The search
        // is depth-first in child order and returns the first match, or null when nothing matches;
        // tapText then reports "no " plus the text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the toast (a screen's message or the server's). */
    public static void expectToast(String text) {
        // The waitFor result is ignored; the assertEquals after it fails with the actual latest
        // toast when the expected one never came.
        AppDriver.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    public static String text(View root, int id) {
        // Throws if the id does not name a TextView, and returns the text as a plain String.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
