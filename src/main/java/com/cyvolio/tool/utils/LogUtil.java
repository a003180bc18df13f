/*
 * Thin wrappers over android.util.Log, one per level, that write only while
 * DebugSwitch.debugEnabled is true. A null or empty message is not dropped: a fixed placeholder
 * line is logged instead, so the call still shows up in the log.
 */
package com.cyvolio.tool.utils;

import android.text.TextUtils;
import android.util.Log;

import com.cyvolio.tool.DebugSwitch;

public class LogUtil {

    // 传递简单信息，不需要Tag
    public static void logDebug(String msg) {
        // TextUtils.isEmpty treats null as empty, so a null msg takes the placeholder branch.
        if (DebugSwitch.debugEnabled && !TextUtils.isEmpty(msg)) {
            // Uses the fixed tag LogUtil, unlike the other methods, which take the caller's tag.
            Log.d("LogUtil", msg);
        } else if (DebugSwitch.debugEnabled && TextUtils.isEmpty(msg)) {
            Log.d("LogUtil", "<--------------------msg为空----------------------->");
        }
    }

    // 传递简单信息，需要Tag
    public static void logInfo(String tag, String msg) {
        if (DebugSwitch.debugEnabled && !TextUtils.isEmpty(msg)) {
            Log.i(tag, msg);
        } else if (DebugSwitch.debugEnabled && TextUtils.isEmpty(msg)) {
            Log.i(tag, "<--------------------msg为空----------------------->");
        }
    }

    // 传递简单信息，需要Tag
    public static void logDebugWithTag(String tag, String msg) {
        if (DebugSwitch.debugEnabled && !TextUtils.isEmpty(msg)) {
            Log.d(tag, msg);
        } else if (DebugSwitch.debugEnabled && TextUtils.isEmpty(msg)) {
            Log.d(tag, "<--------------------msg为空----------------------->");
        }
    }

    public static void logError(String tag, String msg) {
        if (DebugSwitch.debugEnabled && !TextUtils.isEmpty(msg)) {
            Log.e(tag, msg);
        } else if (DebugSwitch.debugEnabled && TextUtils.isEmpty(msg)) {
            Log.e(tag, "<--------------------msg为空----------------------->");
        }
    }

    // 传递简单信息，需要Tag
    public static void logVerbose(String tag, String msg) {
        if (DebugSwitch.debugEnabled && !TextUtils.isEmpty(msg)) {
            Log.v(tag, msg);
        } else if (DebugSwitch.debugEnabled && TextUtils.isEmpty(msg)) {
            Log.v(tag, "<--------------------msg为空----------------------->");
        }
    }
}
