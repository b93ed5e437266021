/*
 * Static helpers that share one global context, resources object, activity and package name,
 * filled in by Init or InitByContext; most methods dereference gContext and fail if neither has
 * run. Its typed value methods store everything in a single preferences file named after the
 * package, with keys built as keyName + "_" + valName. A static Handler drives the
 * press-twice-to-exit flow and off-thread toasts. The rest covers version lookup, intents, text
 * checks, dimension conversion and key injection.
 */
package com.quarador.share;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KUtil {
	public static Context  gContext;
	public static Resources gRes;
	public static String pkgName;
	public static Activity gActivity;
	public static boolean g_blInit = false;
	protected static String pkgVersion;
	
	//初始化
	public static void Init(Activity activity) {
		// The activity is kept for OpenUri and StartActivity, which start activities from it.
		gActivity = activity;
		gContext = activity.getApplicationContext();
		InitByContext(gContext);
	}	
	
	public static void InitByContext(Context context) {
		// Only the first call sets everything up; Init still overwrites gContext before getting
		// here, but a later direct InitByContext call changes nothing.
		if (!g_blInit) {
			g_blInit = true;
			gContext = context;
			gRes = gContext.getResources();
			// Also fills pkgName, which every typed value method needs for its file name.
			getAppInfo();
		}
	}	
	
	private static String getAppInfo() {
		String appInfo; 
		
		// Cached after the first successful lookup: package name, version name and version code
		// joined by two spaces.
		if(pkgVersion != null) {
			appInfo = pkgVersion;
			return appInfo;
		}
		
		appInfo = null;
		try {
			pkgName = gContext.getPackageName();
			String versionName = gContext.getPackageManager().getPackageInfo(pkgName, 0).versionName;
			int    versionCode = gContext.getPackageManager().getPackageInfo(pkgName, 0).versionCode;
			pkgVersion = pkgName + "  " + versionName + "  " + versionCode;
			appInfo = pkgVersion;
		} catch (Exception e) {
			
		}
		// null if the package lookup threw, though pkgName may already be set.
		return appInfo;
	}
	
	public static String getVerName() {
		String versionName=null;
		try {
			String pkgName = gContext.getPackageName();
			versionName = gContext.getPackageManager().getPackageInfo(pkgName, 0).versionName;
		} catch (Exception e) {
			
		}
		return versionName;
		
	}
	static int verCode = 0;
	public static int getVerCode() {
		// Zero marks "not loaded yet", so a failed lookup or a real version code of 0 is looked up
		// again on every call.
		if(verCode == 0){
			try {
				// Also overwrites the shared static pkgName.
				pkgName = gContext.getPackageName();
				verCode = gContext.getPackageManager().getPackageInfo(pkgName, 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return verCode;
		
	}
	
	
	//******************
	//寄存器操作
	//******************
	public static SharedPreferences OpenProfile(String name) {
		return gContext.getSharedPreferences(name, Context.MODE_PRIVATE|Context.MODE_MULTI_PROCESS);
	}
	
	public static boolean ReadRegBool(String keyName, String valName, boolean valDefault) {
		// With pkgName still null the file becomes "null.dat". Keys are joined by an underscore,
		// e.g. "net" and "retry" give "net_retry", so ("a_b","c") and ("a","b_c") share the key
		// "a_b_c".
		SharedPreferences g_preferences = OpenProfile(pkgName+".dat");
		return g_preferences.getBoolean(keyName+"_"+valName, valDefault);
	}

	public static void WriteRegBool(String keyName, String valName, boolean val) {
		SharedPreferences g_preferences = OpenProfile(pkgName+".dat");
		SharedPreferences.Editor editor = g_preferences.edit();
		editor.putBoolean(keyName+"_"+valName, val);
		editor.commit();
	}

	public static long ReadRegLong(String keyName, String valName, long valDefault) {
		SharedPreferences g_preferences = OpenProfile(pkgName+".dat");
		return g_preferences.getLong(keyName+"_"+valName, valDefault);
	}
	
	public static void WriteRegLong(String keyName, String valName, long val) {
		SharedPreferences g_preferences = OpenProfile(pkgName+".dat");
		SharedPreferences.Editor editor = g_preferences.edit();
		editor.putLong(keyName+"_"+valName, val);
		editor.commit();
	}

	public static String ReadRegString(String keyName, String valName, String valDefault) {
		SharedPreferences g_preferences = OpenProfile(pkgName+".dat");
		return g_preferences.getString(keyName+"_"+valName, valDefault);
	}

	public static void WriteRegString(String keyName, String valName, String val) {
		SharedPreferences g_preferences = OpenProfile(pkgName+".dat");
		SharedPreferences.Editor editor = g_preferences.edit();
		editor.putString(keyName+"_"+valName, val);
		editor.commit();
	}
	
	//******************
	//Activity退出管理
	//******************
	protected static final int MSG_EXIT   = 0x2000;         //退出消息
	protected static final int MSG_TOAST  = 0x2001;         //提示消息
	private static Toast mToast;
	/**
	 * True during the 2000 ms window after the first back press on a main activity.
	 */
	private static boolean isExit=false;//判断在规定时间内是否连续按了两次
	/**
	 * A Handler built without a looper binds to the thread that first loads KUtil, so queued
	 * toasts and exit resets run on that thread.
	 */
	private static Handler mHandler = new Handler() {
		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == MSG_TOAST)
				ToastNotifyMessage((String)msg.obj);
			else if (msg.what == MSG_EXIT)
				isExit = false;
		}
	};
	//完全退出
	public static void DoExit(Activity activity) {
		activity.finish();
	}
	//退出提示
	public static boolean DoTryExit(Activity activity, boolean isSubActivity) {
		// Returns true only when the first press on a main activity shows the hint; a sub-activity
		// is finished at once, and a second press inside the window finishes the activity, both
		// returning false.
		boolean exited = false;
		if(!isExit){
			if(isSubActivity){
				activity.finish();
			}else{
				isExit=true;
				Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				// After 2000 ms the handler resets isExit, so a slower second press shows the hint
				// again.
				mHandler.sendEmptyMessageDelayed(MSG_EXIT, 2000);	
				exited = true;
			}
		}else{
			DoExit(activity);
		}
		return exited;
	}
	/**
	 * Can be called from any thread; the toast itself is shown on the handler's thread.
	 */
	public static void ToastNotifyAsync(String text) {
		//创建消息对象
		Message msg = new Message();
		msg.what = MSG_TOAST;
		msg.obj = text;
		//发送消息
		mHandler.sendMessage(msg);
	}
	
	public static void ToastNotifyMessage(CharSequence text) {
		Toast.makeText(gContext, text, Toast.LENGTH_SHORT).show();
	}
	
	public static void ShowMessage(CharSequence msg) {
		// One Toast is reused, so rapid calls replace the visible text instead of queuing several
		// toasts.
		if (mToast == null) {
			mToast = Toast.makeText(gContext,msg, Toast.LENGTH_SHORT);
		} 
		else {
			mToast.setText(msg);
		}
		mToast.show();
	}
	
	public static String LoadString(int resId) {
		return gContext.getString(resId);
	}
	
	public static String GetDeviceID() {
		// "phone" is the value of Context.TELEPHONY_SERVICE.
		TelephonyManager tm = (TelephonyManager)gContext.getSystemService("phone");
		return tm.getDeviceId();
	}
	
	// 浏览器打开url 
	public static void OpenUri(String url) {
		// Any failure, such as no app to handle the URL or gActivity being null, is swallowed and
		// nothing is shown.
		try {
			Uri uri = Uri.parse(url); 
			Intent it = new Intent(Intent.ACTION_VIEW, uri); 
			gActivity.startActivity(it);		
		} catch (Exception e) {
	
		}					
	}
	
    public static void StartActivity(Class<?> cls) {
        try {
            Intent intent = new Intent(gActivity, cls);
            gActivity.startActivity(intent);
        } catch (Exception e) {
        }
    }	

	//******************
	//检测
	//******************
	public static boolean checkChinese(String sequence){
		// The class covers the CJK Unified Ideographs range U+4E00–U+9FA5 and the compatibility
		// range U+F900–U+FA2D; one such character anywhere gives true.
		Pattern pattern = Pattern.compile("[\u4E00-\u9FA5\uF900-\uFA2D]");
		Matcher matcher = pattern.matcher(sequence);
		Boolean flag = false;
		if (matcher.find()){
			flag = true;
		}
		return flag;
	}

	//昵称仅允许中文、字母、数字、下划线、减号"-"
	public static boolean checkNickname(String sequence){
		// The negated class matches any character that is not CJK, ASCII word character, '-' or
		// '_'; finding one gives false. So "abc_1" passes, "a b" fails on the space, and an empty
		// string passes.
		Pattern pattern = Pattern.compile("[^\u4E00-\u9FA5\uF900-\uFA2D\\w-_]");
		Matcher matcher = pattern.matcher(sequence);
		Boolean flag = true;
		if (matcher.find()) {
		  flag = false;
		}		
		return flag;
	}

	public static boolean isIntentAvailable(Context context, String action) { 
        final PackageManager packageManager = context.getPackageManager(); 
        final Intent intent = new Intent(action); 
        List<ResolveInfo> resolveInfo = 
        packageManager.queryIntentActivities(intent, 
        		PackageManager.MATCH_DEFAULT_ONLY); 
        // True if any activity handles the action with the default category.
        if (resolveInfo.size()>0) { 
        	return true; 
        } 
        return false; 
	} 
	
	/** 
	 * 获取应用中所有的Activity信息 
	 */ 
	public static ArrayList<String> getActivities(Context ctx) { 
		ArrayList<String> result = new ArrayList<String>(); 
		// ACTION_MAIN with no category, limited to this package, lists every activity declaring
		// the main action, not only launcher entries.
		Intent intent = new Intent(Intent.ACTION_MAIN, null); 
		intent.setPackage(ctx.getPackageName()); 
		List<ResolveInfo> list = ctx.getPackageManager().queryIntentActivities(intent, 0); 

		for (ResolveInfo info : list) { 
			result.add(info.activityInfo.name); 
		} 

		return result; 
	}
	
	//dip转像素
	public static int dipToPX(Context ctx, float dip){
		// The cast truncates, e.g. 10 dip at density 1.5 gives 15.0 → 15, and 7 dip at 1.5 gives
		// 10.5 → 10.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				ctx.getResources().getDisplayMetrics());
	}
	//在子线程中模拟按键
	public void actionKey(final int keyCode){

		// sendKeyDownUpSync waits until the event is handled, so it runs on a new thread; unlike
		// the rest of the class this method needs an instance.
		new Thread() {
			public void run() {
				try{
					Instrumentation inst = new Instrumentation();
					inst.sendKeyDownUpSync(keyCode);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}	
}
