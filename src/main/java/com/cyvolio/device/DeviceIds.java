/*
 * Gets a device ID by passing the context to DeviceIdGenerator.
 */
package com.cyvolio.device;

import android.content.Context;

import com.cyvolio.device.digest.DeviceIdGenerator;

public class DeviceIds {

  public static String getDeviceId(Context context) {
    return DeviceIdGenerator.generate(context);
  }

}
