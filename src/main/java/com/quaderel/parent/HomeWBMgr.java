/*
 * Holds one shared instance that keeps an event listener, plus a static URL list read from an
 * asset JSON and picked by the current work mode. GetUrl returns a list entry by position, with
 * the account key put in place of its placeholder. When a page finishes loading, the load error
 * code is posted to a Handler as message 2, and the handler then passes it to the listener.
 * StartLoadUrl and ClearWB have empty bodies, so the entry points mainly create the instance and
 * swap listeners.
 */
package com.quaderel.parent;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.quarador.share.KFile;
import com.quarador.share.KUtil;
import com.xbrowser.OnMyEventListener;
import com.xbrowser.Owner;
import com.xbrowser.WebViewNotify;
import com.cydador.common.CydaDor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeWBMgr implements WebViewNotify, Owner {

	public static HomeWBMgr	instance = null;
	HomeWBMgr() {}

	public static void CancelListener() {
		if (instance != null)
			instance.listener = null;
	}
	
	/**
	 * Both branches replace any earlier listener and call StartLoadUrl.
	 */
	public static void Init(OnMyEventListener listener) {
		if (instance == null) {
			instance = new HomeWBMgr();
			instance.listener = listener;
			instance.StartLoadUrl();
		} else {
			instance.listener = listener;
			instance.StartLoadUrl();
		}
	}

	/**
	 * Creates the instance with no listener, and only when none exists.
	 */
	public static void CheckReload() {
		if (instance == null)
			Init(null);
	}
	
	/**
	 * Unlike Init, an existing instance only has its listener swapped, and StartLoadUrl is not
	 * called.
	 */
	public static void SetActivity(OnMyEventListener listener) {
		if (instance == null)
			Init(listener);
		else
			instance.listener = listener;
	}

	public static void ClearWB() {
	}

	OnMyEventListener listener;
	
	void	StartLoadUrl() {
	}
	
	public static void InitUrlInfo() {
		JSONObject jsonObj = KFile.ReadAssetJson("url.json");
		ReadUrlInfo(jsonObj, CydaDor.g_workMode);
	}
	
	public static List<String>	urls = null;
	
	/**
	 * Returns false and leaves urls null when the array for verType cannot be read. If any element
	 * lacks "url", urls becomes null but the result stays true: for example, a three-entry array
	 * whose second entry has no url gives null and true.
	 */
	static boolean ReadUrlInfo(JSONObject jsonObj, String verType) {
		boolean	ok = true;;
		
		try {
			JSONArray arr = jsonObj.getJSONArray(verType);
			int	count = arr.length();
			urls = new ArrayList<String>();
			for (int i=0; i<count; i++) {
				try {
					JSONObject json = arr.getJSONObject(i);
					String url = json.getString("url");
					urls.add(url);
				} catch	(Exception ex) {
					urls = null;
					break;
				}
			}
		} catch (Exception e) {
			ok = false;
			urls = null;
		}
		return ok;
	}
	/**
	 * Positions in urls; indexes 0, 3, 8 and 9 have no constant here.
	 */
	public static final int URLINDEX_PARENT_XLH  = 1;
	public static final int URLINDEX_PARENT_QZ  = 2;
	public static final int URLINDEX_AUTOLOGIN_COOKIE  = 4;
	public static final int URLINDEX_POST_PHOTO  = 5;
	public static final int URLINDEX_POST_MESSAGE  = 6;
	public static final int URLINDEX_POST_PARENT_PHOTO  = 7;
	public static final int URLINDEX_PARENT_GETNICKNAME  = 10;
	public static final int URLINDEX_PARENT_CHECKNICKNAME  = 11;
	public static final int URLINDEX_UPDATE_PARENTPROFILE  = 12;
	public static final int URLINDEX_GET_POSTPARAMS  = 13;
	public static final int URLINDEX_GET_QZLIST  = 14;
	public static String GetUrl(int index) {
		String url = null;
		String accountKey;
		
		// Null when the list is not loaded or the index is past its end; with five entries,
		// GetUrl(URLINDEX_POST_MESSAGE) gives null.
		if (urls != null && index < urls.size()) {
			accountKey = CydaDor.getAccountKey();
			url = urls.get(index);
			// String.replace swaps every occurrence, and both spellings of the placeholder are
			// handled.
			url = url.replace("ACCOUNTKEY", accountKey);
			url = url.replace("Accountkey", accountKey);
		}
		return url;
	}

	/**
	 * The handler is bound to the looper of the thread that created the instance, so listener
	 * calls run on that thread.
	 */
	Handler	handler = new Handler() {      
		@Override
		public void handleMessage(Message msg) {
           switch (msg.what) {
           // Message 1 is accepted but does nothing.
           case 1: 
        	   break;
           case 2:
        	   if (listener != null) {
        		   // obj holds the boxed error code set in OnLoadFinish.
        		   int status = (Integer)msg.obj;
        		   listener.OnEvent(0, status, null);
        	   }
        	   break;
           }
		}
    };
	@Override
	public void OnLoadFinish(WebView view, String Url, int error) {
    	// The listener is read when the message is handled, so a CancelListener call before then
    	// stops the event.
    	Message message = new Message();
        message.what = 2;
        message.obj = error;
        handler.sendMessage(message);
	}

	@Override
	public Activity GetActivity() {
		return KUtil.gActivity;
	}

	public static void InitLocalRes() {
		InitUrlInfo();
	}
}
