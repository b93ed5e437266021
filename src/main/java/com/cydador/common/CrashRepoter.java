package com.cydador.common;

import android.content.Context;

import com.quaderel.utils.Uploader;
import com.quarador.share.TimeUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 崩溃报告: 未捕获的异常写入 files/crash 目录，下次启动时上传并删除
 */
public class CrashRepoter {
	public static void CheckCrashAndReport(Context context, String uploadUrl) {
		final File dir = new File(context.getFilesDir(), "crash");
		dir.mkdirs();
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		if (!(previous instanceof CrashHandler))
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(dir, previous));
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			final File file = files[i];
			Uploader.uploadFile(uploadUrl, file, new Uploader.UploadListener() {
				@Override
				public void onSuccess(String result) {
					file.delete();
				}

				@Override
				public void onFailure(String result) {
					CustomLog.e("CrashRepoter", "upload " + file.getName() + ": " + result);
				}
			});
		}
	}

	static class CrashHandler implements Thread.UncaughtExceptionHandler {
		final File dir;
		final Thread.UncaughtExceptionHandler previous;

		CrashHandler(File dir, Thread.UncaughtExceptionHandler previous) {
			this.dir = dir;
			this.previous = previous;
		}

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			long now = System.currentTimeMillis();
			try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash_" + now + ".log")))) {
				out.println(TimeUtil.getFullDateString(now) + " " + thread.getName());
				ex.printStackTrace(out);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (previous != null)
				previous.uncaughtException(thread, ex);
		}
	}
}
