/*
 * Static helpers shared by screens. A static list holds managed activities so finishAll can close
 * them together, as the login-timeout dialog does before LoginAct takes over. checkVestion asks
 * the server for the newest version and offers UpdateService when it is newer. Config values live
 * in a private SharedPreferences file reached through CrashApplication.app, so its onCreate must
 * have run first.
 */
package com.braritia.distribute.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.act.LoginAct;
import com.braritia.distribute.base.Constant;
import com.braritia.distribute.bean.Version;
import com.braritia.distribute.crash.CrashApplication;
import com.braritia.distribute.jutils.JGActivity;
import com.braritia.distribute.jutils.JGConfig;
import com.braritia.distribute.jutils.JGNetWork;
import com.braritia.distribute.jutils.JGNetWorkCallBack;
import com.braritia.distribute.service.UpdateService;
import com.braritia.util.Encrypts;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/**
 * 全局工具：activity管理、版本检查、本地配置、参数编码等
 */
public class ContextUtil {
	private static final String TAG = "ContextUtil";
	/**
	 * Has no locking. Activities stay listed until finishAll, since nothing here removes a single
	 * one.
	 */
	private static final LinkedList<Activity> activityList = new LinkedList<Activity>();
	private static long lastClickTime;

	/** 加入全局activity管理 */
	public static void addActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	/** 关闭所有管理中的activity */
	public static void finishAll() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		// Cleared after the loop, because clearing inside it would throw
		// ConcurrentModificationException.
		activityList.clear();
	}

	/**
	 * 检查版本，服务器版本比当前版本新时提示下载
	 */
	public static void checkVestion(final Activity activity) {
		((JGActivity) activity).post(Constant.ANDROID_VERSION, null, false, true, new JGNetWorkCallBack() {
			@Override
			public boolean onSuccess(JSONObject entity) {
				final Version version = JSON.parseObject(entity.getString("data"), Version.class);
				// Only a strictly newer server version shows the dialog; an equal or older one
				// returns early.
				if (version == null || compareVersion(version.getReseller_version(),
						GetAppInfo.getVersionName(activity)) <= 0) {
					return false;
				}
				new AlertDialog.Builder(activity).setTitle("版本更新")
						.setMessage("发现新版本v" + version.getReseller_version() + "，是否更新？")
						.setPositiveButton("更新", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The download address also goes through toServer, so it follows
								// the same server override as the requests.
								activity.startService(new Intent(activity, UpdateService.class)
										.putExtra("titleId", com.braritia.distribute.R.string.app_name)
										.putExtra("updateurl", JGNetWork.toServer(version.getReseller_url()))
										.putExtra("newversion", version.getReseller_version()));
							}
						}).setNegativeButton("取消", null).show();
				return false;
			}

			@Override
			public boolean onFail(JSONObject entity) {
				return false;
			}
		});
	}

	/** 比较两个"1.2.3"形式的版本号，a新于b时大于0 */
	private static int compareVersion(String a, String b) {
		String[] as = a.split("\\."), bs = b.split("\\.");
		// Missing parts count as 0: 1.2 against 1.2.0 gives 0, and 1.10 against 1.9 gives 1
		// because parts compare as numbers. A non-numeric part throws NumberFormatException.
		for (int i = 0; i < Math.max(as.length, bs.length); i++) {
			int x = i < as.length ? Integer.parseInt(as[i]) : 0;
			int y = i < bs.length ? Integer.parseInt(bs[i]) : 0;
			if (x != y) {
				return x - y;
			}
		}
		return 0;
	}

	/** "yyyy-MM-dd HH:mm:ss" 截去时间，只留日期 */
	public static String dateCutHour(String dateTime) {
		int blank = dateTime.indexOf(' ');
		return blank < 0 ? dateTime : dateTime.substring(0, blank);
	}

	/** "yyyy-MM-dd" 的后一天：住一晚的离店日期 */
	public static String nextDay(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar day = Calendar.getInstance();
		// On bad text this parse returns null instead of throwing, and setTime(null) then throws
		// NullPointerException.
		day.setTime(format.parse(date, new ParsePosition(0)));
		// Calendar carries into the month and year, so the last day of a month becomes the first
		// of the next.
		day.add(Calendar.DAY_OF_MONTH, 1);
		return format.format(day.getTime());
	}

	/** 进行base 64位编码 方便传输 */
	public static String enCodeJsonParams(String json) {
		return Encrypts.base64Encode(json);
	}

	public static String deCodeJsonParams(String data) {
		return Encrypts.base64Decode(data);
	}

	public static String getCurDate() {
		return Constant.DATA_FORMAT_TIME.format(new Date());
	}

	/** 景区等级：非A为"非A景区"，其余按A的个数 */
	public static String getLevel(String sceneLevel) {
		// Other levels are labeled by their length, so AAA gives 3A景区; a null level throws.
		return "非A".equals(sceneLevel) ? "非A景区" : sceneLevel.length() + "A景区";
	}

	public static String getStringConfig(String key) {
		return getConfig().getString(key, null);
	}

	public static void setStringConfig(String key, String value) {
		// commit writes to disk synchronously on the calling thread.
		getConfig().edit().putString(key, value).commit();
	}

	private static SharedPreferences getConfig() {
		return CrashApplication.app.getSharedPreferences(Constant.CONFIG_FILE_NAME, Context.MODE_PRIVATE);
	}

	/** 下载的安装包是否完整（能解析出包信息） */
	public static boolean getUninatllApkInfo(Context context, String apkPath) {
		return context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES) != null;
	}

	/** 两次点击间隔不足1秒 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		// One timestamp is shared by all callers, so a click on another button within a second
		// also counts as fast. The time updates even on a fast click.
		boolean fast = time - lastClickTime < 1000;
		lastClickTime = time;
		return fast;
	}

	/** 15位或18位身份证号 */
	public static boolean isIdCard(String s) {
		// matches needs the whole string to fit: 15 digits, or 17 digits followed by a digit or X.
		// No checksum is checked.
		return s.matches("\\d{15}|\\d{17}[\\dXx]");
	}

	/** 11位手机号 */
	public static boolean isMobileNO(String s) {
		return s.matches("1[3-9]\\d{9}");
	}

	/**
	 * 通知最上层的页面（BaseActivity按自己的类名接收广播）
	 */
	public static void sendBroadcastToActiveActivity(String what, String msg) {
		// The broadcast action is the class name recorded by createAc; nothing is sent when no
		// screen is recorded.
		String top = CrashApplication.app.getTopAc();
		if (top != null) {
			CrashApplication.app.sendBroadcast(new Intent(top).putExtra(Constant.WAHT, what)
					.putExtra(Constant.Intent.MESSAGE, msg));
		}
	}

	/** 隐藏软键盘 */
	public static void hideKeyboard(Context context, EditText editText) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * 登录超时，提示后回到登录页
	 */
	public static void showSessionTimeOutDialog(Activity activity) {
		// 标签页的对话框要挂在外层的ActivityGroup上
		final Activity host = activity.getParent() != null ? activity.getParent() : activity;
		new AlertDialog.Builder(host).setTitle("提示").setMessage("登录超时，请重新登录")
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						host.startActivity(new Intent(host, LoginAct.class));
						// Starts LoginAct from the host first, then finishes the managed
						// activities; the host closes only if it is on the list.
						finishAll();
					}
				}).show();
	}

	/** 图片地址对应的本地缓存文件（都在同一个目录里） */
	public static String makeFilePath(String imageUrl) {
		File dir = new File(JGConfig.isSdcardExists() ? CrashApplication.app.getExternalCacheDir()
				: CrashApplication.app.getCacheDir(), "images");
		dir.mkdirs();
		// The file name is the MD5 of the url, so the same url always maps to the same file.
		return new File(dir, Encrypts.MD5(imageUrl)).getPath();
	}

	/** 酒店星级：数字换成文字，没有星级的为经济型 */
	public static String replaceStarRate(String starRate) {
		String[] names = { "经济型", "一星级", "二星级", "三星级", "四星级", "五星级" };
		// 3 gives 三星级; null, 0, 6 or text like 3.5 falls back to 经济型 at index 0.
		return starRate != null && starRate.matches("[1-5]") ? names[Integer.parseInt(starRate)] : names[0];
	}

	/**
	 * 舱位政策的票证类型（BSP/B2B）→ 下单时的政策类型：BSP为"1"，B2B为"2"
	 */
	public static String getPolicyType(String ticketType) {
		// Case is ignored, so b2b gives 2; anything else, null included, gives 1.
		return "B2B".equalsIgnoreCase(ticketType) ? "2" : "1";
	}
}
