/*
 * Checks a JSON endpoint for a newer build of the app, offers it in a dialog, downloads the APK
 * with notification progress and starts the package installer. One shared instance, selfUpdate,
 * holds the activity and the fetched version data. Worker threads do the network work and post
 * Bundles tagged by "action" to the static handler, which calls back into that instance on the
 * handler's thread. InitAutoUpdate must run before CheckUpdate, since it creates the instance and
 * sets the URL, the type key and the save path.
 */
package com.quarador.share2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.quarador.share0.KHttp;
import com.quarador.share0.KUtil;
import com.cydador.R;

import java.io.File;

import org.json.JSONObject;

public class SoftUpdate implements KHttp.DownloadProgressNotify{
	/**
	 * Action codes carried in each message Bundle under "action", so the handler knows which step
	 * to run.
	 */
	public static final int CHECK_VERSION = 115;
	public static final int DOWN_APK = 116;
	public static final int DOWN_PROGRESS = 117;
	/**
	 * Path relative to external storage, set by InitAutoUpdate; for example, type "demo" gives
	 * "/download/new_demo.apk".
	 */
	public static String UPDATE_SAVENAME;
	public static String UPDATE_CHECKVERSION_URL;
	public static SoftUpdate selfUpdate = null;
	public static String STR_TYPE = "unknown";
	
	/**
	 * Is 0 until the first check, then 1 for the silent check started by InitAutoUpdate or 2 for a
	 * user-requested check, which also shows the "up to date" and failure messages.
	 */
	private static int startup=0;
	
	Activity ownerActivity;
    /**
     * Repeat calls reuse the existing instance but overwrite the URL, type and save path; a check
     * starts only while startup is still 0.
     */
    public static void InitAutoUpdate(Activity ownerActivity,String str_type, String update_json_url){
		if(SoftUpdate.selfUpdate==null)
			SoftUpdate.selfUpdate = new SoftUpdate();
    	UPDATE_CHECKVERSION_URL = update_json_url;
    	STR_TYPE = str_type;
    	SoftUpdate.UPDATE_SAVENAME = "/download/new_"+STR_TYPE+".apk";
    	if(startup==0)
    		CheckVersion(ownerActivity,1);
    }   
    
    public static void CheckUpdate(Activity ownerActivity){
    	CheckVersion(ownerActivity,2);
    }
    
    /**
     * This parameter shadows the static startup field; doCheckVersion copies it there.
     */
    private static void CheckVersion(Activity ownerActivity, int startup){
    	selfUpdate.ownerActivity = ownerActivity;
    	selfUpdate.doCheckVersion(startup);
    }
    
    private void doCheckVersion(int _startup){
    	startup = _startup;
    	new Thread(checkVersionRunnable).start();    	
    }
	
	private String newversion = "0";
    private String url = "";
    boolean blForceUpdate = false;
    
    private Runnable checkVersionRunnable = new Runnable(){
		@Override
		public void run(){
			// Runs on a worker thread, and the result is always sent as a CHECK_VERSION message;
			// when the download or parsing fails the Bundle has no version key, which checkVersion
			// treats as failure.
			JSONObject jsonObj = KHttp.DownloadJson(UPDATE_CHECKVERSION_URL);
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putInt("action", CHECK_VERSION);
			if(jsonObj!=null){
				try{
					// Expects an object keyed by STR_TYPE holding the string fields version, url
					// and limitversion; a missing field stops the copying there, so the keys after
					// it stay absent.
					JSONObject json = jsonObj.getJSONObject(STR_TYPE);
					data.putString("version",json.getString("version"));
					data.putString("url",json.getString("url"));
					data.putString("limitversion",json.getString("limitversion"));
				}catch(Exception ex){
					
				}
			}
			msg.setData(data);
			handler.sendMessage(msg);
		}
    };
    
