/*
 * Tests the update check and the download service against the stub server, which reports a latest
 * version code, name and forced flag. A newer version brings up a dialog whose update button
 * starts UpdateService. Running that service downloads the archive into the apk directory and
 * starts the installer once the archive's signature matches the installed app's. Other tests check
 * that a service restarted without an intent stops, that a version postponed with the later button
 * is not offered again on the next start, and that the same version made forced is downloaded
 * without asking. The @After method puts the server back at version 1 so later tests see nothing
 * newer.
 */
package com.cyvolio.xunleijr.page.me.more;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.configuration.StoragePaths;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.page.main.MainActivity;
import com.cyvolio.xunleijr.service.UpdateService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;

import host.AppDriver;
import host.AppRunner;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class UpdateTest {

    @After
    public void noNewerVersion() {
        // Version code 1, not forced, so tests that follow find no newer version.
        StubServer.setLatestVersion(1, "1.0", false);
    }

    /** The view under root showing exactly this text, or null. */
    static View withText(View root, String text) {
        // Searches depth-first from root and returns the first match in that order; only exact,
        // whole-text matches count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static Dialog awaitDialog() {
        // The wait's result is not checked, so the caller gets null when no dialog ever showed.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateFoundDownloadedToApkDir() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Version code 2 is newer, so the more screen's check must offer it, with this note as its
        // change text.
        StubServer.setLatestVersion(2, "1.1", false, "新的基金页");
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        MoreTest.tap(more, R.id.llCheckUpdate);
        Dialog dialog = awaitDialog();
        View root = dialog.getWindow().getDecorView();
        assertTrue(((TextView) withText(root, "发现新版本")).isShown());
        withText(root, "立即更新").performClick();
        // The update button does not download anything itself; it starts UpdateService with an
        // intent carrying the download URL.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());

        // the archive carries this app's signature, as a genuine update does
        File apk = new File(StoragePaths.apkDir, "SampleApp.apk");
        Signature signature = new Signature("30820122");
        // The installed package's info is changed in place so that its signature equals the
        // archive's.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{signature};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{signature};
        // Makes the package manager's archive lookup for the download path return this info.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);

        // The service is built with the intent the dialog started and is run once with start id 1,
        // which performs the download.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        // The installer activity starts only after the download and the signature comparison, so
        // it is polled for.
        AppDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
        // Asks the stub server directly for the length it serves at the same URL, so the check
        // below proves the whole file was written.
        long served = new URL(start.getStringExtra("Key_Down_Url")).openConnection().getContentLengthLong();
        assertTrue(served > 0);
        assertEquals(served, apk.length());
    }

    @Test
    public void serviceRestartedWithoutItsIntentStops() {
        // the system restarts a killed sticky service with no intent
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        service.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void ignoredVersionIsNotOfferedAgain() {
        Application app = RuntimeEnvironment.getApplication();
        StubServer.setLatestVersion(3, "1.2", false);
        AppDriver.start(new Intent(app, MainActivity.class));
        // Starting the main screen runs the update check, which offers version 3 in a dialog.
        Dialog offer = awaitDialog();
        withText(offer.getWindow().getDecorView(), "以后再说").performClick();
        // The later button closes the offer and leaves version 3 postponed.
        assertFalse(offer.isShowing());

        boolean[] answered = new boolean[1];
        // Registered before the second start, so the finish of its update-info request cannot be
        // missed.
        RequestManager.getRequestQueue().addRequestFinishedListener(
                request -> answered[0] |= ApiUrls.URL_UPDATE_INFO.equals(request.getUrl()));
        AppDriver.start(new Intent(app, MainActivity.class));
        assertTrue(AppDriver.waitFor(() -> answered[0]));
        // The check has answered, yet the latest dialog is still the closed offer, so no new
        // dialog was shown for version 3.
        assertSame(offer, ShadowDialog.getLatestDialog());
    }

    @Test
    public void postponedVersionMadeForcedIsDownloaded() {
        Application app = RuntimeEnvironment.getApplication();
        StubServer.setLatestVersion(4, "1.3", false);
        AppDriver.start(new Intent(app, MainActivity.class));
        withText(awaitDialog().getWindow().getDecorView(), "以后再说").performClick();

        // Same code and name, now forced: the postponed choice must not hold back a forced update.
        StubServer.setLatestVersion(4, "1.3", true);
        AppDriver.start(new Intent(app, MainActivity.class));
        // No dialog is answered here; the forced update starts UpdateService by itself.
        assertTrue(AppDriver.waitFor(() -> shadowOf(app).peekNextStartedService() != null));
        assertEquals(UpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
