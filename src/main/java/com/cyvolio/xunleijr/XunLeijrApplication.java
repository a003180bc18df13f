/*
 * Sets up process-wide services when the app starts: StrictMode, LeakCanary, storage paths,
 * networking, post parameters, the image cache, the debug switch and analytics. onCreate runs
 * these in order and stores itself in a static field for getInstance. One debugMode flag decides
 * whether StrictMode and leak watching are turned on and what debug state the other tools get.
 */
package com.cyvolio.xunleijr;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.android.image.ImageCacheManager;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.cyvolio.tool.DebugSwitch;
import com.cyvolio.tool.utils.LogUtil;
import com.cyvolio.xunleijr.analytics.AnalyticsHelper;
import com.cyvolio.xunleijr.configuration.StoragePaths;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;

public class XunLeijrApplication extends Application {

    private final String logTag = "XunLeijrApplication";
    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static XunLeijrApplication instance;
    /**
     * Nothing in this class changes this flag, so StrictMode stays off and RefWatcher.DISABLED is
     * used.
     */
    private boolean debugMode = false;
    private RefWatcher refWatcher;

    /**
     * The cast needs the application context to be this class, and refWatcher is only set once
     * setupLeakCanary has run.
     */
    public static RefWatcher getRefWatcher(Context context) {
        XunLeijrApplication application = (XunLeijrApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    public static XunLeijrApplication getInstance() {
        return instance;
    }


    private void setupLeakCanary() {
        if (debugMode) {
            refWatcher = LeakCanary.install(this);
        } else {
            refWatcher = RefWatcher.DISABLED;
        }
    }

    private void setupStrictMode() {
        if (debugMode) {
            // StrictMode is only called when the SDK level is Gingerbread or higher.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                        .detectAll()
                        .penaltyLog()
                        .build());
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                        .detectAll()
                        .penaltyLog()
                        .build());
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first, so the calls below and any code they start can already reach
        // getInstance.
        instance = this;

        setupStrictMode();

        setupLeakCanary();

        // The base directory must be set before imageCacheDir is read in the image cache call
        // below.
        StoragePaths.setBaseDir(instance);

        // Must come before RequestManager.getRequestQueue is passed to the image cache.
        RequestManager.init(instance);

        PostParaMap.init(instance);

        ImageCacheManager.a().a(this, RequestManager.getRequestQueue(),
                StoragePaths.imageCacheDir, ImageCacheManager.CacheType.MEMORY);

        DebugSwitch.setDebugEnabled(debugMode);

        AnalyticsHelper.initAsync(instance, debugMode);
        LogUtil.logDebugWithTag(logTag, "Build.MANUFACTURER"+ Build.MANUFACTURER);
    }
}
