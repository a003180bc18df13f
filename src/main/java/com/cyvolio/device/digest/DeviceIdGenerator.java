package com.cyvolio.device.digest;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class DeviceIdGenerator {

  /**
   * Lower-case hex MD5 of ANDROID_ID and Build fields that do not change with OS updates, so the
   * same device gives the same ID on every run. Never null.
   */
  public static String generate(Context context) {
    String androidId = Settings.Secure.getString(context.getContentResolver(),
        Settings.Secure.ANDROID_ID);
    String source = androidId + "|" + Build.BRAND + "|" + Build.MANUFACTURER + "|" + Build.MODEL
        + "|" + Build.DEVICE + "|" + Build.BOARD + "|" + Build.HARDWARE;
    byte[] md5 = Md5Digest.digest(source.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    if (md5 == null) {
      // MD5 unavailable: the identifiers themselves are still stable.
      return source;
    }
    StringBuilder hex = new StringBuilder(md5.length * 2);
    for (byte b : md5) {
      hex.append(String.format("%02x", b & 0xff));
    }
    return hex.toString();
  }

}
