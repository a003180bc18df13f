/*
 * Tests WebViewActivity and WebViewHelper under Robolectric's ShadowWebView, where no page content
 * loads. The tests therefore check the last loaded URL, the registered JavaScript interface and
 * the WebViewClient, and they call the client's callbacks by hand for link taps and load errors.
 * web, follow and imageFails are static helpers that other tests can share. Pages are started
 * through AppDriver from explicit intents, through WebViewHelper's checks, from a share link and
 * from a push payload.
 */
package com.cyvolio.xunleijr.page.webview;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.configuration.account.AccountState;
import com.cyvolio.xunleijr.page.me.fundaccount.HoldOnFundsActivity;
import com.cyvolio.xunleijr.page.me.more.MoreActivity;
import com.cyvolio.xunleijr.page.me.more.MoreTest;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;
import java.util.Map;

import host.AppDriver;
import host.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class WebPageTest {

    static ShadowWebView web(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView));
    }

    /** What the WebView does when the user follows a link of the page. */
    static boolean follow(Activity page, String url) {
        WebView view = page.findViewById(R.id.webView);
        // Calls the client's shouldOverrideUrlLoading directly; true means the activity handled
        // the URL itself instead of letting the WebView load it.
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    /** What the WebView does when an image of the shown page fails to load. */
    public static void imageFails(WebView view) {
        // A sub-resource request: isForMainFrame returns false, so the failure belongs to a
        // resource on the page, not to the page itself.
        WebResourceRequest image = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(ApiUrls.BASE_URL + "missing.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
        // Uses the onReceivedError overload that takes the request, so the client can tell which
        // frame failed.
        shadowOf(view).getWebViewClient().onReceivedError(view, image, new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
    }

    @Test
    public void aFailedImageKeepsThePage() {
        Activity page = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", ApiUrls.URL_HELP_CENTER).putExtra("title", "帮助中心"));
        imageFails(page.findViewById(R.id.webView));
        // The last loaded URL is still the help page, so the failed image did not make the client
        // load anything else.
        assertEquals(ApiUrls.URL_HELP_CENTER, web(page).getLastLoadedUrl());
    }

    @Test
    public void anOutsidePageCannotLogTheUserIn() {
        // Starts logged out, so any login would show up as a change.
        AccountState.getInstance().reset();
        Activity page = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://example.com/").putExtra("title", "example"));
        ((WebViewActivity) web(page).getJavascriptInterface("demo")).webviewLoginSuccess();
        // Lets any work posted by the interface call run before the check.
        AppDriver.idle(100);
        assertFalse(AccountState.getInstance().isLoggedIn());
    }

    @Test
    public void pageOpensWithTitleInTheSessionAndLinksOpenNativeScreens() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers and then logs in through the app's own code, so a session exists for the page.
        AppDriver.register("15100000131", "abc12345");
        assertTrue(AppDriver.login("15100000131", "abc12345"));
        MoreActivity host = Robolectric.buildActivity(MoreActivity.class).setup().get();

        WebViewHelper.openWebViewActivity(host, "盈米财富", "");
        // An empty URL and an empty title are each refused with a toast, and neither starts a
        // screen.
        assertEquals("url不能为空", ShadowToast.getTextOfLatestToast());
        WebViewHelper.openWebViewActivity(host, "", ApiUrls.URL_YINGMI);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        WebViewHelper.openWebViewActivity(host, "盈米财富", ApiUrls.URL_YINGMI);
        Activity page = AppDriver.followStarted();
        assertEquals("盈米财富", MoreTest.title(page));
        assertEquals(ApiUrls.URL_YINGMI, web(page).getLastLoadedUrl());
        // The app's session has been copied into the WebView's cookies for the page's URL.
        assertTrue(CookieManager.getInstance().getCookie(ApiUrls.URL_YINGMI).contains("JSESSIONID="));

        // 我的持仓 link → the native holdings screen, the page closes
        assertTrue(follow(page, ApiUrls.HOLD_ON_FUNDS_URL));
        assertTrue(AppDriver.followStarted() instanceof HoldOnFundsActivity);
        assertTrue(page.isFinishing());
    }

    @Test
    public void shareLinkHandsTheServersContentToShare() {
        Application app = RuntimeEnvironment.getApplication();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // MoreTest.tap gives the intent that tapping the about-us row starts, and AppDriver.start
        // opens it.
        Activity about = AppDriver.start(MoreTest.tap(more, R.id.textAboutUs));
        assertTrue(follow(about, ApiUrls.SHARE_URL));
        // The share content comes from the server, so the test waits for the started intent
        // instead of reading it at once.
        assertTrue(AppDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The title names the inviting user when the session is logged in (an earlier test's may be).
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("一起来买基金"));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The message must hold a fund page link under the base URL after a space; the text is
        // passed as the failure message.
        assertTrue(text, text.startsWith("精选") && text.contains(" " + ApiUrls.BASE_URL + "page/fund/"));
    }

    @Test
    public void pushClickOpensItsPage() {
        // Opened as a push click would be, with the link and title only in the custom-content JSON
        // and not in the url and title extras.
        Intent clicked = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(XGPushManager.EXTRA_CUSTOM_CONTENT,
                        "{\"linkUrl\":\"" + ApiUrls.URL_HELP_CENTER + "\",\"title\":\"帮助中心\"}");
        Activity page = AppDriver.start(clicked);
        assertEquals("帮助中心", MoreTest.title(page));
        assertEquals(ApiUrls.URL_HELP_CENTER, web(page).getLastLoadedUrl());
    }
}
