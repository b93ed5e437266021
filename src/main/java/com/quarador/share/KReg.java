/*
 * Stores and reads long, boolean and string values in one named SharedPreferences file, reached
 * through the application context in KUtil.gContext, so KUtil must be initialized before any call.
 * The plain Read/Write methods look the file up on every call and commit each write synchronously.
 * The X methods instead keep the preferences object and one editor in fields, open them lazily on
 * first use and reuse them until XFinish or XCommit clears both, after which the next X call opens
 * them again.
 */
package com.quarador.share;

import android.content.Context;
import android.content.SharedPreferences;

public class KReg {
	SharedPreferences preferences;     	//寄存器
	SharedPreferences.Editor editor;   	//编辑
	String prefName;                   	//配置文件名
	int    mode;
	
	public KReg(String sPrefName) {
		this.prefName = sPrefName; 
		// The default mode adds the multi-process flag to private mode, which asks the platform to
		// reread the file when another process has changed it.
		this.mode = Context.MODE_PRIVATE|Context.MODE_MULTI_PROCESS; 
	}
	
	public KReg(String sPrefName, int nMode) {
		this.prefName = sPrefName; 
		this.mode = nMode; 
	}	
	
	public SharedPreferences OpenProfile() {
		return KUtil.gContext.getSharedPreferences(prefName, mode);
	}

	public void WriteRegLong(String valName, long val) {
		// commit blocks until the value is written; its boolean result is dropped here.
		OpenProfile().edit().putLong(valName, val).commit();
	}
	
	public long ReadRegLong(String valName, long valDefault) {
		return OpenProfile().getLong(valName, valDefault);
	}

	public void WriteRegBoolean(String valName, boolean val) {
		OpenProfile().edit().putBoolean(valName, val).commit();
	}
	
	public boolean ReadRegBoolean(String valName, boolean valDefault) {
		return OpenProfile().getBoolean(valName, valDefault);
	}

	public void WriteRegString(String valName, String val) {
		OpenProfile().edit().putString(valName, val).commit();
	}
	
	public String ReadRegString(String valName, String valDefault) {
		return OpenProfile().getString(valName, valDefault);
	}
	
	//**********************
	// 比较耗时
	//**********************
	//sharedPreferences.Commit()同步保存数据，有返回值，能够直接获得是否保存成功。
	//sharedPreferences.Apply()异步保存，没有返回值。
	public SharedPreferences OpenProfileEx() {
		SharedPreferences preferences = KUtil.gContext.getSharedPreferences(prefName, mode);
		// The editor field is replaced on every call, and the X write methods use whatever editor
		// this last stored.
		editor = preferences.edit();
		return preferences;
	}
	
	public void XWriteLong(String valName, long val) {
		//先打开注册表
		if (preferences == null)
			preferences = OpenProfileEx();
		// Each X write still commits at once through the shared editor, so XFinish usually finds
		// nothing pending.
		editor.putLong(valName, val).commit();
	}
	
	public long XReadLong(String valName, long valDefault) {
		//先打开注册表
		if (preferences == null)
			preferences = OpenProfileEx();
		return preferences.getLong(valName, valDefault);
	}

	
	public void XWriteBoolean(String valName, boolean val) {
		//先打开注册表
		if (preferences == null)
			preferences = OpenProfileEx();
		editor.putBoolean(valName, val).commit();
	}
	
	public boolean XReadBoolean(String valName, boolean valDefault) {
		//先打开注册表
		if (preferences == null)
			preferences = OpenProfileEx();
		return preferences.getBoolean(valName, valDefault);
	}

	
	public void XWriteString(String valName, String val) {
		//先打开注册表
		if (preferences == null)
			preferences = OpenProfileEx();
		editor.putString(valName, val).commit();
	}
	
	public String XReadString(String valName, String valDefault) {
		//先打开注册表
		if (preferences == null)
			preferences = OpenProfileEx();
		return preferences.getString(valName, valDefault);
	}
	
	//编辑结束
	public void XCommit() {
		// Same as XFinish; both names end an X session.
		XFinish();
	}
	
	//编辑结束
	public void XFinish() {
		// When preferences is already null this does nothing, so calling it twice is harmless;
		// clearing both fields makes the next X call reopen the file with a new editor.
		if (preferences != null) {
			if (editor != null) {
				editor.commit();
				editor = null;
			}
			preferences = null;
		}			
	}
}
