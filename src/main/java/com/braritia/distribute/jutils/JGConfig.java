/*
 * Static configuration: an external-storage check and two network timeout values.
 */
package com.braritia.distribute.jutils;

import android.os.Environment;

/**
 * 
 *         配置
 */

public class JGConfig {

	public static boolean isSdcardExists() {// 如果有外存则true否则false
		// True only when the state is exactly MEDIA_MOUNTED; a read-only mount counts as absent.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/** * 网络设置 */
	public static final class NetConfig {
		/** 网络超时设置 */
		public static final int CONNECTION_TIMEOUT = 10 * 1000;
		public static final int SO_TIMEOUT = 10 * 1000;
	}

}
