/*
 * Wraps the app's private SharedPreferences file named by Constant.CONFIG_FILE_NAME. Each getPref
 * call builds a fresh wrapper over that file. Writes use commit, which writes synchronously, so a
 * value put here can be read back at once through any other wrapper.
 */
package com.braritia.distribute.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.braritia.distribute.base.Constant;

/**
 * 本地保存的键值，未保存的键读出"default"
 */
public class ISharedPref {
	private SharedPreferences sp;

	private ISharedPref(Context context) {
		sp = context.getSharedPreferences(Constant.CONFIG_FILE_NAME, Context.MODE_PRIVATE);
	}

	public static ISharedPref getPref(Context context) {
		return new ISharedPref(context);
	}

	public String getStringValue(String key) {
		return sp.getString(key, "default");
	}

	public void putStringValue(String key, String value) {
		sp.edit().putString(key, value).commit();
	}
}
