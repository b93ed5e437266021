/*
 * Launch screen that, after a one-second delay, opens one of three activities. It opens GuideNav
 * when "first_pref" in "global" is unset or true. It opens DevicePolicyActivity when the password
 * is remembered, "checked" is true and both CydaDor keys are non-null, and AccountActivity
 * otherwise. Each branch finishes this activity after starting the next one.
 */
package com.cydador.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.cydador.R;
import com.cydador.common.CydaDor;
import com.cydador.login.AccountActivity;

/**
 * 欢迎页
 * 
 */
public class WelcomeActivity extends Activity {

	private SharedPreferences userInfoSp;
	private Handler mHandler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		
		final SharedPreferences globalSp = getSharedPreferences("global", Context.MODE_PRIVATE);
		if(globalSp.getBoolean("first_pref", true)) { // 全局(第一次安装)
			mHandler.postDelayed(new Runnable() {
				public void run() {
					// The flag is written only after the delay, so leaving within that second
					// shows the guide again on the next launch.
					globalSp.edit().putBoolean("first_pref", false).commit();
					startActivity(new Intent(WelcomeActivity.this, GuideNav.class));
					finish();
				}
			}, 1000);
		} else {
			userInfoSp = getSharedPreferences("userinfo", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
			String accountKey = CydaDor.getAccountKey();
			String terminalKey = CydaDor.getTerminalKey();
			// Logs only whether each key exists, never its value.
			System.out.println("AccountKey:"+(accountKey != null));
			System.out.println("TerminalKey:"+(terminalKey != null));
			boolean rememberPwd = userInfoSp.getBoolean("rememberPwd", false);
			// "checked" defaults to true, so unless false was stored, rememberPwd and the two keys
			// decide the route.
			boolean checked = userInfoSp.getBoolean("checked", true);		
			if(rememberPwd && checked && accountKey!=null && terminalKey!=null) {
				mHandler.postDelayed(new Runnable() {
					public void run() {
						startActivity(new Intent(WelcomeActivity.this, DevicePolicyActivity.class));
						finish();
					}
				}, 1000);
			} else {
				mHandler.postDelayed(new Runnable() {
					public void run() {
						startActivity(new Intent(WelcomeActivity.this, AccountActivity.class));
						finish();
					}
				}, 1000);
			}
		}
	}
}
