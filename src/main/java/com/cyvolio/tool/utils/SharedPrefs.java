/*
 * Stores and reads Boolean, Integer and String values in the private preferences file
 * "share_data", with one put and one get overload for each type. Each put opens its own editor,
 * writes one key and hands the editor to EditorApply. EditorApply calls apply() through reflection
 * and falls back to commit() when apply is not found or its invocation throws. Each get returns
 * the caller's default when the key is missing or holds a value of another type.
 */
package com.cyvolio.tool.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SharedPrefs {
	
	public static void put(Context context, String key, Boolean value) {
		SharedPreferences sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		et.putBoolean(key, value);
		EditorApply.applyOrCommit(et);
	}
	
	public static void put(Context context, String key, Integer value) {
		SharedPreferences sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		et.putInt(key, value);
		EditorApply.applyOrCommit(et);
	}
	
	public static void put(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		et.putString(key, value);
		EditorApply.applyOrCommit(et);
	}
	
	public static Boolean get(Context context, String key, Boolean defaultValue) {
		SharedPreferences sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
		Boolean ret = defaultValue;
		try {
			// A key stored as another type makes getBoolean throw ClassCastException, which is
			// swallowed so that defaultValue is returned. For example, after put(ctx, "n", "5"),
			// get(ctx, "n", false) gives false.
			ret = sp.getBoolean(key, defaultValue);
			
		} catch (ClassCastException e) {
		}
		return ret;
	}
	
	public static Integer get(Context context, String key, Integer defaultValue) {
		SharedPreferences sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
		Integer ret = defaultValue;
		try {
			ret = sp.getInt(key, defaultValue);
			
		} catch (ClassCastException e) {
		}
		return ret;
	}
	
	public static String get(Context context, String key, String defaultValue) {
		SharedPreferences sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
		String ret = defaultValue;
		try {
			ret = sp.getString(key, defaultValue);
			
		} catch (ClassCastException e) {
		}
		return ret;
	}
	
	/**
	 * 用于save时使用
	 * 通过反射调用apply()，不可用时回退到commit()
	 *
	 */
	private static class EditorApply {
		/**
		 * Resolved once, when EditorApply is first loaded. A null result means every later save
		 * goes through commit().
		 */
		private static final Method applyMethod = lookupApplyMethod();
		
		private static Method lookupApplyMethod() {
			Method apply = null;
			try {
				apply = SharedPreferences.Editor.class.getMethod("apply");
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			return apply;
		}
		
		public static void applyOrCommit(SharedPreferences.Editor editor) {
			boolean applied = false;
			try {
				if (applyMethod != null) {
					applyMethod.invoke(editor);
					applied = true;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			// applied is still false when applyMethod is null or invoke threw. In those cases
			// commit() writes the editor synchronously.
			if (!applied) {
				editor.commit();
			}
		}
	}
	

}
