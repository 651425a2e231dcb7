// Stand-in for the outside Umeng (Mobclick) analytics SDK. There is no config server here: the
// online parameters are read from the app's cached-parameters SharedPreferences file, which a
// test fills as the server would. Analytics calls do nothing.
package com.mobclick.android;

import android.content.Context;
import android.content.SharedPreferences;

public class MobclickAgent {
	private static final String PREFS = "mobclick_online_config";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Only opens the preferences file in this stub, unlike Umeng, where this call fetches the
	 * online parameters from its server and caches them.
	 */
	public static void updateOnlineConfig(Context context) {
		prefs(context);
	}

	/** The cached value for key, or "" when there is none. */
	public static String getConfigParams(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
