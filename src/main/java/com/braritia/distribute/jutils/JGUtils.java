/*
 * Small static helpers that read the system display metrics and the free space on external
 * storage.
 */
package com.braritia.distribute.jutils;

import android.content.res.Resources;
import android.os.Environment;
import android.os.StatFs;

/**
 * 屏幕与存储相关的工具
 */
public class JGUtils {
	/** 图片缓存至少要留出的外存空间 */
	private static final long MIN_SD_FREE = 10 * 1024 * 1024;

	/** 外存剩余空间是否足够缓存图片 */
	public static boolean isSdFreeEnough() {
		if (!JGConfig.isSdcardExists()) {
			return false;
		}
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Needs more than 10 MB free; a missing card counts as not enough.
		return stat.getAvailableBytes() > MIN_SD_FREE;
	}

	/** 屏幕宽度（像素） */
	public static int getDisWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static float getDensity() {
		return Resources.getSystem().getDisplayMetrics().density;
	}
}
