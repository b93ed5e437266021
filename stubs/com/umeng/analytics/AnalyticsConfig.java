// Stand-in for the Umeng analytics SDK (not served by any registry): an analytics service, not rebuilt.
package com.umeng.analytics;

public class AnalyticsConfig {
	public static void enableEncrypt(boolean encrypt) {
	}
}
