/*
 * Full-screen lock popup showing a countdown, a hidden password row and a panel of call buttons.
 * startLockTimerTask runs a one-second Timer whose thread computes the remaining time from
 * lockEndTime and TimeControler's clock and posts the text to ScreenLockCtrl's main handler. The
 * lock ends through a correct password or when time runs out; both paths reset the lock force-run
 * flag and ask TimeControler to unlock on the main thread. Dismissing the popup stops the timer.
 */
package com.cydador.screenlock;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.quaderel.control.TimeControler;
import com.quaderel.service.PhoneMgr;
import com.cydador.R;
import com.cydador.common.CydaDor;

import java.util.Timer;
import java.util.TimerTask;

class ScreenLockPopupWindow extends PopupWindow {
	/**
	 * Written by setLockMessage on the caller's thread and read on the timer thread at each tick.
	 */
	private long lockEndTime;
	private Context mContext;
	private TextView tvRemindtime;
	private TextView tvRemindword;
	private LinearLayout llPassword;
	private EditText edtPassword;
	private TextView tvOpen;
	private LinearLayout llCallPhone;
	private TextView tvPhoneForParent;
	private TextView tvPhoneFor110;
	private TextView tvPhoneFor120;
	private TextView tvPhoneFor119;
	private LinearLayout llCallPhoneOpen;
	private LinearLayout llLockOpen;
	private String strHour = "";
	private String strMinite = "";
	private String strSecond = "";
	private String lockMessage;
	private Long showtime;
	private TimerTask task;
	private Timer timer;
	private ScreenLockCtrl mScreenLockCtrl;
	int clickCount = 0;
	long lastClickTime = 0;

	public ScreenLockPopupWindow(Context context,
			ScreenLockCtrl screenLockCtrl) {
		super(context);
		mContext = context;
		mScreenLockCtrl = screenLockCtrl;
		initView();
		initPopWindow();
	}

