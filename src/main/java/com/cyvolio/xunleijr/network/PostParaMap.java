/*
 * Builds the base POST parameter map of app version, app type and device ID from static values
 * that init fills from a Context. init must run before getInitPostParaMap, which otherwise throws
 * IllegalStateException, and each call returns a new map that callers can add to.
 */
package com.cyvolio.xunleijr.network;

import android.content.Context;
import android.text.TextUtils;

import com.cyvolio.device.DeviceIds;
import com.cyvolio.tool.utils.ClickUtils;

import java.util.HashMap;

public class PostParaMap extends HashMap<String, String> {

    private static String appVersion;
    private final static String appType = "1";
    private static String deviceID;

    private PostParaMap() {
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static PostParaMap getInitPostParaMap() {
        if (TextUtils.isEmpty(appVersion)) {
            throw new IllegalStateException("PostParaMap Not initialized");
        }
        PostParaMap postParaMap = new PostParaMap();
        postParaMap.put("appVersion", appVersion);
        postParaMap.put("appType", appType);
        postParaMap.put("deviceID", deviceID);
        return postParaMap;
    }

    public static void init(Context context) {
        // Version code 12 becomes the string "12".
        appVersion = "" + ClickUtils.getVersionCode(context);
        deviceID = DeviceIds.getDeviceId(context);
    }

}
