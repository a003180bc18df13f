/*
 * Loads and saves one Gson-serialized object for each class, in a file named after the class's
 * simple name plus ".json". Loading tries the data directory first, but only with the
 * write-external-storage permission. When that read gives an empty string it falls back to an
 * asset of the same name, and parse errors give null. Saving writes to the data directory only
 * when that permission is held.
 */
package com.cyvolio.xunleijr.option;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cyvolio.tool.utils.DeviceInfo;
import com.cyvolio.tool.utils.FileUtil;
import com.cyvolio.xunleijr.configuration.StoragePaths;

import java.io.IOException;

public class JsonFileStore {
	public static <T> T loadJson(Context context, Class<T> cls) {
		T result = null;
		String jsonString = null;
		// Without the permission the file is never read, and the bundled asset is used.
		if(DeviceInfo.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
			jsonString = FileUtil.readFile(StoragePaths.dataDir, cls.getSimpleName() + ".json");
		}
		if(TextUtils.isEmpty(jsonString)){
			jsonString = FileUtil.readAssetText(context, cls.getSimpleName() + ".json");
		}
		Gson gson = new Gson();
		try {
			// String.valueOf turns a null read into the text "null", which Gson parses as null. A
			// missing file and asset therefore give a null result, not an exception.
			result = gson.fromJson(String.valueOf(jsonString), cls);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static <T> T saveJson(Context context, Class<T> cls, T object) {
		String jsonString = null;
		if(DeviceInfo.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
			Gson gson = new Gson();
			jsonString = gson.toJson(object);
			try {
				FileUtil.writeFile(jsonString, StoragePaths.dataDir, cls.getSimpleName() + ".json");
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		// Always returns null. A missing permission skips the write, and an IOException is only
		// printed.
		return null;
	}
}
