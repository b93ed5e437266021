/*
 * Single entry point for showing and hiding the lock, either as a full-screen popup over an extra
 * window or, outside popup mode, by starting ScreenLockActivity. init must run first with a
 * main-thread handler, because all window work and the status-bar loop are posted to that handler.
 * Showing sets the lock run flag, adds the anchor view and then shows the popup with its
 * countdown; hiding takes these down again. While locked, a self-reposting task collapses the
 * status bar every 250 ms until dismiss or activityUnlocked stops it.
 */
package com.cydador.screenlock;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.quaderel.control.MainSchedule;
import com.quaderel.log.PopupLog;
import com.quaderel.window.XLBWindowManager;
import com.cydador.common.CustomLog;
import com.cydador.common.CydaDor;

import java.lang.reflect.Method;

/**
 * 屏幕锁控制类，其余地方调用本类控制屏幕锁
 */
public class ScreenLockCtrl {
	private static ScreenLockCtrl instance;
	public Handler mHandler;
	private Context mContext;
	private XLBWindowManager mWindowManager;
	private ScreenLockPopupWindow popupWindow;
	private View layoutView;
	/**
	 * Set at once when a show is requested, before the posted window work runs, so it means a lock
	 * was requested rather than that the window is on screen.
	 */
	private boolean viewAdded;
	public static String lockMessage = "";
	public static long lockEndTime = 0;
	public boolean dissmiss = true;
	private static final String TAG = ScreenLockCtrl.class.getSimpleName();
	private boolean blUsePopupWindow;
	private boolean acitivityUnlocked = true;

	private ScreenLockCtrl(Context context, Handler handler,
			boolean blUsePopupWindow) {
		mContext = context;
		mHandler = handler;
		this.blUsePopupWindow = blUsePopupWindow;
		mWindowManager = XLBWindowManager.getInstance(context);
		// Empty FrameLayout added as its own window only to give the popup something to anchor to.
		layoutView = new FrameLayout(mContext);
		if (blUsePopupWindow)
			initPopupWindow();
		viewAdded = false;
		setDisableStatusbarRunable();
	}

	private void initPopupWindow() {
		popupWindow = new ScreenLockPopupWindow(mContext, this);
	}

	/**
	 * Double-checked locking keeps concurrent first calls to one instance. A null context throws;
	 * on the main thread a missing or non-main handler is replaced by a new main-thread Handler;
	 * on any other thread the handler must exist and use the main looper, or it throws.
	 */
	public static void init(Context context, Handler handler) {
		if (instance == null) {
			synchronized (ScreenLockCtrl.class) {
				if (instance == null) {
					if (context == null)
						throw new NullPointerException("context 不能为null");
					if (Looper.myLooper() == Looper.getMainLooper()) {
						if (handler == null
								|| handler.getLooper() != Looper
										.getMainLooper())
							handler = new Handler();
					} else {
						if (handler == null)
							throw new NullPointerException(
									"handler 不能为null 或 在主线程中调用init()!");
						else if (handler.getLooper() != Looper.getMainLooper()) {
							throw new RuntimeException("handler "
									+ "须在主线程中申明 " + "或 在主线程中调用init()!");
						}

					}
					// Built in popup mode from here.
					instance = new ScreenLockCtrl(context, handler, true);
					CustomLog.i("ScreenLockCtrl", "inited");
				}
			}
		}
	}

	/**
	 * Throws instead of returning null when init has not run yet.
	 */
	public static ScreenLockCtrl getInstance() {
		if (instance == null)
			throw new RuntimeException(
					"Must call ScreenLockCtrl.init() befor call ScreenLockCtrl.getInstance()");
		return instance;
	}

	public void activityUnlocked() {
		acitivityUnlocked = true;
		enableStatusBar();
	}

	/**
	 * Stored in static fields, and in popup mode also handed to the popup, whose timer reads it
	 * each second.
	 */
	public void SetLockMessage(String lockMessage, long lockEndTime) {
		ScreenLockCtrl.lockEndTime = lockEndTime;
		ScreenLockCtrl.lockMessage = lockMessage;
		if (blUsePopupWindow)
			popupWindow.setLockMessage(lockMessage, lockEndTime);
	}

	public void show(String pos, boolean onCalling) {
		show(pos, onCalling, 0);
	}

