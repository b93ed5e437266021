package com.quaderel.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.util.Log;

import com.quaderel.stickreceiver.MyHandlerThread;

public class XLBBrowserReceiver {
	private static final String TAG = "XLBBroswerReceiver";
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.d(TAG,"action = "+action);
	    }
	};
	MyHandlerThread keepThread;
	Context context;
	private IntentFilter mIntentFilter;
	
	public void Init(Context ctx){
		context=ctx;
   
    	keepThread=new  UrlHandlerThread();
	    mIntentFilter = new IntentFilter();
	    mIntentFilter.addAction(ACTION_BLACKLIST);
	    
	    context.registerReceiver(mReceiver, mIntentFilter,null, keepThread.getHandler());
	}

	public void Clear(){
		context.unregisterReceiver(mReceiver);
	    mReceiver=null;
	}
	
	static final String ACTION_BLACKLIST="url.blacklist.change";
	public static void SendBlackListChangeBroadcast(Context Ctx){
		Intent intent=new Intent(ACTION_BLACKLIST);
		Ctx.sendBroadcast(intent);
	}
	
	int inCount=0;
	class UrlHandlerThread extends MyHandlerThread{

		@Override
		protected void DoCheckMessage(int msgid, Message msg) {
			inCount++;
		}
	}
	


}
