/*
 * Returns storage paths and the mount state of external storage. The external root ends with a
 * separator but the app files path does not, so a file name is appended directly to the first and
 * needs a separator after the second.
 */
package com.cyvolio.tool.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {

    /**
     * sdcard根目录，以分隔符结尾. Needs no Context (read in a static field initializer).
     */
    public static String getSdcardRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    public static boolean isSdcardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 应用内部存储的files目录，不以分隔符结尾
     */
    public static String getAppDataPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
