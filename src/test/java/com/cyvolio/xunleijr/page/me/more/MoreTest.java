/*
 * Holds the tap and title helpers shared by the other "more" tests, and tests the more screen's
 * rows. tap idles briefly, clears the click guard and the record of started activities, and then
 * clicks, so the intent it returns comes from that click alone or is null when nothing started.
 * The test opens the more screen from the main screen's third tab and checks the version row. It
 * follows help and about into the web view screen by its title, and checks the rate-app row first
 * without and then with an app able to resolve the market link.
 */
package com.cyvolio.xunleijr.page.me.more;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.page.main.MainActivity;
import com.cyvolio.xunleijr.page.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.AppDriver;
import host.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class MoreTest {

    /**
     * Taps a view as a user would after a pause (pages drop a tap that follows another within 2 s
     * of real time, or before the looper ran); returns the intent of the screen it started, if any.
     */
    public static Intent tap(Activity activity, int id) {
        // The short idle lets pending looper work run before the click.
        AppDriver.idle(100);
        // Clearing ClickUtils' cache for this activity keeps a tap that follows another within 2 s
        // from being dropped.
        ClickUtils.clearCache(activity);
        // Without this, an intent started by an earlier tap could be returned as this one's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        activity.findViewById(id).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String title(Activity page) {
        // Reads the title from the title bar inside tbWebView on the web view screen.
        return ((TextView) page.findViewById(R.id.tbWebView).findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void moreRowsOpenTheirPages() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = (MainActivity) AppDriver.start(new Intent(app, MainActivity.class));
        ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(2).performClick();
        // Gives the tab switch time to settle before the more row is pressed.
        AppDriver.idle(600);
        main.findViewById(R.id.llMore).performClick();
        Activity more = AppDriver.followStarted();
        // The version row shows the app's version name.
        assertEquals("1.0", ((TextView) more.findViewById(R.id.tvVersion)).getText().toString());

        Intent help = tap(more, R.id.textHelp);
        assertEquals(ApiUrls.URL_HELP_CENTER, help.getStringExtra("url"));
        assertEquals("帮助中心", title(AppDriver.start(help)));
        Intent about = tap(more, R.id.textAboutUs);
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("关于我们", title(AppDriver.start(about)));

        // 去评分: no market app → toast; with one → the market's page of this app
        assertNull(tap(more, R.id.txSupport));
        // No activity answers the market link yet, so the row only shows a toast.
        assertEquals(app.getString(R.string.text_no_app_market), ShadowToast.getTextOfLatestToast());
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.market";
        store.activityInfo.name = "Store";
        // Registering a resolver for exactly this intent makes the market link resolvable, so the
        // same row now starts it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        assertEquals(market.getData(), tap(more, R.id.txSupport).getData());
    }
}
