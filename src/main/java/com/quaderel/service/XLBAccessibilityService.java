package com.quaderel.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

/** 窗口变化时广播前台应用的包名(com.cydador.ACCESSBILITY)，ProcessManager 接收 */
public class XLBAccessibilityService extends AccessibilityService {

	public static boolean isAccessibilitySettingsOn(Context context) {
		String enabled = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
		if (TextUtils.isEmpty(enabled))
			return false;
		String name = context.getPackageName() + "/" + XLBAccessibilityService.class.getName();
		for (String service : enabled.split(":"))
			if (service.equalsIgnoreCase(name))
				return true;
		return false;
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED && event.getPackageName() != null) {
			Intent intent = new Intent("com.cydador.ACCESSBILITY");
			intent.putExtra("packageName", event.getPackageName().toString());
			sendBroadcast(intent);
		}
	}

	@Override
	public void onInterrupt() {
	}
}
