/*
 * Formats millisecond timestamps as month-day hour:minute through one shared SimpleDateFormat; a
 * time of 0 gives an empty string.
 */
package com.braritia.distribute.widget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormater {
	/**
	 * 用来格式化 date time的解析对象 注意 其不是线程安全的
	 */
	private static SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm",Locale.CHINA);
	
	public static String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
}
