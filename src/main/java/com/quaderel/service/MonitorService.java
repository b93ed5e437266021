package com.quaderel.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.cydador.common.CustomLog;
import com.cydador.common.CydaDor;
import com.info.Const;
import com.quaderel.control.MainSchedule;
import com.quaderel.log.PopupLog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 监控服务: 在自己的进程中运行MainSchedule。
 * 动作: start/Start 启动监控, unbind 解除绑定, addlog 显示/隐藏日志窗口, ClearTime 清除今天的使用时间
 */
public class MonitorService extends Service {
	private static final String TAG = "MonitorService";
	/** 正在执行的工作数 */
	public static AtomicInteger g_MainCount = new AtomicInteger(0);
	public static boolean ringingAndvibrateing = false;
	private boolean started = false;

	public static void StartMonitorService(Context context, String action) {
		StartService(context, MonitorService.class, action);
	}

	public static void StopMonitorService(Context context) {
		context.stopService(new Intent(context, MonitorService.class));
	}

	public static void StartService(Context context, Class<?> cls, String action) {
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		context.startService(intent);
	}

	/** 退出登录时浏览器发出 com.cydador.EXIT_SERVICE */
	private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			stopSelf();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		MainSchedule.Init(this);
		registerReceiver(exitReceiver, new IntentFilter("com.cydador.EXIT_SERVICE"));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent == null || intent.getAction() == null ? "start" : intent.getAction();
		CustomLog.i(TAG, "action: " + action);
		if ("start".equalsIgnoreCase(action)) {
			if (!started && Const.blStartService && CydaDor.getAccountKey() != null) {
				started = true;
				MainSchedule.Start();
			}
		} else if ("unbind".equals(action)) {
			CydaDor.clearAccountData();
			MainSchedule.StopAndExit(0);
			started = false;
			stopSelf();
		} else if ("addlog".equals(action)) {
			PopupLog.Init(this);
			PopupLog.SwitchShowLog();
		} else if ("ClearTime".equals(action)) {
			MainSchedule.ClearTime();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(exitReceiver);
		if (started)
			MainSchedule.StopAndExit(0);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
