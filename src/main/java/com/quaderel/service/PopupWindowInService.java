package com.quaderel.service;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class PopupWindowInService{
	public PopupWindowInService(Context context,PopupWindow popupWindow,Handler handler) {
		if(context==null||popupWindow==null||handler==null) throw new NullPointerException();
		mContext=context;
		mPopupWindow=popupWindow;
		mHandler=handler;
		wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		windowView = new FrameLayout(context);
	}
	private final Context mContext;
	private final PopupWindow mPopupWindow;
	private final Handler mHandler;
	
	
	
	private final WindowManager wm;
	private boolean viewAdded;
	private final FrameLayout windowView;
	private final static WindowManager.LayoutParams params =
	    new WindowManager.LayoutParams(
	        WindowManager.LayoutParams.MATCH_PARENT,
	        WindowManager.LayoutParams.MATCH_PARENT,
	        WindowManager.LayoutParams.TYPE_PHONE,
	        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
	        PixelFormat.TRANSLUCENT);
	public void show() {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				if(!viewAdded){
					wm.addView(windowView, params);
					viewAdded = true;
		        	Runnable runnable  = new Runnable() {
		        		int time=0;
		              @Override
		              public void run() {
		                try {
		                	mPopupWindow.showAtLocation(windowView, Gravity.CENTER, 0, 0);
		                } catch (Exception e) {
		                	time++;
		                	if(time!=2)mHandler.postDelayed(this, time*100);
		                	else dissmiss();
		                }
		              }
		            };
		            mHandler.post(runnable);
		        }
			}
		};
		mHandler.post(run);
	}
	public void dissmiss() {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				if(viewAdded){
					mPopupWindow.dismiss();
					wm.removeView(windowView);
					viewAdded = false;
		        }
			}
		};
		mHandler.post(run);
	}
}
