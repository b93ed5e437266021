/*
 * Shows a full-screen password popup above other apps. show attaches an empty FrameLayout to the
 * WindowManager as an overlay and, after a short delay, shows the popup on it. viewAdded makes
 * sure the overlay is added and removed only once across show, dismiss and onDismiss. A correct
 * password broadcasts an unlock action carrying the locked package name and dismisses the popup; a
 * wrong one just clears the field.
 */
package com.cydador.applock;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.cydador.R;
import com.cydador.common.CydaDor;

public class ApplockPopWindow extends PopupWindow implements
		android.view.View.OnClickListener, PopupWindow.OnDismissListener {
	Context mContext;
	View rootView;

	private WindowManager windowManager;
	private WindowManager.LayoutParams params;
	private FrameLayout windowView;
	private EditText epasswd;
	private Button bok;
	private String pname;

	private Handler handler;

	public ApplockPopWindow(Context context) {
		super(context);
		mContext = context;
		rootView = new FrameLayout(mContext);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.activity_checkpwd, null);
		setContentView(view);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		setFocusable(true);// popupwindow是否具有获取焦点的能力
		setBackgroundDrawable(null);
		setOutsideTouchable(false);
		update();

		windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		windowView = new FrameLayout(mContext);
		epasswd = (EditText) view.findViewById(R.id.editText1);
		bok = (Button) view.findViewById(R.id.button1);

		bok.setOnClickListener(this);

		// Full-screen, translucent overlay parameters used when attaching windowView.
		params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_PHONE,
				65536,
				PixelFormat.TRANSLUCENT);
		handler = new Handler();
	}

	/**
	 * True while windowView is attached. A second show does nothing until the popup is dismissed.
	 */
	boolean viewAdded = false;

	public void show(String pname) {
		this.pname = pname;
		if (!viewAdded) {
			windowManager.addView(windowView, params);
			viewAdded = true;
			epasswd.setText("");
			// showAtLocation runs 100 ms after addView, with the overlay as its parent view.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					showAtLocation(windowView, 0, 0, 0);
				}
			}, 100);
		}
	}

	@Override
	public void onDismiss() {
		if (viewAdded) {
			WindowManager wm = (WindowManager) mContext
					.getSystemService(Context.WINDOW_SERVICE);
			wm.removeView(windowView);// 移除视图
			viewAdded = false;
		}
	}

	@Override
	public void dismiss() {
		// Removes the overlay before the popup itself closes.
		if (viewAdded) {
			WindowManager wm = (WindowManager) mContext
					.getSystemService(Context.WINDOW_SERVICE);
			wm.removeView(windowView);// 移除视图
			viewAdded = false;
		}
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		if (v == bok) {
			final String password = epasswd.getText().toString();
			if (CydaDor.checkPassword(password)) {
				// With no package name set, a correct password neither broadcasts nor dismisses.
				if (pname != null) {
					Intent i = new Intent("cn.dalnozo.processmanager.ACTION_UNLOCK");
					i.putExtra("pname", pname);
					mContext.sendBroadcast(i);
					dismiss();
				}
			} else {
				epasswd.setText("");
			}
		}
	}
}
