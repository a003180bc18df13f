/*
 * Static wrappers that pass lifecycle and page events straight to MobclickAgent, plus initAsync,
 * which runs setup calls on a new thread, including a device id from DeviceIds and a DeviceInfo
 * lookup.
 */
package com.cyvolio.xunleijr.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.cyvolio.device.DeviceIds;
import com.cyvolio.tool.utils.DeviceInfo;

public class AnalyticsHelper {

	public static void onPause(Context context) {
		MobclickAgent.b(context);
	}

	public static void initAsync(final Context context, final boolean bDebug) {
		// Nothing waits for this thread, so initAsync returns while setup may still be running.
		new Thread(new Runnable() {

			@Override
			public void run() {
				MobclickAgent.b(bDebug);
				MobclickAgent.a(false);
				String deviceId = DeviceIds.getDeviceId(context);
				MobclickAgent.c(deviceId);
				MobclickAgent.a(context,
						MobclickAgent.EScenarioType.E_UM_NORMAL);
				DeviceInfo.getDeviceInfo(context);

			}
		}).start();

	}

	public static void onPageStart(String name) {
		MobclickAgent.a(name);
	}

	public static void onResume(Context context) {
		MobclickAgent.a(context);
	}

	public static void onPageEnd(String name) {
		MobclickAgent.b(name);
	}

}
