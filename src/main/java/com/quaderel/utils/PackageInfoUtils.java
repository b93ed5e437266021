package com.quaderel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.cydador.common.CustomLog;
import com.cydador.common.CydaDor;

import java.io.File;
import java.io.FileOutputStream;

public class PackageInfoUtils {
	private static final String TAG = "PackageInfoUtils";

	/** 把应用图标存成PNG，上传到 URL_FILE_UPLOAD(同步) */
	public static void uploadAppicon(Context context, String packageName) {
		try {
			Drawable icon = context.getPackageManager().getApplicationIcon(packageName);
			int w = Math.max(icon.getIntrinsicWidth(), 1), h = Math.max(icon.getIntrinsicHeight(), 1);
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			icon.setBounds(0, 0, w, h);
			icon.draw(canvas);
			File file = new File(context.getCacheDir(), packageName + ".png");
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			Uploader.uploadFileSync(CydaDor.URL_FILE_UPLOAD + "?key=" + CydaDor.getTerminalKey() + "&type=appicon&packageName="
					+ packageName, file, new Uploader.FileUploadListener() {
						@Override
						public void onSuccess(String result, File file) {
							file.delete();
						}

						@Override
						public void onFailure(String result, File file) {
							CustomLog.e(TAG, "upload icon: " + result);
						}
					});
		} catch (Exception e) {
			CustomLog.e(TAG, "upload icon " + packageName, e);
		}
	}
}
