package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/**
 * Stand-in for the JPush push-service client (not served by any registry). It has only the call
 * the app makes and remembers the alias it was given; nothing is pushed.
 */
public class JPushInterface {
	private static String alias;

	public static void setAliasAndTags(Context context, String alias, Set<String> tags, Object callback) {
		// Tags and callback are ignored here, while JPush registers both and reports through the
		// callback.
		JPushInterface.alias = alias;
	}

	/** The alias last set. */
	public static String getAlias() {
		return alias;
	}
}
