/*
 * Derives a device identifier by joining ANDROID_ID with six Build fields, separated by "|", and
 * hashing the joined text through CryptoUtils.md5; nothing is cached, so each call recomputes it.
 */
package com.cyvolio.device.digest;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.cyvolio.tool.utils.CryptoUtils;

public final class DeviceIdGenerator {

  /**
   * Lower-case hex MD5 of ANDROID_ID and Build fields that do not change with OS updates, so the
   * same device gives the same ID on every run. Never null.
   */
  public static String generate(Context context) {
    // A null ANDROID_ID is joined as the text "null" by string concatenation, so the hash is still
    // computed.
    String androidId = Settings.Secure.getString(context.getContentResolver(),
        Settings.Secure.ANDROID_ID);
    String source = androidId + "|" + Build.BRAND + "|" + Build.MANUFACTURER + "|" + Build.MODEL
        + "|" + Build.DEVICE + "|" + Build.BOARD + "|" + Build.HARDWARE;
    return CryptoUtils.md5(source);
  }

}
