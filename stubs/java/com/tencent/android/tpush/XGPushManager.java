/*
 * Stands in for com.tencent.android.tpush.XGPushManager (XG push SDK, not served). No push service:
 * tags and onActivityStoped do nothing.
 *
 * onActivityStarted(activity) returns null, unless the activity's intent carries the stand-in's extras,
 * which simulate an opened notification:
 *   "com.tencent.android.tpush.CUSTOM_CONTENT"  String  the notification's custom content (JSON text)
 *   "com.tencent.android.tpush.ACTION_TYPE"     int or long, optional (default 0)
 * The extras are then removed from the intent, so the click is reported once (later resumes get null).
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class XGPushManager {

    public static final String EXTRA_CUSTOM_CONTENT = "com.tencent.android.tpush.CUSTOM_CONTENT";
    public static final String EXTRA_ACTION_TYPE = "com.tencent.android.tpush.ACTION_TYPE";

    private XGPushManager() {
    }

    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity != null ? activity.getIntent() : null;
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras == null || !extras.containsKey(EXTRA_CUSTOM_CONTENT)) {
            return null;
        }
        String customContent = extras.getString(EXTRA_CUSTOM_CONTENT);
        Object type = extras.get(EXTRA_ACTION_TYPE);
        long actionType = type instanceof Number ? ((Number) type).longValue() : 0L;
        intent.removeExtra(EXTRA_CUSTOM_CONTENT);
        intent.removeExtra(EXTRA_ACTION_TYPE);
        return new XGPushClickedResult(customContent, actionType);
    }

    public static void onActivityStoped(Activity activity) {
    }

    /**
     * The XG SDK's setTag registers the tag with the push server so that tag-targeted pushes reach
     * this device; none of that happens here.
     */
    public static void setTag(Context context, String tag) {
    }

    public static void deleteTag(Context context, String tag) {
    }
}
