/*
 * Converts between dp, sp and pixels using the device's display density and scaled density. The
 * first call that takes a Context reads both values into static fields and sets a flag, so later
 * calls reuse them whatever Context they pass. The float overloads take the factor directly.
 */
package com.braritia.distribute.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 
 * 进行dp, px等转换工具
 *
 */
public class DPSUtil {
	/**
	 * Pixels per dp; zero until initDensity runs.
	 */
	public static float CURRENT_DENSITY;
    public static float CURRENT_SCALEDDENSITY;
    private static boolean init = false;
    
    public static void initDensity(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		CURRENT_DENSITY = dm.density;
		CURRENT_SCALEDDENSITY = dm.scaledDensity;
	}
    
	public static float getCurrentDPDensity(Context c){
		init(c);
		return CURRENT_DENSITY;
	}
	
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context c, float dpValue) {
		init(c);
		return dip2px(CURRENT_DENSITY,dpValue);
	}
	
	/**
	 * Adding 0.5 before the int cast rounds positive input to the nearest integer: density 2.0 and
	 * 10.3 dp give 20.6 + 0.5 = 21.1, so 21 px.
	 */
	private static int dip2px(float density, float dpValue) {
		return (int) (dpValue * density + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context c, float pxValue) {
		init(c);
		return px2dip(CURRENT_DENSITY,pxValue);
	}

	private static int px2dip(float density,float pxValue) {
		return (int) (pxValue / density + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
	 */
	public static int px2sp(Context c,float pxValue) {
		init(c);
		return px2sp(CURRENT_SCALEDDENSITY,pxValue);
	}
	
	public static int px2sp(float fontScale, float pxValue) {
		return (int) (pxValue / fontScale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
	 */
	public static int sp2px(Context c,float spValue) {
		init(c);
		return sp2px(CURRENT_SCALEDDENSITY,spValue);
	}
	
	public static int sp2px(float fontScale, float spValue) {
		return (int) (spValue * fontScale + 0.5f);
	}
	
	/**
	 * initDensity does not set the flag itself, so calling it directly refreshes the values
	 * without changing this check.
	 */
	private static void init(Context c){
		if(!init){
			initDensity(c);
			init = true;
		}
	}

}
