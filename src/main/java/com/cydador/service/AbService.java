package com.cydador.service;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class AbService {
	public static boolean IsServiceRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE))
			if (className.equals(info.service.getClassName()))
				return true;
		return false;
	}

	public static void StartService(Context context, String className, String action) {
		Intent intent = new Intent(action);
		intent.setComponent(new ComponentName(context.getPackageName(), className));
		context.startService(intent);
	}
}
