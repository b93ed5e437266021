/*
 * Splash screen that waits 2000 ms and then opens GuideNav on first launch or MainActivity
 * otherwise. First launch is read from the boolean key "first_pref" in the "global" preferences
 * file, which defaults to true. That flag is set to false right before the delayed message is
 * sent, so the guide is shown only once. The timing goes through a Handler whose messages carry
 * GO_GUIDE or GO_HOME.
 */
package com.cydador.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quarador.share2.CommonActivity;
import com.cydador.R;

/**
 * 启动界面，显示图片后跳转到引导页或主界面
 */
public class Welcome extends CommonActivity
{
	 
 
	private static final int GO_GUIDE = 1001;	//静态变量
	private static final int GO_HOME = 1000;
	private static final long SPLASH_DELAY_MILLIS = 2000;
	/**
	 * This is the key name inside the "global" file, not a preferences file name.
	 */
	public static final String SHAREDPREFERENCES_NAME = "first_pref";	//软件第一次使用的标志

	/**
	 * Starts false, so onCreate takes the preference branch.
	 */
	private boolean blSkip = false;
	
	public static void WriteNavFlag() {
	}

	/**
	 * Created in a field initializer on the main thread, so handleMessage runs on the UI thread.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what){			//向UI线程传递消息，发送动作标识
				case GO_GUIDE:
					goGuide();	//跳转到引导界面
					break;
				case GO_HOME:
					goHome();	//跳转到主页
					break;
			}
			super.handleMessage(msg);
		}
	};

	public Welcome()//构造函数
	{
		layoutID = R.layout.welcome;	//布局
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		if(blSkip){
			goHome();
		}else{
			SharedPreferences preferences = getSharedPreferences("global", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);		//实例化SharedPreferences
			boolean first = preferences.getBoolean(SHAREDPREFERENCES_NAME, true);		//取得键值
			if (first)	//如果是第一次启动，去导航页
			{
				// The commit writes before the delay starts, so if the app is closed during the 2
				// s, the next launch goes home rather than to the guide.
				getSharedPreferences("global", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).edit().putBoolean(SHAREDPREFERENCES_NAME, false).commit();	//写入键值
				mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);		//发送动作标识
			}else{
				mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);	
			}
		}
	}

	//显示图片后运行
	private void goGuide(){
		StartActivity(GuideNav.class,true);		//跳转到指定Activity
	}
	private void goHome(){
		QuitFullScreen();
		StartActivity(MainActivity.class,true);		//跳转到指定Activity
	}
}
