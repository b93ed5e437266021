/*
 * Base activity that builds its screen from the layout resource in layoutID, then polls the main
 * thread every few milliseconds until that root view has a non-zero size and calls onLayoutFinish
 * once. onDestroy cancels any poll still pending. The back key is routed through KUtil.DoTryExit.
 * SwitchToFullScreen attaches a SystemUiHider to a view that toggles on tap and hides again after
 * a delay; the remaining methods start activities, open URLs, change window flags and toast sizes.
 */
package com.quarador.share2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarador.share0.KUtil;

public class CommonActivity extends Activity {
	/**
	 * Must be set before onCreate runs, since onCreate reads it straight away; a value of 0 is
	 * logged and passed to KUtil.DoExit.
	 */
	public int layoutID;
	/**
	 * Passed to KUtil.DoTryExit when the back key is pressed.
	 */
	public boolean isSubActivity = false;
	/**
	 * Root view inflated in onCreate; the layout poll measures it and the popup anchors to it.
	 */
	public View viewThis;	
	private PopupWindow mPopupWindow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
		KUtil.Init(this);
		if(layoutID==0){
			Log.e("Deubg", "layoutID=0");
			KUtil.DoExit(this);
		}
		// Inflating with a null parent means the root element's own layout params are not applied.
		viewThis = LoadView(layoutID);
		setContentView(viewThis);
		// Started after setContentView so the view can be laid out; the first check is posted to
		// the main looper and runs after onCreate returns.
		StartCheckLayoutOK();
	}
	
	// on Child View Layout Init finish
	protected void onLayoutFinish()
	{
		
	}
	
	@Override
	protected void onDestroy() {
		// Stopped before super.onDestroy so a pending check cannot call onLayoutFinish on a
		// destroyed activity.
		StopCheckLayoutOK();
		super.onDestroy();
	}
	
	protected void DoClear(){
		
	}
	
	public View LoadView(final int ilayoutID)
	{
		return getLayoutInflater().inflate(ilayoutID, null);
	}
	
	 @Override  
	 public boolean onKeyDown(int keyCode, KeyEvent event) {  
         // Returns true only when KUtil.DoTryExit reports the back key handled; every other key
         // returns false without calling the superclass.
         if (keyCode == KeyEvent.KEYCODE_BACK){	
        	 	if(KUtil.DoTryExit(this, isSubActivity)) return true;
        	 }
         return false;
	 }
	 
	 public void QuitFullScreen(){
		 WindowManager.LayoutParams attrs = getWindow().getAttributes();  
		 // ANDing with the complement clears only the FLAG_FULLSCREEN bit and leaves the other
		 // flags as they were.
		 attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		 getWindow().setAttributes(attrs); 
		 getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	 }

	public void SetToNoFullScreen()
	{
		// Passing the same value as flag and mask sets just that one flag.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); 
	}
	

	
	public SystemUiHider mSystemUiHider = null;
    Handler mHideHandler = new Handler();
    Runnable mHideRunnable = new Runnable() {
    	@Override
    	public void run() {
    		mSystemUiHider.hide();
    	}
    };
    
    public void OnViewVisibilityChange(boolean visible)
	{
		
	}
    protected void delayedHide(int delayMillis) {
        if(mSystemUiHider != null )
        {
        	// Removing before posting resets the timer instead of stacking hides:
        	// delayedHide(3000) at t=0 and again at t=1000 hides once, at t=4000.
        	mHideHandler.removeCallbacks(mHideRunnable);
        	mHideHandler.postDelayed(mHideRunnable, delayMillis);
        }
    }
	
    public static final boolean TOGGLE_ON_CLICK = true;
    public static final int HIDER_FLAGS = 6;

	
	public void SwitchToFullScreen(int viewResID)
	{
		final View controlsView = findViewById(viewResID);
		final View contentView = controlsView;
		// Must run after setContentView so findViewById can find the view; an unknown id returns
		// without setting up a hider.
		if(contentView == null) return;
		mSystemUiHider = SystemUiHider.getInstance(this, contentView, HIDER_FLAGS);
        mSystemUiHider.setup();
        
        contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) 
			{
				mSystemUiHider.toggle();
			}
		});
        
        mSystemUiHider.setOnVisibilityChangeListener(new SystemUiHider.OnVisibilityChangeListener() {
			
			@Override
			public void onVisibilityChange(boolean visible) 
			{
				OnViewVisibilityChange(visible);
				// Whenever the bars become visible they are hidden again after 3 seconds; the
				// first hide is scheduled 100 ms after setup.
				if (visible) {
					delayedHide(3000);
				}
			}
		});
        
        delayedHide(100);
	}
	
	@Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }
    

	@TargetApi(13)
	public void SetViewVisible(int viewResID, boolean visible){
		final View controlsView = findViewById(viewResID);
		if(controlsView != null){
			// GONE, unlike INVISIBLE, also frees the space the view took in the layout.
			controlsView.setVisibility(visible?View.VISIBLE:View.GONE);
		}
	}

	public void StartActivity(Class<?> cls, boolean blFinish) 
	{
		Intent intent = new Intent(this, cls);
	    startActivity(intent);
	    // Finishing after starting the new activity removes this one from the back stack.
	    if(blFinish) finish();
	}
	
	public void OpenWebPage(String url)
	{
		Uri uri = Uri.parse(url);  
		Intent it = new Intent(Intent.ACTION_VIEW, uri);  
		startActivity(it);    
	}

	public void NotifyScreenSize(){
		DisplayMetrics dm = new DisplayMetrics();    
		getWindowManager().getDefaultDisplay().getMetrics(dm);   
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		KUtil.ToastNotifyMessage("Screen Width: " + screenWidth + "\nScreen height: " + screenHeight);
	}
	
	public void NotifyViewSize(View v, String viewName){
		// Both values are 0 until the view has been laid out.
		int w = v.getWidth();
		int h = v.getHeight();
		KUtil.ToastNotifyMessage(
				viewName + " Width: " + w
				+ "\n" + viewName + "  height: " + h);
	}
	
	/**
	 * Delay in milliseconds between layout checks.
	 */
	private int detchTime = 5;  
    private Handler mCheckHandler;
    private Runnable mCheckRunnable;

	// polls until the root view has been laid out with a non-zero size
	void StartCheckLayoutOK()
	{
	    mCheckHandler = new Handler(); 
	    mCheckRunnable = new Runnable(){
			@Override
			public void run()
			{
				View v = viewThis;
				// Keeps re-posting while viewThis is null or either dimension is still 0.
				if(v != null && v.getWidth() > 0 && v.getHeight() > 0)
				{
					mCheckHandler.removeCallbacks(this);
					// notify
					onLayoutFinish();
					// Clearing the fields once done makes a later StopCheckLayoutOK a no-op.
					mCheckRunnable = null;
					mCheckHandler = null;
				}else{
					mCheckHandler.postDelayed(this, detchTime);
				}
			}
	    	
	    };
	    mCheckHandler.post(mCheckRunnable);
	}
	
	void StopCheckLayoutOK()
	{
		// Works whether polling is still pending, has already finished and cleared the fields, or
		// never started.
		if(mCheckHandler != null)
		{
			if(mCheckRunnable != null) 
			{
				mCheckHandler.removeCallbacks(mCheckRunnable);
				mCheckRunnable = null;
			}
			mCheckHandler = null;
		}
	}
	
	private void showPopWindow(){
		LinearLayout view = new LinearLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		TextView txt1 = new TextView(this);
		txt1.setLayoutParams(params);
		txt1.setGravity(Gravity.CENTER);
		txt1.setText("txt1");
		txt1.setBackgroundColor(Color.RED);
		view.addView(txt1);
		
		// 300 by 300 pixels, centred on the window that holds viewThis, so that view must already
		// be attached.
		mPopupWindow = new PopupWindow(view, 300, 300);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.showAtLocation(viewThis, Gravity.CENTER, 0, 0);
	}
}
