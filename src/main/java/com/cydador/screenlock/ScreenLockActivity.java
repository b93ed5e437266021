/*
 * Full-screen password screen used as the activity form of the lock. A correct password, or an
 * unlock broadcast carrying this process's token, marks it unlocked. Back is swallowed, and when
 * it pauses while the screen is on it broadcasts whether it was unlocked and finishes, so the
 * caller learns the outcome from that broadcast.
 */
package com.cydador.screenlock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.cydador.R;
import com.cydador.common.CustomLog;
import com.cydador.common.CydaDor;

import java.util.UUID;

/**
 * 锁屏界面
 */
public class ScreenLockActivity extends Activity implements View.OnClickListener {

	static final String EXTRA_UNLOCK_TOKEN = "UnlockToken";
	/**
	 * Random for each process, so only a sender that reads this field in the same process, such as
	 * ScreenLockCtrl.dismiss, passes the check in the receiver.
	 */
	static final String UNLOCK_TOKEN = UUID.randomUUID().toString();

	private EditText epasswd;
	private Button bok;
	private boolean checksuccess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_checkpwd);
		epasswd = (EditText) findViewById(R.id.editText1);
		bok = (Button) findViewById(R.id.button1);
		bok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String password = epasswd.getText().toString();
				if (CydaDor.checkPassword(password)) {
					// Set before finish() so the broadcast sent from onPause reports Unlocked as
					// true.
					checksuccess = true;
					finish();

				} else {
					// A wrong password just clears the field; there is no limit on attempts.
					epasswd.setText("");
				}
			}
		});
		initReceiver();

	}

	// 广播接收
	public void initReceiver() {
		BroadcastReceiver unlockReciver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// The action alone is not enough; the token extra must match as well.
				if ("ScreenLockActivityUnlock".equals(action)
						&& UNLOCK_TOKEN.equals(intent.getStringExtra(EXTRA_UNLOCK_TOKEN))) {
					checksuccess = true;
					CustomLog.i("ScreenLockActivity", "Activity解屏");
					// Calls onPause directly so the same screen-on check, result broadcast and
					// finish run as on a real pause.
					onPause();
				}
			}
		};
		IntentFilter filter = new IntentFilter("ScreenLockActivityUnlock");
		registerReceiver(unlockReciver, filter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming Back keeps it from closing the lock screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		Log.i("ScreenLockActivity", "onResume");
		Intent intent = new Intent("com.founder.safe.screenlock.ScreenLockActivity.onResume");
        sendBroadcast(intent);
		super.onResume();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		super.onPause();
		Log.i("ScreenLockActivity", "onPause");
		// 在Activity中默认进屏后会调用onPause，所以先判断屏幕是否开屏
		PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		boolean screenOn = false;
		// isScreenOn is used below API 20, isInteractive from 20 on.
		if (Build.VERSION.SDK_INT < 20) {
			screenOn = pm.isScreenOn();
		} else {
			screenOn = pm.isInteractive();
		}
		// With the screen off the activity is not finished, so the lock survives the screen going
		// dark.
		if (screenOn) {
			Intent intent = new Intent("com.founder.safe.screenlock.ScreenLockActivity.onpause");
			// Reports false when paused without a correct password, for example when another app
			// comes to the front.
			intent.putExtra("Unlocked", checksuccess);
			this.sendBroadcast(intent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {

	}

}
