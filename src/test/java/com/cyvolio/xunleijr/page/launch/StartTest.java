/*
 * Drives the app's start path: the launcher, the splash's login with a saved account, the
 * first-run guide, and the main screen's tabs, update prompt and back handling. Before each test
 * only the in-memory AccountState is reset. Values the tests write through UserPrefs (last
 * version, saved password) are what steer the next launch(). launch() hides whether a splash came
 * between the launcher and the destination, so each test asserts only the screen the user ends up
 * on.
 */
package com.cyvolio.xunleijr.page.launch;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.tool.utils.CryptoUtils;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.configuration.account.AccountState;
import com.cyvolio.xunleijr.option.UserPrefs;
import com.cyvolio.xunleijr.page.main.MainActivity;
import com.cyvolio.xunleijr.widget.sweetdialog.DialogCheckUpdate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AppDriver;
import host.AppRunner;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class StartTest {

    /**
     * Context passed to UserPrefs and ClickUtils, so the tests read and write the same prefs the
     * app uses.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        // Drops the login held in memory so a test starts as a new process would; unlike logout,
        // this does not touch what the app saved.
        AccountState.getInstance().reset();
    }

    /** Starts the launcher and returns the screen it leads to (after the splash's login, if any). */
    private Activity launch() {
        AppDriver.launch();
        Activity next = AppDriver.awaitStarted();
        // If the launcher opened the splash, the destination is the next screen started after it;
        // otherwise the first started screen is already the destination.
        return next instanceof SplashActivity ? AppDriver.awaitStarted() : next;
    }

    /** First run shows the guide, whose button leads to the main screen; the next run skips it. */
    @Test
    public void firstRunShowsTheGuideOnce() {
        Activity guide = launch();
        assertEquals(GuideActivity.class, guide.getClass());
        View button = guide.findViewById(R.id.btnGuide);
        // The guide's button is hidden on the first page and only becomes visible once the pager
        // is at index 2.
        assertEquals(View.GONE, button.getVisibility());
        ((GuideActivity) guide).viewPager.setCurrentItem(2);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // Tapping the button finishes the guide and starts main without logging anyone in.
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class, AppDriver.followStarted().getClass());
        assertFalse(AccountState.getInstance().isLoggedIn());

        // The second launch goes straight to main. Setting the stored last version back to an
        // older value, "0.9", makes the launch after it show the guide again.
        assertEquals(MainActivity.class, launch().getClass());
        UserPrefs.setLastVersion(app, "0.9");
        assertEquals(GuideActivity.class, launch().getClass());
    }

    /** A later run logs in with the saved account; a refused password leaves main logged out and forgets it. */
    @Test
    public void splashLogsInWithTheSavedAccount() {
        // Storing the current version name means the guide is skipped, so the launch goes through
        // the splash's login path.
        UserPrefs.setLastVersion(app, ClickUtils.getVersionName(app));
        AppDriver.register("13700000701", "abc12345");
        // The login leaves the account saved in prefs. The reset then drops only the in-memory
        // login, so at launch only the saved account can log the user in.
        assertTrue(AppDriver.login("13700000701", "abc12345"));
        AccountState.getInstance().reset();
        assertEquals(MainActivity.class, launch().getClass());
        assertTrue(AccountState.getInstance().isLoggedIn());

        AccountState.getInstance().reset();
        // The saved password is stored as an MD5 hash. Replacing it with the hash of another
        // password makes the splash's login fail. Main still opens, but the user stays logged out
        // and the saved password is cleared to "".
        UserPrefs.setPassword(app, CryptoUtils.md5("wrong123"));
        assertEquals(MainActivity.class, launch().getClass());
        assertFalse(AccountState.getInstance().isLoggedIn());
        assertEquals("", UserPrefs.getPassword(app));
    }

    /** The tabs show their fragments, the update check runs on start, back twice quits. */
    @Test
    public void mainScreenTabsUpdateAndBack() {
        // The stub server advertises version 2 / "2.0", so the start-up check finds an update and
        // shows DialogCheckUpdate. The finally block restores 1 / "1.0" so later tests see no
        // update.
        StubServer.setLatestVersion(2, "2.0", false);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogCheckUpdate));
            ShadowDialog.getLatestDialog().dismiss();

            // The tabs are tapped in this order; shown[i] is the index of the only fragment that
            // must be visible after tab i: Stock → 1, Me → 2, Fund → 0.
            int[] tabs = {R.id.rbTabStock, R.id.rbTabMe, R.id.rbTabFund};
            int[] shown = {1, 2, 0};
            for (int i = 0; i < tabs.length; i++) {
                main.findViewById(tabs[i]).performClick();
                // Lets the fragment transaction started by the tab click commit before visibility
                // is read.
                AppDriver.idle(100);
                for (int f = 0; f < main.fragments.size(); f++) {
                    assertEquals(f == shown[i], main.fragments.get(f).isVisible());
                }
            }
            WebView stock = main.fragments.get(1).getView().findViewById(R.id.webView);
            // The Stock tab's fragment (index 1) holds a WebView that must have loaded
            // STOCK_HOME_URL.
            assertEquals(ApiUrls.STOCK_HOME_URL, stock.getUrl());

            // The first back press only shows the exit hint toast and keeps main open; the second
            // one finishes it.
            main.onBackPressed();
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
            main.onBackPressed();
            assertTrue(main.isFinishing());
        } finally {
            StubServer.setLatestVersion(1, "1.0", false);
        }
    }

    /** A main screen made again (turned, or restored) shows one page per tab, not the old ones too. */
    @Test
    public void aRecreatedMainScreenHasNoStalePages() {
        // The Me tab is selected before recreate, so the rebuilt screen must restore that choice
        // as well as its pages.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.rbTabMe).performClick();
        controller.recreate();
        MainActivity main = controller.get();
        AppDriver.idle(100);
        int pages = 0;
        // The support FragmentManager's list can hold null slots, so only non-null entries are
        // counted.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment != null) pages++;
        }
        // Exactly two pages must exist after the rebuild; more would mean the restored pages were
        // kept next to newly added ones.
        assertEquals(2, pages);
        // The Me page (index 2) is still the one shown after the rebuild.
        assertTrue(main.fragments.get(2).isVisible());
    }
}
