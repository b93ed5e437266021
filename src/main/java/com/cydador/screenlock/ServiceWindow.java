/*
 * Shows a full-screen, focusable popup with the service_log layout that ignores outside touches
 * and only logs when it is dismissed.
 */
package com.cydador.screenlock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cydador.R;
import com.cydador.common.CustomLog;

public class ServiceWindow extends PopupWindow {
	Context mContext;
	ScreenLockCtrl mScreenLockCtrl;
	
	/**
	 * The implicit no-argument PopupWindow constructor is used, so the context serves only to
	 * inflate the layout.
	 */
	public ServiceWindow(Context context)
	{
		this.mContext = context;
		
		View view = LayoutInflater.from(mContext).inflate(R.layout.service_log,null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		setFocusable(true);
		setBackgroundDrawable(null);
        setOutsideTouchable(false);
        update();
        
        this.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				CustomLog.d("锁屏1","dismiss!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			}
		});
	}
}
