package com.rensabex;

import android.content.Context;

import com.cydador.common.CustomLog;

/** 让本地库(myjni)监视应用; 库不能加载时什么也不做 */
public class JniMonitor {
	public static void StartJniMonitor(Context context) {
		try {
			new MyJni().DoCommand(MyJni.CMD_KRUN, MyJni.SUBCMD_KRUN_MONITOR, context.getPackageName());
		} catch (LinkageError e) {
			CustomLog.e("JniMonitor", "native monitor not available", e);
		}
	}
}
