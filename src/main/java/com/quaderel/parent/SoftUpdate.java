/*
 * Checks for a newer APK and installs it. checkUpdate downloads the update JSON on a worker thread
 * and posts its "child" object to mHandler. On the handler's thread, checkVersion saves that
 * object and shows an UpdateView when the installed version code is below buildno; the view is
 * forced when the code is below limitbuildno. startDownload fetches each flagged slot of the
 * three-slot arrays on a worker thread and reports progress through DOWN_PROGRESS messages.
 * DOWN_APK then closes the view and opens the package installer on the saved file. showUpdateView
 * fills and flags only slot 0.
 */
package com.quaderel.parent;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.quarador.share.KHttp;
import com.cydador.common.AppUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoftUpdate implements KHttp.DownloadProgressNotify {

	private final String		UPDATE_CHECKVERSION_URL = "http://updates.example/data/res/android/update.json";	// 检查更新地址
	private final String		UPDATE_SAVENAME = "/download/new_child.apk";	// 保存文件名
	private final int			CHECK_VERSION = 115;	// 检查版本

	private final int			DOWN_APK = 116;	// 下载安装包

	private final int			DOWN_PROGRESS = 117;
	
	private Context				mContext;
	
	public SoftUpdate(Context context){
		this.mContext 	= context;
	}
	
	/**
	 * 检测更新版本
	 */
	public void checkUpdate(){
		new Thread(checkVersionRunnable).start();
	}
	
	private Runnable checkVersionRunnable = new Runnable() {
		
		@Override
	    public void run() {
			// A null result or a missing "child" key means no message is posted and nothing is
			// shown.
			JSONObject jsonObj = KHttp.DownloadJson(UPDATE_CHECKVERSION_URL);
			try {
				if(jsonObj != null){
					JSONObject json = jsonObj.getJSONObject("child");
					Message msg = mHandler.obtainMessage(CHECK_VERSION);
					msg.obj = json;
					mHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};
	
	public void checkVersion(final JSONObject json){
		// optInt gives 0 for a missing key, so without buildno no update is ever shown.
		int newVersionCode = json.optInt("buildno");
		int limitVersionCode = json.optInt("limitbuildno");
		
		int versionCode = AppUtil.getVersionCode(mContext);
		
		String versionName = json.optString("version");
		
		// Saves the new code and the raw JSON even when no update is shown, so
		// showUpdateView(JSONObject) can rebuild the view later.
		SharedPreferences mSp = mContext.getSharedPreferences("browser_settings",Context.MODE_PRIVATE);
		mSp.edit().putInt("newVersionCode", newVersionCode).putString("versionUpdateJson"
				, json.toString()).commit();
		// For example, installed 40 and buildno 45 shows the view; with limitbuildno 42 it is
		// forced, and with 38 it is optional.
		if(versionCode < newVersionCode){		//版本不是最新
			if(versionCode < limitVersionCode){	//强制更新
				showUpdateView(versionName,newVersionCode,true,json);
			}else{
				showUpdateView(versionName,newVersionCode,false,json);
			}
		}
	}
	
	UpdateView	updateView;
	
	/**
	 * Checks only limitbuildno, not buildno; a missing "version" key throws and no view is shown.
	 */
	public void showUpdateView(JSONObject json){
		try {
			String versionName = json.getString("version");
			int limitVersionCode = json.optInt("limitbuildno");
			int versionCode = json.optInt("buildno");
			if(AppUtil.getVersionCode(mContext) < limitVersionCode){
				showUpdateView(versionName, versionCode,true,json);
			}else{
				showUpdateView(versionName,versionCode,false,json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	} 

	/**
	 * Resets the download state to one slot: only index 0 is flagged, and the total count is 1.
	 */
	public void showUpdateView(String versionName,int versionCode,boolean blForce,JSONObject json){
		int size = json.optInt("size");
		urlDownLoads[0] = json.optString("url");
		downloadFlag[0] = true;
		downloadFlag[1] = false;
		downloadFlag[2] = false;
		
		saveFiles[0] = Environment.getExternalStorageDirectory()+UPDATE_SAVENAME;
		totalResSize = size;
		totalResCount = 1;

		StringBuffer sb = new StringBuffer();
		sb.append(String.format("最新版本: %s(%s)", versionName, versionCode));
		if (size != 0) {
			sb.append("\n新版本大小: ");
			// The size is split into units of 1024 with two decimals: 2560 gives 2 and
			// (512*100/1024)=50, shown as "2.50M".
			sb.append(String.format("%01d.%02dM", size/1024, (size-size/1024*1024)*100/1024));
		}
		sb.append("\n\n更新内容：");
		
		try {
			JSONArray msgs = json.getJSONArray("whatsnew");
			for (int i=0; i<msgs.length(); i++) {
				String message = msgs.optString(i);
				// optString gives an empty string for missing entries, and these are skipped.
				if (!message.isEmpty()) {
					sb.append("\n");
					sb.append(message);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		updateView = new UpdateView(mContext);
		updateView.showUpdateApp(this, "发现新版本", sb.toString(), blForce);
		
		
	}
	
	public void startDownload(){
		new Thread(downloadRunnable).start();
	}
	
	String[]	urlDownLoads = new String[3];
	String[]	saveFiles = new String[3];
	int[]		localResVer = new int[3];	// 本地版本
	int[]		newResVer = new int[3];	// 服务器最新版本
	int[]		newResSize = new int[3];
	boolean[]	downloadFlag = new boolean[3];

	int			totalResSize;
	int			totalResCount;
	
	long		downloadSize;
	/**
	 * Static, so every instance shares it; it is reset at the start of each download run.
	 */
	static int	last_percent = 0;
	
	private Runnable downloadRunnable = new Runnable() {
		
		@Override
		public void run() {
			int ret;
			
			last_percent = 0;
			downloadSize = 0;
			for (int i=0; i<3; i++) {
				if (downloadFlag[i]) {
					String saveFile = saveFiles[i];
					File file = new File(saveFile);
					File filePath = file.getParentFile();
					if (!filePath.exists()) {
						filePath.mkdirs();
					}
					// The download name is "down_" plus the target file name; a negative result
					// stops the run with progress -1, and DOWN_APK is never sent.
					ret = KHttp.DownloadFileEx(saveFile, urlDownLoads[i], "down_"+file.getName(), SoftUpdate.this);
					if (ret < 0) {
						sendProgressMessage(-1);
						return;
					}
					// Adds the slot's expected size, so progress for later slots starts from the
					// running total.
					downloadSize += newResSize[i];
				}
			}
			mHandler.sendEmptyMessage(DOWN_APK);
		}
	};
	
    class APKDownloadNotify implements KHttp.DownloadProgressNotify {
		
		@Override
		public void OnDownload(long size, long max_size) {
			int percent;
			// Reports 20 percent when the total size is unknown.
			if (max_size == 0)
				percent = 20;
			else
				percent = (int)(size*100/max_size);
			if (percent != last_percent) {
				last_percent = percent;
				sendProgressMessage(percent);
			}
				
		}
	}
	
	public void afterDownFile(){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Opens the same path that showUpdateView stored in saveFiles[0].
		intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), UPDATE_SAVENAME)), 
				"application/vnd.android.package-archive");
		mContext.startActivity(intent);
	};
	
	public void OnDownload(long size, long max_size) {
		int percent;
		
		long curSize = downloadSize;
		// Bytes are divided by 1000 to match the units of totalResSize: with a total of 2560,
		// 1,280,000 bytes gives 1280, which is 50 percent.
		size /= 1000;
		curSize += size;

		if (totalResSize <= 0)
			percent = 20;
		else
			percent = (int)(curSize*100/totalResSize);
		// Messages go out only when the percent changes, and values are capped at 100.
		if (percent != last_percent) {
			if (percent >= 100)
				percent = 100;
			last_percent = percent;
			sendProgressMessage(percent);
		}
	}

	/**
	 * Created on the thread that builds SoftUpdate, so UpdateView calls and the installer launch
	 * run there.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case CHECK_VERSION:
				checkVersion((JSONObject) msg.obj);
				break;
			case DOWN_APK:
				// Closes the progress view before starting the installer activity.
				updateView.Dismiss();
				afterDownFile();
				break;
			case DOWN_PROGRESS:
				Bundle bundle = msg.getData();
				int		percent = bundle.getInt("progress");
				updateView.showProgress(percent);
				break;
			}
			return false;
		}
		
	});
	
	/**
	 * The percent travels in the message Bundle under "progress"; -1 signals a failed download.
	 */
	private void sendProgressMessage(int percent) {
		Message	m = mHandler.obtainMessage(DOWN_PROGRESS);
		Bundle b = new Bundle();
		b.putInt("progress", percent);
		m.setData(b);
		mHandler.sendMessage(m);
	}
}
