package com.quaderel.floatwin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cydador.R;
import com.quaderel.window.XLBWindowManager;
import com.quarador.share.KUtil;

/** 小悬浮窗(float_window_small)，显示XLBStickReceiver给的文字 */
public class MyWindowManager {
	private static View smallWindow;
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public static void updateTextAsync(final String text) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				updateText(text);
			}
		});
	}

	static void updateText(String text) {
		Context context = KUtil.gContext;
		if (context == null)
			return;
		if (smallWindow == null) {
			smallWindow = LayoutInflater.from(context).inflate(R.layout.float_window_small, null);
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_TOAST, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					android.graphics.PixelFormat.RGBA_8888);
			params.gravity = Gravity.END | Gravity.TOP;
			XLBWindowManager.getInstance(context).addWindow(smallWindow, params);
		}
		((TextView) smallWindow.findViewById(R.id.percent)).setText(text);
	}
}