	/**
	 * 设置弹出窗口属性
	 */
	private void initPopWindow() {
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable so the password field can take keyboard input; with outside touch off, a tap
		// outside does not dismiss it.
		setFocusable(true);
		setBackgroundDrawable(null);
		setOutsideTouchable(false);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		update();
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// Every dismissal, including the one from ScreenLockCtrl.hideView, stops the
				// countdown timer.
				stopLockTimerTask();
			}
		});
	}

	/** 加载布局 */
	private void initView() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.layout_pop_screen_lock, null);
		setContentView(view);
		tvRemindtime = (TextView) view
				.findViewById(R.id.tv_pop_screen_lock_remindtime);
		tvRemindword = (TextView) view
				.findViewById(R.id.tv_pop_screen_lock_remindword);
		llPassword = (LinearLayout) view
				.findViewById(R.id.ll_pop_screen_lock_password);
		edtPassword = (EditText) view
				.findViewById(R.id.edt_pop_screen_lock_password);
		tvOpen = (TextView) view.findViewById(R.id.tv_pop_screen_lock_open);
		llCallPhone = (LinearLayout) view
				.findViewById(R.id.ll_pop_screen_lock_phone);
		tvPhoneForParent = (TextView) view
				.findViewById(R.id.tv_pop_screen_lock_phone_parent);
		tvPhoneFor110 = (TextView) view
				.findViewById(R.id.tv_pop_screen_lock_phone_110);
		tvPhoneFor120 = (TextView) view
				.findViewById(R.id.tv_pop_screen_lock_phone_120);
		tvPhoneFor119 = (TextView) view
				.findViewById(R.id.tv_pop_screen_lock_phone_119);
		llCallPhoneOpen = (LinearLayout) view
				.findViewById(R.id.ll_pop_screen_lock_call_click);
		llLockOpen = (LinearLayout) view
				.findViewById(R.id.ll_pop_screen_lock_open_click);
		llLockOpen.setOnClickListener(mClickListener);
		tvOpen.setOnClickListener(mClickListener);
		llCallPhoneOpen.setOnClickListener(mClickListener);
		tvPhoneForParent.setOnClickListener(mClickListener);
		tvPhoneFor110.setOnClickListener(mClickListener);
		tvPhoneFor120.setOnClickListener(mClickListener);
		tvPhoneFor119.setOnClickListener(mClickListener);

	}

	/** 点击键监听事件 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.tv_pop_screen_lock_open:
				onUserUnlock();
				break;
			case R.id.tv_pop_screen_lock_phone_parent:
				// The parent's number comes from CydaDor; the other three buttons dial fixed
				// numbers.
				PhoneMgr.callPhone(mContext, CydaDor.getPhoneNumber());
				break;
			case R.id.tv_pop_screen_lock_phone_110:
				PhoneMgr.callPhone(mContext, "110");
				break;
			case R.id.tv_pop_screen_lock_phone_120:
				PhoneMgr.callPhone(mContext, "120");
				break;
			case R.id.tv_pop_screen_lock_phone_119:
				PhoneMgr.callPhone(mContext, "119");
				break;
			// Toggles the call panel and always hides the password row, so these two toggles never
			// leave both open.
			case R.id.ll_pop_screen_lock_call_click:
				if (llCallPhone.getVisibility() == View.VISIBLE)
					llCallPhone.setVisibility(View.INVISIBLE);
				else
					llCallPhone.setVisibility(View.VISIBLE);
				llPassword.setVisibility(View.INVISIBLE);

				break;
			case R.id.ll_pop_screen_lock_open_click:
				 // Mirror of the case above: hides the call panel, then toggles the password row.
				 llCallPhone.setVisibility(View.INVISIBLE);
				 if(llPassword.getVisibility() == View.VISIBLE)
					 llPassword.setVisibility(View.INVISIBLE);
				 else
					 llPassword.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	/** 开始运行 */
	public void startLockTimerTask() {
		// Both panels start hidden each time the lock is shown.
		llCallPhone.setVisibility(View.INVISIBLE);
		llPassword.setVisibility(View.INVISIBLE);
		// Cancelling an earlier timer first keeps a single countdown running when the lock is
		// shown again.
		stopLockTimerTask();
		timer = new Timer("getMonitorTime");
		task = new TimerTask() {
			@Override
			public void run() {
				showLockTimeMessage();
			}
		};
		// First tick runs at once, then every 1000 ms, on the Timer's own thread.
		timer.schedule(this.task, 0, 1000);
	}

	/** 停止运行 */
	public void stopLockTimerTask() {
		// Can be called repeatedly; after the first call both fields are null and nothing further
		// happens.
		if (task != null) {
			task.cancel();
			task = null;
		}
		if (timer != null) {
			timer.purge();
			timer.cancel();
			timer = null;
		}
	}

	/** 用户解锁 */
	private void onUserUnlock() {
		// On success: clear the field, reset the lock force-run flag, unlock, then let
		// TimeControler recheck the run mode. A wrong password shows a toast and clears the field.
		if (CydaDor.checkPassword(getPassword())) {
			setPassword("");
			TimeControler.ResetForceRunFlag(CydaDor.RUNFLAG_LOCK);
			doUnlock("User unlock");
			TimeControler.OnUnlockCheckRunMode();
		} else {
			Toast.makeText(mContext, "密码错误", Toast.LENGTH_LONG).show();
			edtPassword.setText("");
		}
	}

	/** 解锁 */
	private void doUnlock(final String pos) {
		// Posted to the main handler because this is also reached from the timer thread when time
		// runs out.
		mScreenLockCtrl.mHandler.post(new Runnable() {
			@Override
			public void run() {
				TimeControler.UnlockScreen(pos);
			}
		});
		// Cancelling from inside the timer's own task is allowed; the current tick finishes and no
		// more run.
		stopLockTimerTask();
	}

	/** 设置密码 */
	private void setPassword(String value) {
		edtPassword.setText(value);
		Selection.setSelection(edtPassword.getEditableText(), edtPassword
				.getEditableText().length());
	}

	/** 获取密码 */
	private String getPassword() {
		Editable text = edtPassword.getText();
		// An empty string replaces a null editable, so checkPassword is never given null.
		return text == null ? "" : text.toString();
	}

	/** 设置锁屏锁屏提示文字及解锁时间 */
	public void setLockMessage(String lockMessage, long lockEndTime) {
		this.lockEndTime = lockEndTime;
		this.lockMessage = lockMessage;
	}

	/** 显示提示文字及解锁时间 */
	private void showLockTimeMessage() {
		// Remaining milliseconds, split below into hours, minutes and seconds. Example: 3725000
		// gives hour 1, leaves 125000, gives minute 2, leaves 5000, gives second 5, shown as
		// 01:02:05.
		showtime = lockEndTime - TimeControler.GetCurTime();
		if (showtime != null && showtime >= 0) {
			long hour = showtime / (1000 * 60 * 60);
			showtime = showtime - showtime / (1000 * 60 * 60)
					* 1000 * 60 * 60;
			long minite = showtime / (1000 * 60);
			showtime = showtime - showtime / (1000 * 60)
					* 1000 * 60;
			long second = showtime / 1000;
			// Values below 10 get a leading zero; hours of 100 or more print in full.
			if (hour == 0 || hour / 10 == 0)
				strHour = "0" + hour;
			else
				strHour = hour + "";
			if (minite == 0 || minite / 10 == 0)
				strMinite = "0" + minite;
			else
				strMinite = minite + "";
			if (second == 0 || second / 10 == 0)
				strSecond = "0" + second;
			else
				strSecond = second + "";
			// Text views change only on the main thread; the timer thread just fills the string
			// fields first.
			mScreenLockCtrl.mHandler.post(new Runnable() {

				@Override
				public void run() {
					tvRemindword.setText(lockMessage);
					tvRemindtime.setText(strHour + ":" + strMinite + ":"
							+ strSecond);
				}
			});
		} else {
			// A remaining time of exactly 0 still shows 00:00:00; this branch starts at the first
			// negative value. After the run-mode check the time is read again, and only if it is
			// still zero or less is the lock flag reset and the screen unlocked.
			TimeControler.CheckRunMode(false);
			showtime = lockEndTime - TimeControler.GetCurTime();
			if (showtime <= 0) {
				TimeControler.ResetForceRunFlag(CydaDor.RUNFLAG_LOCK);
				doUnlock("Time finish");
			}
		}
	}
}
