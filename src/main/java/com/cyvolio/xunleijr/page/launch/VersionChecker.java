/*
 * Decides whether the guide should show by comparing the stored last version name with the
 * installed one. Whenever the two differ, it records the installed name. A lazily created
 * singleton keeps the result in versionState.
 */
package com.cyvolio.xunleijr.page.launch;

import android.content.Context;
import android.text.TextUtils;

import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.xunleijr.option.UserPrefs;

public class VersionChecker {
    private static VersionChecker instance;
    // 1: 首次安装, 2: 版本变更, 3: 版本未变
    private int versionState = 3;

    private VersionChecker() {

    }

    public static VersionChecker getInstance() {
        if (instance == null) {
            instance = new VersionChecker();
        }

        return instance;
    }

    private void updateVersionState(Context context) {
        String lastVersionName = UserPrefs.getLastVersion(context);
        String currentVersionName = ClickUtils.getVersionName(context);

        if (TextUtils.isEmpty(lastVersionName)) {
            versionState = 1;
            UserPrefs.setLastVersion(context, currentVersionName);
        } else if (!currentVersionName.equals(lastVersionName)) {
            versionState = 2;
            UserPrefs.setLastVersion(context, currentVersionName);
        } else {
            versionState = 3;
        }

    }

    public boolean shouldShowGuide(Context context) {
        updateVersionState(context);
        // Each call re-reads the stored version and may rewrite it. For example, stored "1.0" and
        // installed "1.1" give state 2 and store "1.1", so this returns true; the next call gives
        // state 3 and returns false.
        return versionState != 3;
    }

}
