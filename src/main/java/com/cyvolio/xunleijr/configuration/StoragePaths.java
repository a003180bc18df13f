/*
 * Builds the app's storage paths as static strings under the sdcard folder when storage is
 * mounted, or under the app data path otherwise. Until setBaseDir runs with a Context, that
 * fallback is empty.
 */
package com.cyvolio.xunleijr.configuration;

import android.content.Context;

import com.cyvolio.tool.utils.StorageUtils;

import java.io.File;

/**
 * 本地存储路径
 * 
 */
public class StoragePaths {

    public static String rootDir = StorageUtils.getSdcardRoot() + "xunleijr" + File.separator;

    /**
     * Declared before the derived paths so it is already "" when their initializers call
     * getStorageDir; placed after them it would still be null and the paths would begin with
     * "null".
     */
    public static String baseDir = "";

    // apk根目录
    public static String apkDir = getStorageDir() + "apk";

    // 图片缓存路径
    public static String imageCacheDir = getStorageDir() + "imagecache/";

    /**
     * Like apkDir and the others, this is set at class load and set again by setBaseDir.
     */
    public static String dataDir =
            getStorageDir() + "data/";

    public static String zxingDir = getStorageDir() + "zxing/" ;

    /**
     * Checks the mount state on each call, but the fields keep the result from when they were last
     * computed.
     */
    public static String getStorageDir() {
        if (StorageUtils.isSdcardMounted()) {
            // 有sdcard，存放在sdcard上
            return rootDir;
        } else {
            // 没有sdcard存放在内部存储上
            return baseDir;
        }
    }

    public static void setBaseDir(Context context) {
        StoragePaths.baseDir = StorageUtils.getAppDataPath(context) + File.separator;
        // 目录随baseDir重算（没有sdcard时，类加载时的baseDir还是空的）
        apkDir = getStorageDir() + "apk";
        imageCacheDir = getStorageDir() + "imagecache/";
        dataDir = getStorageDir() + "data/";
        zxingDir = getStorageDir() + "zxing/";
    }

}
