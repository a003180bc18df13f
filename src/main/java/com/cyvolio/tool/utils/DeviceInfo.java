/*
 * Builds a JSON string with the keys "mac" and "device_id" that describe the device, or returns
 * null when any step throws. The MAC is the first line of a sysfs address file: wlan0 is tried
 * first, and eth0 is used when wlan0 is absent. The device id is the telephony id when
 * hasPermission reports READ_PHONE_STATE as granted, otherwise the MAC, otherwise the Android ID.
 * hasPermission uses a runtime check on API 23 and later and a package manager check below that.
 */
package com.cyvolio.tool.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class DeviceInfo {

  /**
   * 获取设备信息，返回包含mac和device_id的JSON字符串，失败时返回null
   * 
   * @param context
   * @return
   */
  public static String getDeviceInfo(Context context) {
    try {
      JSONObject json = new JSONObject();
      TelephonyManager tm = (TelephonyManager) context
          .getSystemService(Context.TELEPHONY_SERVICE);

      String deviceId = null;
      // Without the permission, deviceId stays null, so the fallback chain further down decides
      // the id.
      if (hasPermission(context, "android.permission.READ_PHONE_STATE")) {
        deviceId = tm.getDeviceId();
      }

      // 取出MAC地址
      FileReader macReader = null;
      try {
        macReader = new FileReader("/sys/class/net/wlan0/address");
      } catch (FileNotFoundException e) {
        // If eth0 is also missing, this FileNotFoundException goes to the outer catch, and the
        // whole method returns null instead of a partial result.
        macReader = new FileReader("/sys/class/net/eth0/address");
      }
      String mac = null;
      if (macReader != null) {
        BufferedReader br = null;
        try {
          br = new BufferedReader(macReader, 1024);
          // Only the first line is kept. A read error leaves mac null, and null is still written
          // into the JSON.
          mac = br.readLine();
        } catch (IOException e) {
        } finally {
          if (macReader != null) {
            try {
              macReader.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
          if (br != null) {
            try {
              br.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
      }
      json.put("mac", mac);

      // The fallbacks run in order: telephony id, then MAC, then Android ID. Each step runs only
      // while the value so far is null or empty.
      if (TextUtils.isEmpty(deviceId)) {
        deviceId = mac;
      }

      if (TextUtils.isEmpty(deviceId)) {
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
      }
      json.put("device_id", deviceId);
      Log.d("============", deviceId + "====mac=" + mac);
      return json.toString();

    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
  
  public static boolean hasPermission (final Context context, final String permission) {
		boolean hasPermission = false;
		// On API 23 and later, checkSelfPermission is called through reflection. Any failure
		// there, whether in the lookup, the invoke or the unboxing of the result, returns false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				final Class<?> contextClass = Class.forName("android.content.Context");
				final Method checkSelfPermissionMethod = contextClass.getMethod("checkSelfPermission", String.class);
				final int result = (Integer) checkSelfPermissionMethod.invoke(context, permission);
				hasPermission = (result == PackageManager.PERMISSION_GRANTED);

			} catch (final Exception ignored) {
				return false;
			}

		} else {
			final PackageManager pm = context.getPackageManager();
			// Below API 23, install-time permissions are checked against this app's own package
			// name.
			hasPermission = (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
		}
		return hasPermission;
	}

}
