/*
 * Wraps one named SharedPreferences file that is opened with a chosen mode. The plain Read/Write
 * methods reopen the file on every call and commit each write. The X methods open it once through
 * OpenProfileEx, cache both the preferences and an editor, commit each write, and drop the cache
 * in XFinish, so the next X call opens the file again. Every open goes through KUtil.gContext, so
 * KUtil.Init or InitByContext must run first.
 */
package com.quarador.share0;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class KReg {
	String prefName;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	/**
	 * Flags passed straight to getSharedPreferences.
	 */
	int mode;
	
	public KReg(String sPrefName) {
		prefName = sPrefName;
		// The multi-process flag makes the file reload changes made by another process of the app
		// when it is opened again.
		mode = Context.MODE_MULTI_PROCESS|Context.MODE_PRIVATE;
	}

	public KReg(String sPrefName, int optioins) {
		prefName = sPrefName;
		mode = optioins;
	}
	
	public SharedPreferences OpenProfile() {
		return KUtil.gContext.getSharedPreferences(prefName, mode);
		
	}
	
	public void WriteRegLong(String valName, long val) {
		SharedPreferences g_preferences = OpenProfile();
		Editor editor = g_preferences.edit();
		editor.putLong(valName, val);
		editor.commit();
	}
	
	public long ReadRegLong(String valName, long valDefault) {
		SharedPreferences g_preferences = OpenProfile();
		return g_preferences.getLong(valName, valDefault);
	}
	
	public void WriteRegBoolean(String valName, boolean val) {
		SharedPreferences g_preferences = OpenProfile();
		Editor editor = g_preferences.edit();
		editor.putBoolean(valName, val);
		editor.commit();
	}
	
	public boolean ReadRegBoolean(String valName, boolean valDefault) {
		SharedPreferences g_preferences = OpenProfile();
		return g_preferences.getBoolean(valName, valDefault);
	}
	
	public void WriteRegString(String valName, String val) {
		SharedPreferences g_preferences = OpenProfile();
		Editor editor = g_preferences.edit();
		editor.putString(valName, val);
		editor.commit();
	}
	
	public String ReadRegString(String valName, String valDefault) {
		SharedPreferences g_preferences = OpenProfile();
		return g_preferences.getString(valName, valDefault);
	}	
	
	/**
	 * Also replaces the editor field; the X write methods depend on preferences and editor being
	 * set together here.
	 */
	public SharedPreferences OpenProfileEx() {
		SharedPreferences g_preferences = KUtil.gContext.getSharedPreferences(prefName, mode);
		editor = g_preferences.edit();
		return g_preferences;
	}
	
	public void XWriteLong(String valName, long val) {
		// A null preferences means this is the first X call or XFinish has run, and the cached
		// handle and editor are rebuilt.
		if( preferences == null )
			preferences = OpenProfileEx();
		
		editor.putLong(valName, val);
		editor.commit();
	}
	
	public long XReadLong(String valName, long valDefault) {
		if( preferences == null )
			preferences = OpenProfileEx();
		
		return preferences.getLong(valName, valDefault);
	}
	
	public void XWriteBoolean(String valName, boolean val) {
		if( preferences == null )
			preferences = OpenProfileEx();
		
		editor.putBoolean(valName, val);
		editor.commit();
	}
	
	public boolean XReadBoolean(String valName, boolean valDefault) {
		if( preferences == null )
			preferences = OpenProfileEx();
		return preferences.getBoolean(valName, valDefault);
	}
	
	public void XWriteString(String valName, String val) {
		if( preferences == null )
			preferences = OpenProfileEx();
		
		editor.putString(valName, val);
		editor.commit();
	}
	
	public String XReadString(String valName, String valDefault) {
		if( preferences == null )
			preferences = OpenProfileEx();
		
		return preferences.getString(valName, valDefault);
	}	
	public void XCommit() 
	{
		XFinish();
	}
	
	/**
	 * Commits the cached editor and clears both fields, but only when preferences is set; after
	 * this the X methods reopen the file.
	 */
	public void XFinish() {

		if( preferences != null ) {
		
			if( editor != null ) {
				editor.commit();
				editor = null;
			}
		
			preferences = null;
		}	
	}
}
