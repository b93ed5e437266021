package com.info;

import com.cydador.common.CydaDor;

public class Const {
	/** true: 监控在MonitorService中运行; false: 在应用进程中运行(MainSchedule) */
	public static boolean blStartService = true;
	public static boolean blDebug = false;

	public static boolean CheckTermKey() {
		return CydaDor.getTerminalKey() != null;
	}
}
