/*
 * Checks the Fund tab of MainActivity. The server's picks fill its choice groups and are cached,
 * and they come back from the cache at the next start. With no cache, the bundled picks show, and
 * the storage question is asked only once. Stopping RequestManager's request queue holds every
 * network answer, which lets a test see what the tab shows before the network answers. text reads
 * a field inside one group view, so each assertion names both the group and the field.
 */
package com.cyvolio.xunleijr.page.main;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.page.me.more.CustomServiceTest;
import com.cyvolio.xunleijr.page.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import host.AppDriver;
import host.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class FragmentFundTest {

    /**
     * The field is looked up inside its group because the same ids repeat in every choice group.
     */
    private static String text(Activity activity, int group, int id) {
        return ((TextView) activity.findViewById(group).findViewById(id)).getText().toString();
    }

    /** The server's picks fill the Fund tab, are cached, and show from the cache at the next start. */
    @Test
    public void picksShowAndComeBackFromTheCache() {
        // a user who allowed storage: JsonFileStore caches only then
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup creates, starts and resumes the activity, so the Fund tab sends its picks request.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for this title shows that the server's picks replaced whatever was shown first.
        assertTrue(AppDriver.waitFor(() -> "稳健之选".equals(text(main, R.id.viewHeightChoice, R.id.textFundsChoiceTitel))));
        // topics 101..105 of the catalogue, with their funds' last-year returns
        assertEquals("明川纯债", text(main, R.id.viewHeightChoice, R.id.textFundShortName1));
        assertEquals("+4.80%", text(main, R.id.viewHeightChoice, R.id.textProfitRate1));
        assertEquals("成长先锋", text(main, R.id.viewStateChoice, R.id.textFundsChoiceTitel));
        assertEquals("现金管理", text(main, R.id.viewVFundChoice3, R.id.textFundsChoiceTitel));
        assertEquals("松涛现金宝", text(main, R.id.viewVFundChoice3, R.id.textFundShortName2));

        // a fund tap opens its page titled with the fund's name
        AppDriver.idle(2500); // a user's taps are half a second apart (ClickUtils drops faster ones)
        // Tapping the first fund of the second group starts a WebViewActivity whose extras carry
        // the fund's name and its page address.
        main.findViewById(R.id.viewStateChoice).findViewById(R.id.llHFundChoice1).performClick();
        Activity page = AppDriver.followStarted();
        assertEquals(WebViewActivity.class, page.getClass());
        assertEquals("远帆科技股票", page.getIntent().getStringExtra("title"));
        // Only the address's ending is checked, so the base address does not matter to the test.
        assertTrue(page.getIntent().getStringExtra("url").endsWith("page/fund/990003"));

        // next start while the network has not answered (the request queue held): the picks come from the cache
        RequestManager.getRequestQueue().stop();
        Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("稳健之选", text(again, R.id.viewHeightChoice, R.id.textFundsChoiceTitel));
        assertEquals("松涛现金宝", text(again, R.id.viewVFundChoice3, R.id.textFundShortName2));
    }

    /** The first start, before the network answers (the request queue held), shows the bundled picks. */
    @Test
    public void firstStartShowsTheBundledPicks() {
        // Stopped before the first start and with no cache written, the bundled picks are all the
        // tab can show.
        RequestManager.getRequestQueue().stop();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("稳健之选", text(main, R.id.viewHeightChoice, R.id.textFundsChoiceTitel));
        assertEquals("明川纯债", text(main, R.id.viewHeightChoice, R.id.textFundShortName1));
        assertEquals("指数定投", text(main, R.id.viewVFundChoice1, R.id.textFundsChoiceTitel));
    }

    /** The storage question is asked once; its dialog's pause cancels the picks' request, the resume sends it again. */
    @Test
    public void storageIsAskedOnceAndThePicksStillCome() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Kept so it can be compared after the pause and resume.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The pause cancels the picks' request and the resume sends it again, as happens on a
        // device when the system's permission dialog shows.
        controller.pause().resume(); // the system's dialog
        // Storage is refused here; the picks must arrive anyway, and only the caching depends on
        // this permission.
        CustomServiceTest.answerPermission(main, false);
        // assertSame means the very same request object, so the resume did not ask a second time.
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
        // the server's picks (the bundled ones have no banner link): the banner opens its page
        AppDriver.idle(2500);
        // Only the server's picks carry a banner link, so a WebViewActivity starting shows the
        // re-sent request was answered.
        main.findViewById(R.id.imageTopImage).performClick();
        assertEquals(WebViewActivity.class, AppDriver.followStarted().getClass());
    }
}
