/*
 * Stands in for com.umeng.analytics.MobclickAgent (analytics SDK). The app calls the SDK's obfuscated
 * names (a/b/c), kept here as written; every call does nothing (no analytics are sent).
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    private MobclickAgent() {
    }

    /** event */
    public static void a(Context context, String eventId) {
    }

    /** scenario type */
    public static void a(Context context, EScenarioType type) {
    }

    /** resume */
    public static void a(Context context) {
    }

    /** page start */
    public static void a(String pageName) {
    }

    public static void a(boolean enabled) {
    }

    /** pause */
    public static void b(Context context) {
    }

    /** page end */
    public static void b(String pageName) {
    }

    /** debug mode */
    public static void b(boolean debug) {
    }

    public static void c(String value) {
    }

    /**
     * The analytics SDK records eventId as a custom event for upload; here the call is dropped.
     */
    public static void onEvent(Context context, String eventId) {
    }
}
