// Stand-in for the Umeng analytics SDK (not served by any registry): an analytics service, not rebuilt.
// It keeps the calls the app makes and sends nothing anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void setDebugMode(boolean debug) {
	}

	public static void openActivityDurationTrack(boolean track) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
