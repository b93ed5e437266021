package com.quaderel.service;

import android.content.Context;

public class MonitorStarter {
	public static void StartMonitorService(Context context, String action) {
		MonitorService.StartMonitorService(context, action);
	}
}
