/*
 * Drives a ringing alert: a full-screen popup anchored to a view added through WindowManager, with
 * a countdown to ringEndTime. The constructor builds the popup and starts a RingTimerTask that
 * ticks every second on a timer thread. Each tick updates the labels through the supplied Handler
 * and requests dismissal once the end time passes. show() sets the bell run flag and posts the
 * window work to the handler. dismiss() posts DoDismiss, which stops the timer, tears down the
 * popup and anchor view, and stops ringing. Only the constructor creates the popup and timer.
 */
package com.cydador.screenlock;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quaderel.control.MainSchedule;
import com.quaderel.control.TimeControler;
import com.cydador.R;
import com.cydador.common.CustomLog;
import com.cydador.common.CydaDor;

import java.util.Timer;
import java.util.TimerTask;

public class VibrateAlertWindow
{
	private PopupWindow popupWindow;
	private Context mContext;
    private View layoutView;
    private WindowManager wm;
    /**
     * Full-screen, translucent TYPE_PHONE window parameters, used for the empty anchor view that
     * the popup is shown against.
     */
    WindowManager.LayoutParams params = new WindowManager.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.FILL_PARENT, 
			WindowManager.LayoutParams.TYPE_PHONE, 
			WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR, 
			PixelFormat.TRANSLUCENT);  
    Handler handler;
    private TextView tv_remindtime;
	private TextView tv_remindword;
	static public Long showtime;
	String str_hour = "";
	String str_minite = "";
	String str_second = "";
	private Timer timer;
	private TimerTask task;
	/**
	 * Set only on the handler thread inside show(). Neither dismiss nor DoDismiss does anything
	 * while it is false.
	 */
	private boolean blShowing = false;
	
	/**
	 * These are volatile because a caller writes them while the timer thread reads them on every
	 * tick.
	 */
	volatile String ringMessage = "";
	volatile long ringEndTime;

    public VibrateAlertWindow(Context context, Handler handler)
    {
    	this.mContext = context;
    	this.handler = handler;

    	InitGetRingInfo();
    	// The timer does not exist yet at this point, so this call only logs.
    	Clear();
    	
        InitPopupWindow(context);
       
        timer = new Timer("RingTimer");
		task = new RingTimerTask();
		timer.schedule(task, 0, 1000);		
    }

    void InitGetRingInfo()
	{
		//获取震铃信息
	}

    public void SetRingMessage(String message, long endTime)
    {
    	ringMessage = message;
    	ringEndTime = endTime;
    }

    void InitPopupWindow(Context context)
    {
        
		// "window" is the WindowManager service name.
		wm = (WindowManager) context.getSystemService("window");
    	layoutView = new FrameLayout(mContext);


    	popupWindow = new PopupWindow(context);

    	View view = View.inflate(mContext, R.layout.service_vibrate_alert_window,null);
        ((Button)view.findViewById(R.id.button_cancel)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss("onRingClickCancel");
			}
		});
	
		// 显示时间
		tv_remindtime = (TextView) view.findViewById(R.id.tv_sreenlock_remindtime);
		// 显示语
		tv_remindword = (TextView) view.findViewById(R.id.tv_sreenlock_remindword);

		//设置弹出窗体的View
		popupWindow.setContentView(view);
		//设置弹出窗体的宽
		popupWindow.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		//设置弹出窗体的高
		popupWindow.setHeight(ViewGroup.LayoutParams.FILL_PARENT);

		//设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(null);
		popupWindow.update();

		// Dismissing the popup from DoDismiss ends up in OnDismissed, which clears the bell run
		// flag.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() 
		{
			@Override
			public void onDismiss() 
			{
				OnDismissed();
			}
		});
    }

    void Clear()
	{
		CustomLog.e("振铃","Clear");
		if(task!=null)
		{
			task.cancel();
			task = null;
		}
		if(timer != null)
		{
			timer.purge();
			timer.cancel();
			timer = null;
		}
	}

    /**
     * Runs on the handler thread. It stops the timer first, then acts only while showing: it
     * dismisses the popup, which fires OnDismissed, drops the popup reference, removes the anchor
     * view if it was added, and turns off ringing and vibration. Exceptions from removeView are
     * caught and printed.
     */
    void DoDismiss(String pos)
	{
    	Clear();
    	
    	if(blShowing)
    	{
    		blShowing = false;

    		if(popupWindow != null)
    		{
	    		popupWindow.dismiss();
	    		popupWindow = null;
	    		if(viewAdded)
				{
	    			viewAdded = false;
	    			try{
	    				wm.removeView(layoutView);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
	    		
	    		CustomLog.e("振铃","Dismiss");
    		}

			RingMgr.RingAndVibrate(false);
    	}
		
	}
    
	public void dismiss(final String fromPos) 
	{
		if(blShowing)
			handler.post(new Runnable() {
				
				@Override
				public void run() 
				{
					DoDismiss(fromPos);
				}
			});
	}
	
	void OnDismissed()
	{
		CustomLog.e("振铃","OnDismissListener");
		TimeControler.ResetForceRunFlag(CydaDor.RUNFLAG_BELL);
		MainSchedule.ClearRunFlagMask(mContext, CydaDor.RUNFLAG_BELL);
		TimeControler.OnTimeCheckRunMode();
	}


	private boolean viewAdded;
	/**
	 * The bell flag is set at once on the calling thread, while adding the anchor view and showing
	 * the popup are posted to the handler.
	 */
	public void show()
	{
		MainSchedule.SetRunFlagMask(mContext, CydaDor.RUNFLAG_BELL);
		if(!viewAdded)
		 {
			 handler.post(new Runnable() {
				
				@Override
				public void run() 
				{
					blShowing = true;
					
					CustomLog.e("振铃","show");
					wm.addView(layoutView, params);
					viewAdded = true;
			       
			        // 窗口尚未就绪时延迟重试显示
			        Runnable run = new Runnable() 
					{
			        	int count=0;
						@Override
						public void run() 
						{
					        try
					        {
					        	popupWindow.showAtLocation(layoutView,Gravity.CENTER, 0, 0);
					        } 
					        catch (Exception e) 
					        {
					            count++;
					            if(count % 3 != 0)
					            	handler.postDelayed(this, count *100);
					        }
						}
					};
			        handler.postDelayed(run,10);
				}
			});
		}
	}
	
	public	void notifyUpdate() 
	{
		InitGetRingInfo();
	}
	
	class RingTimerTask extends TimerTask
	{
		@Override
		public void run() {
			showtime = ringEndTime - TimeControler.GetCurTime();
			CustomLog.d("振铃","showtime："+showtime);
			// At zero or less it requests dismissal. That request has no effect unless the window
			// is showing, so before show() the timer keeps ticking.
			if(showtime == null|| showtime <= 0)
			{
				dismiss("TimerTask dismiss");
			}
			else
			{
				// Trace: 125000 ms gives 0 hours, 2 minutes and 5 seconds, which is shown as
				// "00:02:05" after zero-padding.
				long hour = showtime /(60 * 60 * 1000);
				showtime = showtime - ((showtime/(60 * 60 * 1000)) * 60 * 1000* 60);
				
				long minite = showtime /(60 * 1000);
				showtime = showtime - ((showtime/(60 * 1000)) * 60 * 1000);
				
				long second = showtime / 1000;
				CustomLog.d("振铃","hour："+hour);
				CustomLog.d("振铃","minite："+minite);
				CustomLog.d("振铃","second："+second);
				if (hour != 0&& hour / 10 != 0) 
				{
					str_hour = String.valueOf(hour);
				} else
				{
					str_hour = "0" + hour;
				}
				if(minite != 0&& minite / 10 != 0)
				{
					str_minite = String.valueOf(minite);
				} else
				{
					str_minite = "0" + minite;
				}
				if(second != 0&& second / 10 != 0)
				{
					str_second = String.valueOf(second);
				} 
				else
				{
					str_second = "0" + second;
				}
				
				// The labels belong to the handler's thread, so the tick posts the update there
				// instead of touching the labels from the timer thread.
				handler.post(new Runnable() 
				{
					@Override
					public void run() {
						tv_remindword.setText("提示语："+ringMessage);
						tv_remindtime.setText(str_hour + ":" + str_minite + ":" + str_second);
					}
				});
			}
		}
	}
	
	
}
