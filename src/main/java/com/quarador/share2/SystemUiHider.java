package com.quarador.share2;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * 隐藏/显示系统界面(状态栏，导航栏)。flags: 2 全屏隐藏状态栏, 4 同时隐藏导航栏
 */
public class SystemUiHider {
	public static final int FLAG_FULLSCREEN = 0x2;
	public static final int FLAG_HIDE_NAVIGATION = 0x4;

	public interface OnVisibilityChangeListener {
		void onVisibilityChange(boolean visible);
	}

	private final Activity activity;
	private final View anchorView;
	private final int flags;
	private boolean visible = true;
	private OnVisibilityChangeListener listener;

	public static SystemUiHider getInstance(Activity activity, View anchorView, int flags) {
		return new SystemUiHider(activity, anchorView, flags);
	}

	private SystemUiHider(Activity activity, View anchorView, int flags) {
		this.activity = activity;
		this.anchorView = anchorView;
		this.flags = flags;
	}

	public void setup() {
		anchorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int vis) {
				setVisible((vis & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0);
			}
		});
	}

	public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
		this.listener = listener;
	}

	public boolean isVisible() {
		return visible;
	}

	public void hide() {
		int vis = View.SYSTEM_UI_FLAG_LOW_PROFILE;
		if ((flags & FLAG_FULLSCREEN) != 0)
			vis |= View.SYSTEM_UI_FLAG_FULLSCREEN;
		if ((flags & FLAG_HIDE_NAVIGATION) != 0)
			vis |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		anchorView.setSystemUiVisibility(vis);
		if ((flags & FLAG_FULLSCREEN) != 0)
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setVisible(false);
	}

	public void show() {
		anchorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setVisible(true);
	}

	public void toggle() {
		if (visible)
			hide();
		else
			show();
	}

	private void setVisible(boolean vis) {
		if (vis != visible) {
			visible = vis;
			if (listener != null)
				listener.onVisibilityChange(vis);
		}
	}
}