	/**
	 * Compares dotted versions part by part, so 1.10 < 2.0; a missing part counts as 0 and a
	 * part's non-digit tail (1.2beta) is ignored.
	 */
	static int compareVersion(String a, String b){
		String[] pa = a.split("\\."), pb = b.split("\\.");
		// The loop runs to the longer length, so "1.2" and "1.2.0" compare equal, and "1.10"
		// against "1.9" returns 10 - 9 = 1.
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int d = versionPart(pa, i) - versionPart(pb, i);
			if (d != 0)
				return d;
		}
		return 0;
	}

	private static int versionPart(String[] parts, int i){
		// The pattern \D.* removes everything from the first non-digit on, so "rc1" yields an
		// empty string, which counts as 0.
		String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	public static String getVerName(){
		return KUtil.getVerName();
	}
    
    /**
     * Runs on the handler thread with the CHECK_VERSION Bundle. If the installed version is below
     * limitversion, the forced dialog is shown and the normal comparison is skipped; otherwise an
     * update is offered only when the server version is strictly greater. For example, installed
     * 1.3 with limit 1.5 and server 2.0 is forced, while installed 1.6 gets an optional offer.
     * Failure and "up to date" messages are suppressed during the silent startup check (startup
     * 1).
     */
    public void checkVersion(Bundle data){
    	newversion = data.getString("version");
    	url = data.getString("url");
    	String limitversion = data.getString("limitversion");
		String verName = getVerName();
		if(newversion==null){
			if(startup!=1){
				KUtil.ToastNotifyMessage("从服务器获取版本信息失败");				
			}
		}
		else{
			if(limitversion!=null){
				if(compareVersion(verName, limitversion)<0){
					doNewVersionUpdate(true);
					return;
				}
			}
			if (compareVersion(newversion, verName) > 0) {
				doNewVersionUpdate(false);						
			}
			else {
				if(startup!=1)
					notNewVersionShow();
			}
		}
    }
    
    // 提示当前为最新版本
    private void notNewVersionShow() {
    	String verName = getVerName();
    	StringBuffer sb = new StringBuffer();
    	sb.append("当前版本:");
    	sb.append(verName);
    	sb.append(",已是最新版,无需更新!");
    	Dialog dialog = new AlertDialog.Builder(ownerActivity).setTitle("软件更新").setMessage(sb.toString())
    	// 设置内容
    	.setPositiveButton("确定",// 设置确定按钮
    	new DialogInterface.OnClickListener(){
    		@Override
    		public void onClick(DialogInterface dialog, int which){
    			// 点击"确认"按钮之后，关闭对话框
    			dialog.dismiss();
    		}
    	}).create();// 创建
    	// 显示对话框
    	dialog.show();
    }
	
    
	// 提示软件更新
	private void doNewVersionUpdate(boolean blForce){
		// The positive button starts the download on a new thread; with blForce there is no cancel
		// button and the dialog can't be dismissed with back.
		String verName = getVerName();
		StringBuffer sb = new StringBuffer();
		sb.append("当前版本:");
		sb.append(verName);
		sb.append(", 发现新版本:");
		sb.append(newversion);
		if(blForce)
			sb.append(", 需要更新。");
		else
			sb.append(", 是否更新?");
		AlertDialog.Builder builder = new AlertDialog.Builder(ownerActivity).setTitle("软件更新").setMessage(sb.toString())
		// 设置内容
		.setPositiveButton("现在更新",// 设置确定按钮
		new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){
				// 开始下载更新文件
				new Thread(downAPKRunnable).start();							
			}
		});
		if(!blForce){
			builder.setNegativeButton("暂不更新",// 设置取消按钮
			new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int whichButton){
					dialog.dismiss();
				}
			});		
		}
		else{
			// Kept for the retry after a failed download and for update(), which finishes the
			// activity once the installer has been started.
			blForceUpdate = true;
			builder.setCancelable(false);
		}
		AlertDialog dialog = builder.create();
		// 显示对话框
		dialog.show();
	}
	
	/**
	 * One id is shared by the download-start notice and every progress update, so each notify
	 * replaces the previous one and a single cancel removes it.
	 */
	static final int DOWNLOAD_NOTIFY_ID = 17185;
	/**
	 * Called on the handler thread for each DOWN_PROGRESS message; the notification is ongoing and
	 * not auto-cancelled, so it stays until it is cancelled by id.
	 */
	void ShowNotify(String msg){
		 NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ownerActivity);
		 mBuilder.setAutoCancel(false)
			.setContentTitle("学龄宝")
		    .setContentText(msg)
		    .setSmallIcon(R.drawable.ic_launcher).setOngoing(true);

		// Build the notification object with the Builder
		Notification notification = mBuilder.getNotification();
		NotificationManager notifyMgr = (NotificationManager) ownerActivity.getSystemService(Context.NOTIFICATION_SERVICE);
		notifyMgr.notify(DOWNLOAD_NOTIFY_ID, notification);		
	}
	
	private Runnable downAPKRunnable = new Runnable(){
		@Override
		public void run() {
			//显示通知信息		
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ownerActivity);
			mBuilder.setAutoCancel(false)
				.setContentTitle("学龄宝")
			    .setContentText("正在下载更新文件")
				.setSmallIcon(R.drawable.ic_launcher).setOngoing(true);
	
			// Builds the notification and issues it.
			Notification notification = mBuilder.getNotification();
			final NotificationManager mNotifyMgr = (NotificationManager) ownerActivity.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotifyMgr.notify(DOWNLOAD_NOTIFY_ID, notification);			
			
			// Builds the same path that update() later hands to the installer, creating any
			// missing parent directories first.
			String destFilePath = Environment.getExternalStorageDirectory() + UPDATE_SAVENAME;
			File savefile = new File(destFilePath);
			File savepath = savefile.getParentFile();
			if(!savepath.exists()){
				savepath.mkdirs();
			}
			
			String httpfilename = "down_" + SoftUpdate.STR_TYPE;
			
			// Blocks this worker thread for the whole transfer; this object is passed as the
			// progress listener, so OnDownload is called during the download, and a negative
			// result means failure.
			int iRet = KHttp.DownloadFileEx(destFilePath,url,httpfilename,SoftUpdate.this);
			// Cancelled on the handler, after the progress messages already queued there.
			handler.post(new Runnable(){
				public void run(){ mNotifyMgr.cancel(DOWNLOAD_NOTIFY_ID); }
			});
			if(iRet<0){
				// A failed download is reported and the update offered again.
				handler.post(new Runnable(){
					public void run(){
						KUtil.ToastNotifyMessage("下载失败，请检查网络");
						doNewVersionUpdate(blForceUpdate);
					}
				});
			}
			else{
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putInt("action", DOWN_APK);
				msg.setData(data);
				handler.sendMessage(msg);						
			}
		}
	};
	
	public void downFile(){
		update();
	}
	
	// 安装下载后的apk文件
	void update() {
		// Opens the downloaded file with the package-archive MIME type through an ACTION_VIEW
		// intent.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File file = new File(Environment.getExternalStorageDirectory(),UPDATE_SAVENAME);
		intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
		ownerActivity.startActivity(intent);	
		if(blForceUpdate)
			ownerActivity.finish();
	}
	
	/**
	 * Static, so it carries over between downloads; a percentage equal to the last one sent is not
	 * posted, which limits messages to one per change.
	 */
	static int last_percent = 0;
	public void OnDownload(long size, long max_size) {
		int percent;
		// With an unknown length (max_size 0) a fixed 20 is reported; otherwise, for example, 512
		// of 2048 bytes gives 512*100/2048 = 25, and multiplying first keeps the integer division
		// from truncating to 0.
		if(max_size==0)
			percent = 20;
		else
			percent = (int) ((size*100)/max_size);
		if(percent!=last_percent){
			last_percent = percent;
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putInt("action", DOWN_PROGRESS);
			data.putInt("progress",percent);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Created when the class is first loaded and bound to that thread's looper; every branch
	 * dereferences selfUpdate, so messages may only arrive after InitAutoUpdate.
	 */
	static Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			Bundle data = msg.getData();
			int param = data.getInt("action");
			switch(param){
			case CHECK_VERSION:
				selfUpdate.checkVersion(data);			
				break;
			case DOWN_APK:
				selfUpdate.downFile();
				break;
			case DOWN_PROGRESS:
				int progress = data.getInt("progress");
				selfUpdate.ShowNotify("已经下载："+progress + "%");
				break;
			}
		}
	};
}
