/*
 * Gates android.util.Log behind DebugConfig.LOG_ENABLE: every method does nothing when it is
 * false. String.valueOf turns a null message or throwable into the text "null" rather than passing
 * null to Log.
 */
package com.braritia.distribute.utils;

import android.util.Log;

import com.braritia.distribute.base.DebugConfig;

/**
 * 日志工具，DebugConfig.LOG_ENABLE为false时不输出
 */
public class LogUtil {

	public static void d(String tag, String msg) {
		if (DebugConfig.LOG_ENABLE) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (DebugConfig.LOG_ENABLE) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (DebugConfig.LOG_ENABLE) {
			Log.e(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, Throwable t) {
		if (DebugConfig.LOG_ENABLE) {
			// The throwable is passed twice, as the message text and as the argument whose stack
			// trace Log prints.
			Log.e(tag, String.valueOf(t), t);
		}
	}
}
