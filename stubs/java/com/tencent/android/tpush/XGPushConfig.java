/*
 * Stands in for com.tencent.android.tpush.XGPushConfig (XG push SDK, not served). No push registration:
 * getToken returns a stable per-install token (a random UUID kept in SharedPreferences "xg_push_standin").
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class XGPushConfig {

    private static final String PREFS = "xg_push_standin";
    private static final String KEY_TOKEN = "token";

    private XGPushConfig() {
    }

    public static synchronized String getToken(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }
}
