/*
 * Stands in for com.tencent.tauth.Tencent (QQ open SDK, not served). The app only creates the instance
 * and hands it around; it reaches no QQ service.
 */
package com.tencent.tauth;

import android.content.Context;

public class Tencent {

    private Tencent() {
    }

    /**
     * The appId and context are ignored here, whereas the QQ SDK ties the instance to that app ID.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }
}
