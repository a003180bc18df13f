/*
 * Checks the Stock tab, the second tab, whose web view is reached through main.fragments after a
 * tap on the tab and a short idle. A tel link is taken over by the app, which asks for the call
 * permission and, once it is granted, starts a call to the app's own phone number. An image that
 * fails to load leaves the stock home page in place.
 */
package com.cyvolio.xunleijr.page.main;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.page.me.more.CustomServiceTest;
import com.cyvolio.xunleijr.page.webview.WebPageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import host.AppDriver;
import host.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class StockCallTest {

    @Test
    public void telLinkOnStockTabDialsAfterPermission() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = (MainActivity) AppDriver.start(new Intent(app, MainActivity.class));
        CustomServiceTest.answerPermission(main, false); // the Fund tab's storage request
        ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(1).performClick();
        AppDriver.idle(300);
        // Index 1 of main.fragments is the fragment of the tab that child 1 of tabs_rg selects.
        WebView web = main.fragments.get(1).getView().findViewById(R.id.webView);
        // A true return means the web view client handled the tel link itself instead of letting
        // the page load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000"));

        // The link must first lead to a request for CALL_PHONE, with no call started yet.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Clears earlier starts so the next started activity is the one granting the permission
        // brings.
        shadowOf(app).clearNextStartedActivities();
        CustomServiceTest.answerPermission(main, true);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number is checked against the telphone string resource, not against the
        // number in the link.
        assertEquals("tel:" + app.getString(R.string.telphone), call.getDataString());
    }

    @Test
    public void aFailedImageKeepsTheStockPage() {
        MainActivity main = (MainActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(1).performClick();
        AppDriver.idle(300);
        WebView web = main.fragments.get(1).getView().findViewById(R.id.webView);
        WebPageTest.imageFails(web);
        // After the image fails, the web view's address is still the stock home page, so a failed
        // image does not navigate away.
        assertEquals(ApiUrls.STOCK_HOME_URL, web.getUrl());
    }
}
