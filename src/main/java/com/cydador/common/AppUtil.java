package com.cydador.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.quarador.share.KUtil;

import java.io.File;

public class AppUtil {
	public static String getVersionName(Context context) {
		KUtil.InitByContext(context.getApplicationContext());
		return KUtil.getVerName();
	}

	public static int getVersionCode(Context context) {
		KUtil.InitByContext(context.getApplicationContext());
		return KUtil.getVerCode();
	}

	public static DisplayMetrics getScreenPixel(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	private static Intent getFileIntent(String path, String mimeType) {
		return getViewIntent(Uri.fromFile(new File(path)), mimeType);
	}

	private static Intent getViewIntent(Uri uri, String mimeType) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, mimeType);
		return intent;
	}

	public static Intent getExcelFileIntent(String path) {
		return getFileIntent(path, "application/vnd.ms-excel");
	}

	public static Intent getWordFileIntent(String path) {
		return getFileIntent(path, "application/msword");
	}

	public static Intent getPptFileIntent(String path) {
		return getFileIntent(path, "application/vnd.ms-powerpoint");
	}

	public static Intent getPdfFileIntent(String path) {
		return getFileIntent(path, "application/pdf");
	}

	/** @param isUrl true时path是网址 */
	public static Intent getTextFileIntent(String path, boolean isUrl) {
		return getViewIntent(isUrl ? Uri.parse(path) : Uri.fromFile(new File(path)), "text/plain");
	}

	public static Intent getApkFileIntent(String path) {
		return getFileIntent(path, "application/vnd.android.package-archive");
	}
}