	public void show(String pos, boolean onCalling, long delay) {
		CustomLog.e("Lock_Screen ", "begin");
		if (blUsePopupWindow) {
			CustomLog.e("锁屏！！！！！！", "popup锁屏");
			showView();
		} else if (acitivityUnlocked) {
			Intent intent = new Intent(mContext, ScreenLockActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
		// The status bar is blocked in both modes, even when no activity is started.
		disableStatusBar();
	}

	/**
	 * Synchronized with hideView so flag changes don't interleave; repeat calls while already
	 * locked do nothing.
	 */
	private synchronized void showView() {
		if (viewAdded == false) {
			viewAdded = true;
			MainSchedule.SetRunFlagMask(mContext, CydaDor.RUNFLAG_LOCK);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// A dismiss that came before this ran keeps the lock hidden, so the popup's
					// timer is not started for a lock that never shows.
					if (!viewAdded)
						return;
					try {
						CustomLog.e("Lock_Screen showView", "begin");
						PopupLog.ShowLog("lock:addView");
						mWindowManager.addWindow(layoutView, null);
						showPopwindow(0);
						CustomLog.e("Lock_Screen showView", "end");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 0);
		}
	}

	/**
	 * Posts the removal only when a popup exists; dismissing the popup also stops its countdown
	 * through its dismiss listener.
	 */
	private synchronized void hideView() {
		dissmiss = true;
		if (viewAdded) {
			viewAdded = false;
			if (popupWindow != null) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							CustomLog.e("Lock_Screen hideView", "begin");
							if (popupWindow.isShowing())
								popupWindow.dismiss();
							PopupLog.ShowLog("lock:removeView");
							mWindowManager.removeWindow(layoutView);
							MainSchedule.ClearRunFlagMask(
									mContext, 2);
							CustomLog.e("Lock_Screen hideView", "end");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 0);
			}
		}
	}

	/**
	 * Starts the countdown, then tries to show. A BadTokenException is retried after 10 ms and
	 * then 20 ms, and the third failure gives up. The count lives in this Runnable, so each call
	 * starts again from zero.
	 */
	public void showPopwindow(long delay) {
		dissmiss = false;
		popupWindow.startLockTimerTask();
		PopupLog.ShowLog("ScreenLockCtrl showPopwindow");
		Runnable runnable = new Runnable() {
			int retry = 0;

			@Override
			public void run() {
				CustomLog.e("ScreenLockCtrl", "retry==" + retry);
				try {
					PopupLog.ShowLog("ScreenLockCtrl retry:" + retry);
					popupWindow.update();
					// Skips showing if hideView cleared the flag between the post and this
					// attempt.
					if (viewAdded)
						popupWindow.showAtLocation(layoutView, 0, 0, 0);
				} catch (WindowManager.BadTokenException e) {
					retry++;
					if (retry < 3)
						mHandler.postDelayed(this, retry * 10);
					else {
						// Given up after three tries; thrown here it would crash the main thread.
						retry = 0;
						e.printStackTrace();
					}
				}
			}
		};
		mHandler.postDelayed(runnable, delay);
	}

	protected boolean disableStatusBar;

	public void disableStatusBar() {
		if (disableStatusBar == false) {
			disableStatusBar = true;
			mHandler.post(disableStatusbarRunable);
		}
	}

	private Runnable disableStatusbarRunable;

	/**
	 * Built once in the constructor so removeCallbacks in enableStatusBar finds the same object
	 * that was posted.
	 */
	private void setDisableStatusbarRunable() {
		this.disableStatusbarRunable = new Runnable() {
			@Override
			public void run() {
				if (disableStatusBar) {
					// Reposted before the collapse so a failing reflective call does not end the
					// loop; the flag check above is what ends it.
					mHandler.postDelayed(this, 250L);
					Object service = mContext.getSystemService("statusbar");
					Class<?> claz;
					try {
						claz = Class.forName("android.app.StatusBarManager");
						// The method is named collapse before API 17 and collapsePanels from 17
						// on.
						Method collapse = claz
								.getMethod(Build.VERSION.SDK_INT < 17 ? "collapse"
										: "collapsePanels");
						collapse.invoke(service);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
	}

	public void enableStatusBar() {
		if (disableStatusBar == true) {
			disableStatusBar = false;
			mHandler.removeCallbacks(disableStatusbarRunable);
		}
	}

	/**
	 * pos is only logged. Popup mode hides the view; otherwise a broadcast limited to this package
	 * carries the activity's token so its receiver accepts it. The status bar is released in both
	 * cases.
	 */
	public void dismiss(String pos) {
		PopupLog.ShowLog("Unlock_Screen: " + pos);
		if (blUsePopupWindow) {
			try {
				hideView();
			} catch (Exception e) {
				CustomLog.e(TAG, "ScreenLock=>dissmiss", e);
			}
		} else {
			Intent intent = new Intent("ScreenLockActivityUnlock");
			intent.setPackage(mContext.getPackageName());
			intent.putExtra(ScreenLockActivity.EXTRA_UNLOCK_TOKEN,
					ScreenLockActivity.UNLOCK_TOKEN);
			mContext.sendBroadcast(intent);
		}
		
		enableStatusBar();
	}

	/**
	 * True from the moment show is requested, before the window has been added.
	 */
	public boolean isShowing() {
		return viewAdded;
	}

}
