/*
 * Checks that SelfStartReceiver is an active device admin before opening BrowserActivity. If it is
 * already active, the browser opens at once. Otherwise the system activation screen opens with
 * request code 0, and onActivityResult continues from there; when activation is declined it shows
 * a toast and opens the browser one second later. If launching the activation screen throws, the
 * browser opens without this activity finishing.
 */
package com.cydador.main;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.quaderel.service.SelfStartReceiver;
import com.cydador.childbrowser.BrowserActivity;

/**
 * 激活设备管理器，跳转到请求界面
 */
public class DevicePolicyActivity extends Activity{

	/**
	 * Identifies the SelfStartReceiver receiver that is checked and activated as device admin.
	 */
	private ComponentName mComponentName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
		// Built before the check because startDevicePolicy puts the same component into its
		// intent.
		mComponentName = new ComponentName(this, SelfStartReceiver.class);             
		if (!devicePolicyManager.isAdminActive(mComponentName)) {
			try{
				startDevicePolicy();
			}catch (Exception e) {
				e.printStackTrace();
				// Unlike startBrowserActivity, this path does not call finish(), so this activity
				// stays on the back stack.
				Intent intent = new Intent(this,BrowserActivity.class);
				startActivity(intent);
				Toast.makeText(this, "您的设备管理器出现异常!", Toast.LENGTH_LONG).show();
			}
		} else {
			startBrowserActivity();
		}

	}

	/**
	 * 开启设备管理器
	 */
	private void startDevicePolicy() {
		// 通过这个意图，可以直接跳转到请求权限的界面
		Intent mIntent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
		mIntent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mComponentName);
		mIntent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "为能保证软件的功能全部发挥，请点击激活");
		// Request code 0 must match the case handled in onActivityResult.
		startActivityForResult(mIntent, 0);
	}

	/**启动主Activity
	 */
	private void startBrowserActivity() {
		Intent intent = new Intent(this,BrowserActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 处理设备管理器激活结果，未激活时提示后延迟跳转
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		
		case 0:
			if (resultCode == Activity.RESULT_OK) { // 激活设备
				startBrowserActivity(); 
				
			}else{
				Toast.makeText(this, "您未激活设备管理器,将影响部分功能使用!", Toast.LENGTH_LONG).show();
				// The Handler is created on the main thread, so the Runnable runs there 1000 ms
				// later and then finishes this activity.
				new Handler().postDelayed(new Runnable(){
					public void run() {
						startBrowserActivity();
					}
				} , 1000);
			}
			break;

		default:
			break;
		}
	}

	
	
	
}
