/*
 * Reads and writes user settings through SharedPrefs: login phone, encrypted password, hide-money
 * and hide-gesture flags, version markers, and a gesture password with its error count. Passwords
 * are stored as AES of md5(deviceId) followed by the password, using md5(deviceId plus a fixed
 * suffix) as the key. Reads decrypt and strip that prefix. The gesture password and its error
 * count are keyed by the current phone, so setPhone must be called before them for each account.
 * Any failure while encrypting or decrypting gives an empty password, not an exception.
 */
package com.cyvolio.xunleijr.option;

import android.content.Context;
import android.text.TextUtils;

import com.cyvolio.tool.utils.AesUtils;
import com.cyvolio.device.DeviceIds;
import com.cyvolio.tool.utils.CryptoUtils;
import com.cyvolio.tool.utils.SharedPrefs;

public class UserPrefs {
	/*登录的号码*/
	private static final String USER_PHONE = "userphone"; //保存登录的号码！
	private static final String PASS_WD = "passwd";
	private static final String HIDE_MONEY = "hideMoney";
	private static final String LAST_VERSION = "lastVersion";
	private static final String IGNORE_UPDATE_VERSION = "ignoreUpdateVersion";
	private static final String HIDE_GESTURE_PASS_WD = "hideGesturePassword";
	private static final String GESTURE_ERROR_COUNT = "gesturePassWordErrorCount";

	public static String getPhone(Context ctx){
		return SharedPrefs.get(ctx, USER_PHONE, "");
	}

	public static void setPhone(Context ctx, String phone){
		SharedPrefs.put(ctx, USER_PHONE, phone);
	}

	public static void setHideMoney(Context ctx, boolean hideMoney) {
		SharedPrefs.put(ctx, HIDE_MONEY, hideMoney);
	}

	/**
	 * A stored value is only accepted if the decrypted text contains md5(deviceId). The password
	 * is what follows that prefix's length. A value written on another device id fails to decrypt
	 * or match, and "" is returned.
	 */
	public static String getPassword(Context ctx) {
		String password = "";
		String value = SharedPrefs.get(ctx, PASS_WD, "");
		if(!TextUtils.isEmpty(value)){
			try{
				String device = DeviceIds.getDeviceId(ctx);
				String uKey = CryptoUtils.md5(device);
				String kKey = CryptoUtils.md5(device+"KEY_SALT_PLACEHOLDER");
				String desc = AesUtils.decrypt(kKey, value);
				if(desc.contains(uKey)){
					password = desc.substring(uKey.length(), desc.length());
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return password;
	}

	public static void setPassword(Context ctx, String password) {
		// An empty or null password clears the stored value, so the next read returns "".
		if(TextUtils.isEmpty(password)){
			SharedPrefs.put(ctx, PASS_WD, "");
			return;
		}
		try{
			String device = DeviceIds.getDeviceId(ctx);
			String uKey = CryptoUtils.md5(device);
			String kKey = CryptoUtils.md5(device+"KEY_SALT_PLACEHOLDER");
			String desc = uKey + password;
			desc = AesUtils.encrypt(kKey,desc);
			SharedPrefs.put(ctx, PASS_WD, desc);
		}catch(Exception e){
			// If encryption fails, an empty value is stored, so no stale password is left behind.
			e.printStackTrace();
			SharedPrefs.put(ctx, PASS_WD, "");
		}
	}

	public static void setHideGesturePassword(Context ctx, boolean hide) {
		SharedPrefs.put(ctx, HIDE_GESTURE_PASS_WD, hide);
	}

	public static String getLastVersion(Context ctx) {
		return SharedPrefs.get(ctx, LAST_VERSION, "");
	}

	public static void setLastVersion(Context ctx, String version) {
		SharedPrefs.put(ctx, LAST_VERSION, version);
	}

	public static String getIgnoreUpdateVersion(Context ctx) {
		return SharedPrefs.get(ctx, IGNORE_UPDATE_VERSION, "");
	}

	public static void setIgnoreUpdateVersion(Context ctx, String version) {
		SharedPrefs.put(ctx, IGNORE_UPDATE_VERSION, version);
	}

	/**
	 * The preference key is the current phone number itself, so each account keeps its own gesture
	 * password. Clearing, setting and failing all reset the error count.
	 */
	public static void setGesturePassword(Context ctx, String password) {
		String phone = getPhone(ctx);
		if(TextUtils.isEmpty(password)){
			SharedPrefs.put(ctx, phone, "");
			resetGestureErrorCount(ctx);
			return;
		}
		try{
			String device = DeviceIds.getDeviceId(ctx);
			String uKey = CryptoUtils.md5(device);
			String kKey = CryptoUtils.md5(device+"KEY_SALT_PLACEHOLDER");
			String desc = uKey + password;
			desc = AesUtils.encrypt(kKey,desc);
			SharedPrefs.put(ctx, phone, desc);
			resetGestureErrorCount(ctx);
		}catch(Exception e){
			e.printStackTrace();
			SharedPrefs.put(ctx, phone, "");
			resetGestureErrorCount(ctx);
		}
	}

	public static boolean isHideMoney(Context ctx) {
		// The default is true, so money is hidden until the user changes the setting.
		return SharedPrefs.get(ctx, HIDE_MONEY, true);
	}

	public static String getGesturePassword(Context ctx) {
		String password = "";
		String value = SharedPrefs.get(ctx, getPhone(ctx), "");
		if(!TextUtils.isEmpty(value)){
			try{
				String device = DeviceIds.getDeviceId(ctx);
				String uKey = CryptoUtils.md5(device);
				String kKey = CryptoUtils.md5(device+"KEY_SALT_PLACEHOLDER");
				String desc = AesUtils.decrypt(kKey, value);
				if(desc.contains(uKey)){
					password = desc.substring(uKey.length(), desc.length());
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return password;
	}

	/**
	 * A value that cannot be decrypted counts as no gesture password.
	 */
	public static boolean hasGesturePassword(Context ctx) {
		return !TextUtils.isEmpty(getGesturePassword(ctx));
	}

	public static boolean isHideGesturePassword(Context ctx) {
		return SharedPrefs.get(ctx, HIDE_GESTURE_PASS_WD, false);
	}

	/**
	 * The key is the phone followed by "gesturePassWordErrorCount", so counts are kept per
	 * account. The read and write here are separate calls.
	 */
	public static void increaseGestureErrorCount(Context ctx) {
		int errorCount = getGestureErrorCount(ctx);
		SharedPrefs.put(ctx, getPhone(ctx) + GESTURE_ERROR_COUNT, errorCount + 1);
	}

	public static int getGestureErrorCount(Context ctx) {
		return SharedPrefs.get(ctx, getPhone(ctx) + GESTURE_ERROR_COUNT, 0);
	}

	public static void resetGestureErrorCount(Context ctx) {
		SharedPrefs.put(ctx, getPhone(ctx) + GESTURE_ERROR_COUNT, 0);
	}
}
