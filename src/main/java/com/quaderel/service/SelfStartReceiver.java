package com.quaderel.service;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydador.common.CydaDor;

public class SelfStartReceiver extends DeviceAdminReceiver{

	@Override
	public void onReceive(Context mContext, Intent intent) {
		if(CydaDor.getAccountKey()!=null){
			Intent intentServer = new Intent();
			intentServer.setClass(mContext, MonitorService.class);
			intentServer.setAction("start");
			mContext.startService(intentServer);
		}
	}

}
