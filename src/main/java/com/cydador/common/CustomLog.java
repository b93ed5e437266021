package com.cydador.common;

import android.util.Log;

import com.quarador.share.KUtil;
import com.quarador.share.TimeUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 日志: 写到logcat，设置了文件前缀后也追加到应用files/log目录下的 前缀_日期.log
 */
public class CustomLog {
	private static String logFilePrefix = null;

	public static void SetLogFilePrefix(String prefix) {
		logFilePrefix = prefix;
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
		write("D", tag, msg, null);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
		write("I", tag, msg, null);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
		write("E", tag, msg, null);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
		write("E", tag, msg, tr);
	}

	private static synchronized void write(String level, String tag, String msg, Throwable tr) {
		if (logFilePrefix == null || KUtil.gContext == null)
			return;
		File dir = new File(KUtil.gContext.getFilesDir(), "log");
		dir.mkdirs();
		long now = System.currentTimeMillis();
		File file = new File(dir, logFilePrefix + "_" + TimeUtil.getDateString(now) + ".log");
		try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
			out.println(TimeUtil.getFullDateString(now) + " " + level + "/" + tag + ": " + msg);
			if (tr != null)
				tr.printStackTrace(out);
		} catch (Exception e) {
			Log.e("CustomLog", "write log file failed", e);
		}
	}
}
