package com.quaderel.keeplive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cydador.common.CydaDor;
import com.cydador.service.AbService;
import com.quaderel.service.MonitorService;

/** 保活服务: 每次启动时检查监控服务，没有运行就重新启动它 */
public class KeepLiveService extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (CydaDor.getAccountKey() != null
				&& !AbService.IsServiceRunning(this, MonitorService.class.getName()))
			MonitorService.StartMonitorService(this, "start");
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
