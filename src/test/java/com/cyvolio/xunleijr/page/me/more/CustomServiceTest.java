/*
 * Tests the contact-us screen reached from the more screen: its WeChat, QQ and phone rows. Each
 * row depends on what the package manager can resolve or on the CALL_PHONE permission. install
 * registers an app's activity with an intent filter so that the screen's intents resolve to it.
 * answerPermission plays the user's answer to the last permission request back into the activity
 * through its result dispatch. Every row is pressed through MoreTest.tap, which first clears the
 * record of started activities, so each returned intent belongs to that press alone.
 */
package com.cyvolio.xunleijr.page.me.more;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.cyvolio.xunleijr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import host.AppDriver;
import host.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class CustomServiceTest {

    /** Puts an app on the device whose activity answers the filter. */
    static void install(String pkg, String activity, IntentFilter filter) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName name = new ComponentName(pkg, activity);
        // The component is added before its filter, so intents that match the filter resolve to
        // this activity.
        pm.addActivityIfNotPresent(name);
        pm.addIntentFilterForActivity(name, filter);
    }

    /** The user answers the permission dialog the activity opened last; the system reports it back. */
    public static void answerPermission(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // One result per requested permission, all granted or all denied, in the same order as the
        // names.
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Granting on the application too makes later permission checks see the permission,
        // matching what the results report.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Permission answers are delivered as an activity result under this internal who string,
        // which reaches the activity's permission-result callback with the request code it asked
        // with.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:",
                asked.requestCode, Activity.RESULT_OK, answer);
    }

    @Test
    public void contactUsOpensWeChatQqAndCallsAfterPermission() {
        Application app = RuntimeEnvironment.getApplication();
        Activity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        Activity service = AppDriver.start(MoreTest.tap(more, R.id.textCustomService));

        // Without WeChat installed no activity starts, so tap returns null and the screen shows a
        // toast instead.
        assertNull(MoreTest.tap(service, R.id.llWeChat));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        install("com.tencent.mm", "com.tencent.mm.ui.LauncherUI", launcher);
        // Once a launcher activity of that package exists, the same row starts it.
        assertEquals("com.tencent.mm", MoreTest.tap(service, R.id.llWeChat).getComponent().getPackageName());

        IntentFilter qq = new IntentFilter(Intent.ACTION_VIEW);
        qq.addCategory(Intent.CATEGORY_DEFAULT);
        qq.addDataScheme("mqqopensdkapi");
        qq.addDataScheme("mqqwpa");
        install("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity", qq);
        String group = MoreTest.tap(service, R.id.llQQ).getDataString();
        // The group link uses the mqqopensdkapi scheme that the installed QQ filter accepts and
        // ends with the group key from resources.
        assertTrue(group, group.startsWith("mqqopensdkapi://bizAgent/qm/qr?") && group.endsWith(app.getString(R.string.qqgroup)));
        assertTrue(MoreTest.tap(service, R.id.btnQQ1).getDataString().contains("uin=1234567890"));

        // 电话: notice → 确定 → CALL_PHONE asked; refused → toast, granted → the service number dialled
        for (boolean granted : new boolean[]{false, true}) {
            // Each pass opens the notice dialog again, because the previous pass ended in a
            // permission answer.
            MoreTest.tap(service, R.id.llTelphone);
            Dialog notice = ShadowDialog.getLatestDialog();
            UpdateTest.withText(notice.getWindow().getDecorView(), "确定").performClick();
            assertEquals(Manifest.permission.CALL_PHONE, shadowOf(service).getLastRequestedPermission().requestedPermissions[0]);
            answerPermission(service, granted);
            // A refusal only shows a toast; no call starts on that pass.
            if (!granted) assertEquals("你没有电话权限", ShadowToast.getTextOfLatestToast());
        }
        // The granted pass ran last, and each tap cleared earlier starts, so the next started
        // activity is the call.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + app.getString(R.string.telphone), call.getDataString());
    }
}
