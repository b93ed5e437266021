/*
 * A full-screen settings popup that shows the account number and app version, and offers a choice
 * of four font sizes, three screen modes and a logout. Each choice is applied through
 * BrowserActivity.gInstance and saved as a string in the browser_settings preferences. A choice
 * also shows only its matching check image; the saved values pick the initial checks when the
 * popup is built. Logout removes the saved account keys and password, stops the monitor and
 * keep-alive services and opens the account screen. Log and usage-time rows work only when
 * Const.blDebug is set and are hidden otherwise.
 */
package com.cydador.childbrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.info.Const;
import com.quaderel.control.MainSchedule;
import com.quaderel.keeplive.KeepLiveManager;
import com.quaderel.log.PopupLog;
import com.quaderel.service.MonitorService;
import com.cydador.R;
import com.cydador.login.AccountActivity;
import com.cydador.login.views.ExitDialog;

import java.util.ArrayList;
import java.util.List;

public class NewSettingPopupwindow extends PopupWindow {
	
	List<ImageView> imgview_font_list = new ArrayList<>();
	List<ImageView> imgview_screen_list = new ArrayList<>();
	Context mContext;  
	
    public NewSettingPopupwindow(final Context context) {
    	
    // Opened in multi-process mode, which makes Android reload the file on each
    // getSharedPreferences call when another process has changed it.
    final SharedPreferences sp =  context.getSharedPreferences("browser_settings",Context.MODE_MULTI_PROCESS);
    final SharedPreferences userinfo_sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
	
	mContext = context;
	View view = View.inflate(context, R.layout.popup_setting_setting, null);

	setContentView(view);
		
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT); 
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable so the popup takes key input such as back; the transparent drawable lets the
		// full-screen layout show through.
		setFocusable(true); 
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT); 
		setBackgroundDrawable(dw);

	ImageView back = (ImageView) view.findViewById(R.id.back);
	back.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		   NewSettingPopupwindow.this.dismiss();
		}
	});

	TextView tvNumber = (TextView) view.findViewById(R.id.tv_pop_setting_number);
	// Shows an empty number when none is stored.
	tvNumber.setText("当前帐号："+userinfo_sp.getString("phone_number", ""));
	
	//获取版本信息
	TextView tv_pop_setting_version = (TextView) view.findViewById(R.id.tv_pop_setting_version);
	tv_pop_setting_version.setText("当前版本："+getAppVersionName(context));
	
	//设置字体
	final ImageView img_min  = (ImageView) view.findViewById(R.id.pop_setting_img_min);
	final ImageView img_mid  = (ImageView) view.findViewById(R.id.pop_setting_img_mid);
	final ImageView img_big  = (ImageView) view.findViewById(R.id.pop_setting_img_big);
	final ImageView img_bigger  = (ImageView) view.findViewById(R.id.pop_setting_img_bigger);
	
	//设置横竖屏
	final ImageView img_sys  = (ImageView) view.findViewById(R.id.pop_setting_img_sys);
	final ImageView img_hor  = (ImageView) view.findViewById(R.id.pop_setting_img_hor);
	final ImageView img_ver  = (ImageView) view.findViewById(R.id.pop_setting_img_ver);
	// List order matters: font indices 0 to 3 stand for sizes 75, 100, 150 and 200, and screen
	// index is the saved mode minus 1.
	imgview_font_list.add(img_min);
	imgview_font_list.add(img_mid);
	imgview_font_list.add(img_big);
	imgview_font_list.add(img_bigger);
	
	imgview_screen_list.add(img_sys);
	imgview_screen_list.add(img_hor);
	imgview_screen_list.add(img_ver);
	
	//初始化字体，根据缓存
	String fontsize = sp.getString("webview_font_size", "100");
	// parseInt throws on a non-numeric stored value; the defaults 100 and 1 select the mid font
	// and the sys screen check.
	int zoom = Integer.parseInt(fontsize);
	initfont(zoom);
	
	//初始化横竖屏，根据缓存
	String screensize = sp.getString("webview_screen_size", "1");
	int zoom_s = Integer.parseInt(screensize);
	initscreen(zoom_s);
	
	
	view.findViewById(R.id.pop_setting_tv_min).setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Each font row applies the size, commits synchronously, then moves the check; the
			// stored string matches the number passed, so initfont can restore it.
			BrowserActivity.gInstance.setFontSize(75);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("webview_font_size", "75");
			editor.commit();
			setFontV(0);
		}
	});
	view.findViewById(R.id.pop_setting_tv_mid).setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			BrowserActivity.gInstance.setFontSize(100);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("webview_font_size", "100");
			editor.commit();
			setFontV(1);
		}
	});
	view.findViewById(R.id.pop_setting_tv_big).setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			BrowserActivity.gInstance.setFontSize(150);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("webview_font_size", "150");
			editor.commit();
			setFontV(2);
		}
	});
	view.findViewById(R.id.pop_setting_tv_bigger).setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			BrowserActivity.gInstance.setFontSize(200);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("webview_font_size", "200");
			editor.commit();
			setFontV(3);
		}
	});
	
	//横竖屏
	view.findViewById(R.id.pop_setting_tv_sys).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			// The stored mode is the check position plus 1, which initscreen reverses.
			BrowserActivity.gInstance.updateScreen(1);
			setScreenV(0);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("webview_screen_size", "1");
			editor.commit();
		}
	});
	view.findViewById(R.id.pop_setting_tv_hor).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			BrowserActivity.gInstance.updateScreen(2);
			setScreenV(1);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("webview_screen_size", "2");
			editor.commit();
		}
	});
	view.findViewById(R.id.pop_setting_tv_ver).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			BrowserActivity.gInstance.updateScreen(3);
			setScreenV(2);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("webview_screen_size", "3");
			editor.commit();
		}
	});
	//退出登录
	view.findViewById(R.id.btn_pop_setting_exit).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			new ExitDialog(   context, new ExitDialog.OnOptionsClickListener(){
				@Override
				public void onOk() { 
					 
					// The credentials are committed as cleared before the services stop. The cast
					// requires the popup to have been built with an Activity context.
					SharedPreferences mSp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
					SharedPreferences.Editor edit = mSp.edit();
					edit.putBoolean("checked", false);
					edit.remove("AccountKey");
					edit.remove("passwd");
					edit.remove("TerminalKey");
					edit.commit();
					
					MonitorService.StopMonitorService(context);
					KeepLiveManager.stopKeepLiveService(context);
					
					Intent intent = new Intent(context,AccountActivity.class);
					context.startActivity(intent);
	   			    ((Activity)context).finish();
				}

				@Override
				public void onCancel() {  
				}
			}).show();
		}
	});
	
	if( Const.blDebug )
	{
		//日志显示
		view.findViewById(R.id.pop_setting_log).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) { 
				// With blStartService on, the action is sent to MonitorService as a command
				// string; otherwise it runs in this process.
				if (Const.blStartService) {
					MonitorService.StartMonitorService(BrowserActivity.gInstance, "addlog");
				} else {
					PopupLog.SwitchShowLog();
				}
			}
		});  
	    
		view.findViewById(R.id.pop_setting_cleartime).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) { 
				BrowserActivity.gInstance.ResetUseTime();

				if( Const.blStartService )
				{
				 MonitorService.StartMonitorService(BrowserActivity.gInstance, "ClearTime");
				}else
					MainSchedule.ClearTime();
			}
		});
	}else
	{
		view.findViewById(R.id.pop_setting_log).setVisibility(View.GONE);
		view.findViewById(R.id.pop_setting_cleartime).setVisibility(View.GONE);
	}
 }
	    
    
    /**
     * Shows only the image at position; a position outside 0 to 3 hides all four.
     */
    public void setFontV(int position){
   	 for(int i=0;i<imgview_font_list.size();i++){
   		 if(i == position){
   			imgview_font_list.get(i).setVisibility(View.VISIBLE); 
   		 }
   		 else{
   			 imgview_font_list.get(i).setVisibility(View.GONE); 
   		 }
   	 }
   }
    
    public void setScreenV(int position){
   	 for(int i=0;i<imgview_screen_list.size();i++){
   		 if(i == position){
   			imgview_screen_list.get(i).setVisibility(View.VISIBLE); 
   		 }
   		 else{
   			 imgview_screen_list.get(i).setVisibility(View.GONE); 
   		 }
   	 }
   }
    public void initfont(int fontsize){
    	// A stored size other than the four listed changes nothing, leaving the images as
    	// inflated.
    	if(fontsize == 75){
      	     setFontV(0);
    	}
    	else if(fontsize == 100){
   	     setFontV(1);
      }
    	else if(fontsize == 150){
     	     setFontV(2);
        }
    	else if(fontsize == 200){
       	     setFontV(3);
          }
    }
    	
    public void initscreen(int screen){
    	
    	// Maps stored 1 to 3 onto indices 0 to 2; for example 2 shows img_hor.
    	setScreenV(screen-1);
    }    
    /**
     * Returns "" when versionName is null or empty, or when the lookup throws; the exception is
     * only logged.
     */
    public static  String getAppVersionName(Context context) {  
        String versionName = "";  
        try {  
            // ---get the package info---  
            PackageManager pm = context.getPackageManager();  
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);  
            versionName = pi.versionName;  
            if (versionName == null || versionName.length() <= 0) {  
                return "";  
            }  
        } catch (Exception e) {  
            Log.e("VersionInfo", "Exception", e);  
        }  
        return versionName;  
    }
    
	
}
