/*
 * Gathers small static helpers: two click debouncers that keep their last accepted time in static
 * fields shared by every caller, package-info readers that fall back to 0 or an empty string, and
 * code that builds or starts intents for installing an APK, calling a number and opening the app
 * market.
 */
package com.cyvolio.tool.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

public class ClickUtils {

    // 两次点击的最短间隔
    private static final long FAST_CLICK_TIME = 500;
    // 双击（如"再按一次退出程序"）的间隔，要够人按第二次
    private static final long DOUBLE_CLICK_TIME = 2000;

    /**
     * Both times start at 0, so the first call after start-up or after clearCache is always
     * accepted.
     */
    private static long lastClickTime = 0;
    private static long lastDoubleClickTime = 0;

    /**
     * true: this click came within FAST_CLICK_TIME of the last accepted one, the caller drops it.
     * A dropped click does not restart the window.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Example: after a click accepted at 1000 ms, a click at 1300 ms is dropped (300 < 500),
        // and one at 1600 ms is accepted and becomes the new start.
        if (now - lastClickTime < FAST_CLICK_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Same test with a 2000 ms window. MainActivity's back key exits when this is true (second
     * press within 2 s) and otherwise shows "再按一次退出程序".
     */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // This debouncer keeps its own time field, so a debounced button click and a back-key
        // press never block each other.
        if (now - lastDoubleClickTime < DOUBLE_CLICK_TIME) {
            return true;
        }
        lastDoubleClickTime = now;
        return false;
    }

    /**
     * Called when a page is destroyed: forgets the click times, the only state kept here, so the
     * next page's first click is never dropped.
     */
    public static void clearCache(Context context) {
        lastClickTime = 0;
        lastDoubleClickTime = 0;
    }

    /**
     * 版本号，读不到时为0
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 版本名，读不到时为""（never null: callers call equals on it）
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return (info == null || info.versionName == null) ? "" : info.versionName;
    }

    /**
     * Both version readers go through here; a NameNotFoundException is logged and turned into
     * null, which the callers map to 0 or "".
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 安装apk; NEW_TASK because the caller is a Service.
     */
    public static void installApk(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 拨打电话（CALL_PHONE已授权）
     */
    public static void callPhone(Context context, String number) {
        // ACTION_CALL places the call straight away, unlike ACTION_DIAL, which only opens the
        // dialer.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        context.startActivity(intent);
    }

    /**
     * 应用市场中本应用的页面（去评分）
     */
    public static Intent getMarketIntent(Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
    }

    /**
     * 在应用市场中搜索text
     */
    public static Intent getMarketSearchIntent(String text) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + text));
    }
}
