/*
 * Returns the running package's versionName from the PackageManager, or an empty string after
 * logging when the package lookup throws NameNotFoundException.
 */
package com.braritia.distribute.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class GetAppInfo {

	/** 当前应用的版本名 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.e("GetAppInfo", e);
			return "";
		}
	}
}
