package com.quaderel.service;

import android.content.Context;

import cn.dalnozo.http.HttpUtils;

import com.quaderel.control.MainSchedule;
import com.quaderel.time.AppUseTime;
import com.quaderel.utils.PackageInfoUtils;
import com.cydador.common.CustomLog;
import com.cydador.common.CydaDor;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Task-实体，根据tasktype执行对应的操作
 */
public class TaskEntity implements Runnable{
	public static final String TAG = "TaskEntity";
	private JSONObject json;
	private Context mContext;
	public TaskEntity(Context context, JSONObject json){
		this.json = json;
		mContext = context;
	}

	@Override
	public void run() {
		String taskType = json.optString("tasktype");
		if("uploadappicon".equals(taskType)){//上传ICON
			String packageName = json.optString("taskinfo");
			PackageInfoUtils.uploadAppicon(mContext, packageName);
		}else if ("accountchanged".equals(taskType)) {
			try {
				HttpResponse response = HttpUtils.get("http://app.service.example/AppServer/Account/getaccount?key="
						+ CydaDor.getAccountKey(), null, null);
				String responseText = EntityUtils.toString(response
						.getEntity());
				JSONObject json = new JSONObject(responseText);
				if ("0".equals(json.optString("error"))) {// 判断获取是否成功
					JSONObject data = json.optJSONObject("data");
					String account = data.optString("userName");
					String passwd = data.optString("userPass");
					mContext.getSharedPreferences("userinfo",
							Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).edit()
							.putString("phone_number", account)
							.putString("passwd", passwd).commit();
				} else {
					CustomLog.e(TAG, "失败!error=" + json.optString("error"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				CustomLog.e(TAG, "更新账号信息失败！", e);
			}
		}else if("unbind".equals(taskType)){//解除绑定
			MonitorService.StartMonitorService(mContext, "unbind");
		} else if ("blackapp".equals(taskType)) {
			CustomLog.i(TAG, "更新APP黑名单");
			AppUseTime.GetAppLockMgr().UpdateAppBlackList();
		} else if ("blackurl".equals(taskType)) {
			CustomLog.i(TAG, "更新URL黑名单");
			MainSchedule.SendBroadcastToChild("com.quaderel.blackurl.modify");
		}
	}

}
