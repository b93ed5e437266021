/*
 * Startup activity that keeps itself in the static gMainActivity and initialises KUtil. It then
 * sets up analytics and the time-control and tester hooks. RunAs starts the keep-alive and monitor
 * services, installs a default keyword filter, replaces it from a background thread, then opens
 * BrowserActivity and finishes. The static fields are shared with other classes and are set to
 * null in onDestroy. The back key goes through KUtil.DoTryExit, and parentLogout clears data and
 * returns to AccountActivity only while the stored activity reference is non-null.
 */
package com.cydador.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.quarador.share.KUtil;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.quaderel.keeplive.KeepLiveManager;
import com.quaderel.keeplive.KeepLiveService;
import com.quaderel.service.MonitorService;
import com.quaderel.service.MyTester;
import com.quaderel.time.DeviceTimeControl;
import com.cydador.R;
import com.cydador.childbrowser.BrowserActivity;
import com.cydador.common.CydaDor;
import com.cydador.contentfilter.KeyWorldsFilter;
import com.cydador.login.AccountActivity;

import org.json.JSONArray;

/**
 * 主界面
 * */
public class MainActivity extends FragmentActivity
{
	/**
	 * Filled from CydaDor.getMode() in onCreate; stays 0 until then.
	 */
	public static int iWorkMode = 0;

	public static MainActivity gMainActivity = null;

	public static Fragment homeFragment = null;

	public static JSONArray deviceList;

	// 自定义需要过滤的关键字
	public static KeyWorldsFilter filter;

	private static boolean isExit = false;

	/**
	 * 退出，释放内存函数
	 * */
	private void Clear()
	{
		// Once this has run, parentLogout does nothing because gMainActivity is null.
		gMainActivity = null;
		homeFragment = null;
		deviceList = null;
		filter = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_mainframe);

		Log.e("MainActivity", "MainActivity");
		Init(this);
		
		//当前设备时间控制
		DeviceTimeControl.OnTest(this);
		//测试收集设备信息
		MyTester.Test(getApplicationContext());
		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		AnalyticsConfig.enableEncrypt(true);
		// The mode is read after Init and just before RunAs; it stays 0 if onCreate never runs.
		iWorkMode = CydaDor.getMode();
		RunAs();
	}

	@Override
	protected void onDestroy()
	{
		Clear();
		super.onDestroy();
	}

	/** 
	 * 更新Activity数据并跳转到Browser
	 * 
	 */
	private void RunAs() 
	{
		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		DeviceTimeControl.OnTest(this);
		MyTester.Test(getApplicationContext());
		AnalyticsConfig.enableEncrypt(true);
		
		KeepLiveManager mLive = KeepLiveManager.getInstance();
		mLive.init(getApplicationContext());
		MonitorService.StartService(getApplicationContext(), KeepLiveService.class, "start");
		MonitorService.StartMonitorService(getApplicationContext(), "start");
		
		//加载默认关键字
		filter = KeyWorldsFilter.createDefault();
		
		//加载服务器关键字
		new Thread(new Runnable() {
			public void run() {
				// Runs off the main thread and replaces the default filter set just before it;
				// until this assignment finishes, readers see the default.
				filter = KeyWorldsFilter.create(MainActivity.this);
			}
		}).start();

		Intent intent = new Intent(MainActivity.this , BrowserActivity.class);
		startActivity(intent);
		// finish() leads to onDestroy, whose Clear sets the static fields to null; that includes
		// filter, unless the loader thread assigns it afterwards.
		finish();
	}

	/**
	 * 保存全局引用并初始化工具类
	 * */
	public static void Init(MainActivity aActivity)
	{
		gMainActivity = aActivity;
		KUtil.g_blInit = false;
		KUtil.Init(aActivity);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// 进入退出应用流程
		if (keyCode == KeyEvent.KEYCODE_BACK && KUtil.DoTryExit(this, false))
		{
			// Returning true consumes the back press; otherwise the default handling applies.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public static void DoExit(Activity activity)
	{
		activity.finish();
		// Ending the process after finish stops everything running in it, not just this activity.
		System.exit(0);
	}

	
	public static void parentLogout(){
		// Null once onDestroy has run, which the finish() in RunAs leads to.
		if(gMainActivity!=null){
			CydaDor.clearData();
			gMainActivity.startActivity(new Intent(gMainActivity,AccountActivity.class));
			gMainActivity.finish();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below so Umeng can track the session for this
		// activity.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void toast(String content){
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
	}
	
	private void paySuccessNotify(){
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
}
