/*
 * Holds process-wide static state and helpers for the child-side client. It defines the server
 * endpoint constants and keeps monitor flags and counters that mirror the "status" and "userinfo"
 * SharedPreferences. It also provides device, display and network queries, file cleanup, and small
 * HTTP helpers that call the server with the stored terminal key. init must run before the
 * preference, device and network helpers, because they read the static mContext it sets. Daily
 * usage totals are stored together with a date string, so a new day starts a fresh total.
 */
package com.cydador.common;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import cn.dalnozo.http.HttpUtils;
import cn.dalnozo.http.RequestParams;

import com.quaderel.control.TimeControler;
import com.quaderel.time.DeviceTimeControl;
import com.cydador.applock.Blacklist;
import com.cydador.screenlock.ScreenLockCtrl;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EncodingUtils;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CydaDor{
	/**
	 * Prefix for every service endpoint below. isAppUrl also uses it to decide whether a page
	 * belongs to the app.
	 */
	public static final String BASE_URL = "http://app.service.example/AppServer";
	public static final String RES_BASE_URL = "http://app.service.example/appdata/res";
	/**
	 * Built by appending "/android" to the resource base.
	 */
	public static final String RES_URL = RES_BASE_URL + "/android";
	public static final String RES_KIDSPHOTO_URL = "http://app.service.example/appdata/kids/";
	public static final String ACITIVE_URL = "http://sns.service.example/portal/portal.php";
	public static final String WEBSOCKET_URL = "ws://push.service.example/ws/";
	
	// 上传服务
	public static final String URL_UPLOAD_SERVLET = BASE_URL + "/UploadServlet";
	// 下载服务
	public static final String URL_DOWNLOAD_SERVLET = BASE_URL + "/DownServlet";
	// 操作终端注册账户接口
	public static final String URL_ACCOUNT_REGISTER = BASE_URL + "/Account/Register";
	public static final String URL_ACCOUNT_LOGIN = BASE_URL + "/Account/Login";
	public static final String URL_ACCOUNT_UPDATE = BASE_URL + "/Account/updateaccount";
	public static final String URL_ACCOUNT_RESTPASSWORD = BASE_URL + "/Account/resetpassword";

	//发送短信验证码
	public static final String URL_SEND_SMS = BASE_URL + "/Account/SendSMSCode";
	
	// 子女列表
	public static final String URL_KIDS_LIST = BASE_URL + "/Kids/List";
	// 获取用户列表
	public static final String URL_USER_LIST = BASE_URL + "/User/List";
	// 业务绑定
	public static final String URL_USER_BIND = BASE_URL + "/User/Bind";
	// 获取上传url
	public static final String URL_FILE_UPLOAD = BASE_URL + "/File/Upload";
	
	// 上传位置信息
	public static final String URL_LOCATION_UPLOAD = BASE_URL + "/UserTrail/Upload";
	
	// dopost提交
	public static final String URL_DO_POST = BASE_URL + "/common/dopost";
	// doget提交
	public static final String URL_DO_GET = BASE_URL + "/common/doget";
	
	// 客户端状态上报
	public static final String URL_REPORT_STATUS = BASE_URL + "/Report/Status";
	// 终端标识
	public static final String STR_TYPE = "child";
	// 操作句柄网络参数
	public static int task = 0;
	/**
	 * Static session values; commonGet3 takes its own cookie parameter, which shadows this field
	 * inside that method.
	 */
	public static String cookie = "";
	public static String formhash = "";
	public static String posttime = "";
	public static String hash = "";
	
	/**
	 * 网址黑名单
	 */
	public static List<Blacklist> blackurllist = null;
	public static List<Blacklist> getBlackurllist() {
		return blackurllist;
	}
	public static void setBlackurllist(List<Blacklist> blackurllist) {
		CydaDor.blackurllist = blackurllist;
	}
	
	/**
	 * 是否小米手机
	 */
	public static int isMiui = -1;
	
	/**
	 * 监控状态参数
	 */
	public static class Monitor
	{
		/** 后台状态标记*/
		public static int sum = 0;
		
		/** 是否启动和暂停网页控制*/
		public static int WEBMON = 1;
		
		/** 是否启动和暂停应用控制*/
		public static int APPMON = 1;
		
		/** 是否启动和暂停地图*/
		public static int MAP = 1;
		
		/** 是否启动和暂停开机控制*/
		public static int TIME = 0;
		
		/** 参数数据*/
		public static String DATA = "";
		
		/** 屏幕开机时间*/
		public static long SCREENONTIME = 0;
		
		/** 安全控制状态 */
		public static int safectrl = 0;
	}
	
	/**
	 * 监控标识位
	 */
	public static final int MONFLAG_WEB = 0x01; //网页控制
	public static final int MONFLAG_APP = 0x02; //应用控制
	public static final int MONFLAG_TRAIL = 0x04; //位置历史控制
	public static final int MONFLAG_TIMELIMIT = 0x08; //时间控制
	
	/**
	 * 正在运行的程序标识位
	 */
	public static final int RUNFLAG_BELL = 0x01; //报铃
	public static final int RUNFLAG_LOCK = 0x02; //锁屏保护
	public static final int RUNFLAG_STANDBY = 0x04; //待机保护
	
	public static String g_workMode = "local";



	/**
	 * 配置参数
	 */
	public static class Config
	{
		public static long info_time;//信息更新间隔
		public static long loc_time;//定位时间间隔
		public static long loc_report;//定位上报间隔
		public static long dat_time;//数据上报间隔
		public static long heart_lanwifi;//lanwifi类型心跳间隔
		public static long heart_3g;//3g类型心跳间隔
		public static long option_time;//黑/白名单获取间隔
		public static long update_time; //更新版本时间
		public static int build; //版本号
		
	}
	/**
	 * Zero means not measured yet; the getters call updateScreentSize while the value is 0 or
	 * less.
	 */
	public static int screen_wdith = 0;
	public static int screen_height = 0;
	/**
	 * Set only by init and read by the preference, device and network helpers.
	 */
	private static Context mContext = null;

	/**
	 * Private so the class is used only through its static members.
	 */
	private CydaDor(){}

	/**
	 * Rejects a null context before storing it, so later helpers never see a half-initialised
	 * state; XueInfo is initialised with the same context.
	 */
	public static void init(Context context){
		if(context == null)
		{
			throw new NullPointerException();
		}
		mContext = context;
		XueInfo.init(context);
		
	}
	
	
	
	
	/**
	 * Loads the Monitor fields from "status". ScreenOntime is stored as a string, so a non-numeric
	 * value would make Long.parseLong throw.
	 */
	public static void initStatus(){
		SharedPreferences sp = mContext.getSharedPreferences("status",Context.MODE_MULTI_PROCESS);
		Monitor.sum = sp.getInt("Monitor_sum", 0);
		Monitor.safectrl = sp.getInt("safectrl", 0);
		Monitor.WEBMON=sp.getInt("Monitor_WEBMON", 1);
		Monitor.APPMON=sp.getInt("Monitor_APPMON", 1);
		Monitor.MAP=sp.getInt("Monitor_MAP", 1);
		Monitor.TIME=sp.getInt("Monitor_TIME", 0);
		Monitor.DATA=sp.getString("Monitor_DATA", "");
		Monitor.SCREENONTIME=Long.parseLong(sp.getString("ScreenOntime", "0"));
	}
	/**
	 * commit writes synchronously. SCREENONTIME is not written here; saveScreenOntime keeps it
	 * under "ScreenOntime".
	 */
	public static void saveStatus(){
		SharedPreferences sp = mContext.getSharedPreferences("status",Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("Monitor_sum", Monitor.sum);
		editor.putInt("safectrl", Monitor.safectrl);
		editor.putInt("Monitor_WEBMON", Monitor.WEBMON);
		editor.putInt("Monitor_APPMON", Monitor.APPMON);
		editor.putInt("Monitor_MAP", Monitor.MAP);
		editor.putInt("Monitor_TIME", Monitor.TIME);
		editor.putString("Monitor_DATA", Monitor.DATA);
		editor.commit();
	}
	
	
	/**
	 * Resets the Monitor_TIME_* switches to false and their counters to 0; the integer
	 * "Monitor_TIME" key read by initStatus is left unchanged.
	 */
	public static void  initScreenLockTime(){
		SharedPreferences sp = mContext.getSharedPreferences("status",Context.MODE_MULTI_PROCESS);
		Editor edit=sp.edit();
		edit.putBoolean("Monitor_TIME_1", false);
		edit.putBoolean("Monitor_TIME_2", false);
		edit.putInt("Monitor_TIME_ADD", 0);
		edit.putInt("Monitor_TIME_T1510", 0);
		edit.putInt("Monitor_TIME_T1511", 0);
		edit.putInt("Monitor_TIME_T1520", 0);
		edit.putInt("Monitor_TIME_T1521", 0);
		edit.putInt("Monitor_TIME_T6710", 0);
		edit.putInt("Monitor_TIME_T6711", 0);
		edit.putInt("Monitor_TIME_T6720", 0);
		edit.putInt("Monitor_TIME_T6721", 0);
		edit.commit();
	}
	/**
	 * Accumulates screen-on time per calendar day, and only while the ScreenLockCtrl dissmiss flag
	 * is set. Example: with 300 stored for today, passing 120 stores "420". On the next day,
	 * passing 50 stores "50" with the new date.
	 */
	public static void saveScreenOntime(long time){
	    //累计当天的亮屏时间
		if(ScreenLockCtrl.getInstance().dissmiss){
			SharedPreferences sp = mContext.getSharedPreferences("status",Context.MODE_MULTI_PROCESS);
			Editor edit=sp.edit();
			String ScreenOntimeDate=sp.getString("ScreenOntimeDate", "");
			// The date uses the yyyy-MM-dd pattern in the default time zone and is compared as a
			// plain string with the saved date.
			String date=new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA).format(new Date(System.currentTimeMillis()));
			if (ScreenOntimeDate.equals(date)) {
				time=time+Long.parseLong(sp.getString("ScreenOntime", "0"));
			}
			edit.putString("ScreenOntime",time+"");
			edit.putString("ScreenOntimeDate",new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA).format(new Date(System.currentTimeMillis())));
			edit.commit();
		}
	}
	/**
	 * Returns 0 when nothing has been saved yet.
	 */
	public static long getScreenOntime(){
		SharedPreferences sp = mContext.getSharedPreferences("status",Context.MODE_MULTI_PROCESS);
		return Long.parseLong(sp.getString("ScreenOntime", "0"));
		
	}
	
	public static void saveIsScreenOn(boolean isScreenOn){
		
		SharedPreferences sp = mContext.getSharedPreferences("status",Context.MODE_MULTI_PROCESS);
		Editor edit=sp.edit();
		edit.putBoolean("isScreenOn", isScreenOn);
		edit.commit();
	}
	
	
	public static boolean getIsScreenOn(){
		SharedPreferences sp = mContext.getSharedPreferences("status",Context.MODE_MULTI_PROCESS);
		// Defaults to true, so the screen counts as on until a value is saved.
		return sp.getBoolean("isScreenOn", true);
		
	}
	
	public static void saveLastCountDeviceTime(long time){
		SharedPreferences sp = mContext.getSharedPreferences("status",Context.MODE_MULTI_PROCESS);
		Editor edit=sp.edit();
		edit.putLong("lastCountDeviceTime",time);
		edit.commit();
	}
	
	public static long getLastCountDeviceTime(){
		SharedPreferences sp = mContext.getSharedPreferences("status",Context.MODE_MULTI_PROCESS);		
		// Defaults to the current time, so the elapsed time since the last count is about zero
		// before any save.
		return sp.getLong("lastCountDeviceTime",System.currentTimeMillis());
	}
	
	
	public static void saveLastAppUpload(long time){
		SharedPreferences sp = mContext.getSharedPreferences("status",Context.MODE_MULTI_PROCESS);
		Editor edit=sp.edit();
		edit.putLong("lastAppupload",time);
		edit.commit();
	}
	
	public static long getLastAppUpload(){
		SharedPreferences sp = mContext.getSharedPreferences("status",Context.MODE_MULTI_PROCESS);		
		return sp.getLong("lastAppupload",0);
	}
	
	
	public static void saveadjustDelta(long time){
		SharedPreferences sp = mContext.getSharedPreferences("status",Context.MODE_MULTI_PROCESS);
		Editor edit=sp.edit();
		// The key ends with a space; geadjustDelta reads the same string, so both must change
		// together.
		edit.putLong("adjustDelta ",time);
		edit.commit();
	}
	
	public static long geadjustDelta(){
		SharedPreferences sp = mContext.getSharedPreferences("status",Context.MODE_MULTI_PROCESS);		
		return sp.getLong("adjustDelta ",0);
	}
	
	
	public static void saveDifftime(long time){
		SharedPreferences sp = mContext.getSharedPreferences("status",Context.MODE_MULTI_PROCESS);
		Editor edit=sp.edit();
		// The key ends with a space, matching getDifftime.
		edit.putLong("diffTime ",time);
		edit.commit();
	}
	
	public static long getDifftime(){
		SharedPreferences sp = mContext.getSharedPreferences("status",Context.MODE_MULTI_PROCESS);		
		// -1 marks that no difference has been saved yet.
		return sp.getLong("diffTime ",-1);
	}

	
	public static void saveClickMissWindow(boolean ClickMissWindow){
		SharedPreferences sp = mContext.getSharedPreferences("status",Context.MODE_MULTI_PROCESS);
		Editor edit=sp.edit();
		// The key includes a trailing space, matching getClickMissWindow.
		edit.putBoolean("ClickMissWindow ",ClickMissWindow);
		edit.commit();
	}
	
	public static boolean  getClickMissWindow(){
		SharedPreferences sp = mContext.getSharedPreferences("status",Context.MODE_MULTI_PROCESS);		
		return sp.getBoolean("ClickMissWindow ",false);
	}
	
	public static void saveAvailableTime(long AvailableTime){
		SharedPreferences sp = mContext.getSharedPreferences("status",Context.MODE_MULTI_PROCESS);
		Editor edit=sp.edit();
		// The key includes a trailing space, matching getAvailableTime.
		edit.putLong("saveAvailableTime ",AvailableTime);
		edit.commit();
	}
	
	public static long  getAvailableTime(){
		SharedPreferences sp = mContext.getSharedPreferences("status",Context.MODE_MULTI_PROCESS);		
		return sp.getLong("saveAvailableTime ",0L);
	}
	
	/**
	 * Stores the usage total in seconds, the device-use baseline it was measured against, and
	 * today's date from TimeControler. getTtime uses all three to extend or restart the total.
	 */
	public static void saveTtime(long time,long lastOwnusetime){
		SharedPreferences sp = mContext.getSharedPreferences("status",Context.MODE_MULTI_PROCESS);
		String tTime_date=sp.getString("tTime_date","2015");
		long tTimeAll=sp.getLong("tTime",0L);
		Editor edit=sp.edit();
		if (tTime_date.equals(TimeControler.getDateForNow())) {
			edit.putLong("tTime",time);
		}else {
			edit.putLong("tTime",time);
		}
		
		edit.putLong("lastOwnusetime",lastOwnusetime);
		edit.putString("tTime_date", TimeControler.getDateForNow());
		edit.commit();
	}
	
	/**
	 * Returns today's usage in seconds. When the stored network flag is set, a saved total from
	 * another date is replaced by the current device use / 1000. When the flag is clear, a
	 * same-day total grows by the device use since the saved baseline. Example: stored 600,
	 * baseline 1000, device use now 1300000 / 1000 = 1300, giving 600 + (1300 - 1000) = 900. On
	 * another date the result would be 1300.
	 */
	public static long getTtime(){
		SharedPreferences sp = mContext.getSharedPreferences("status",Context.MODE_MULTI_PROCESS);
	
		
		String tTime_date=sp.getString("tTime_date","2015");
		long tTimeAll=sp.getLong("tTime",0L);
		long lastOwnusetime=sp.getLong("lastOwnusetime",0);
		// Reads the stored "netWorkOk" flag, not live connectivity.
		if (getNetwork()) {
			if (!tTime_date.equals(TimeControler.getDateForNow())) {
				tTimeAll=DeviceTimeControl.GetDeviceUseTime(mContext)/1000;
			}
		}else {
			//如果无网络就根据TimeControler.getDateForNow判断
			if (tTime_date.equals(TimeControler.getDateForNow())) {
				tTimeAll=tTimeAll+(DeviceTimeControl.GetDeviceUseTime(mContext)/1000-lastOwnusetime);
			}else {
				tTimeAll=DeviceTimeControl.GetDeviceUseTime(mContext)/1000;
			}
		}
		return tTimeAll;
	}

	public static void updateRunConfig(){
	}
	public static String getAccountKey(){
		// Returns null when no account key has been stored.
		return mContext.getSharedPreferences("userinfo", Context.MODE_MULTI_PROCESS).getString("AccountKey",null);
	}
	public static String getTerminalKey(){
		return mContext.getSharedPreferences("userinfo",
				Context.MODE_MULTI_PROCESS).getString("TerminalKey",null);
	}
	public static String getCentX(){
		return mContext.getSharedPreferences("userinfo", Context.MODE_MULTI_PROCESS).getString("CentX", null);
	}
	public static String getCentY(){
		return mContext.getSharedPreferences("userinfo", Context.MODE_MULTI_PROCESS).getString("CentY", null);
	}
	/**
	 * Cache for getMode: -1 means not loaded. clearAccountData sets it back to -1 so the next call
	 * rereads the preference.
	 */
	private static int mode=-1;
	/**
	 * 
	 *获取在用终端类型。
	 */
	public static int getMode(){
		// Reads the preference only while the cache is -1 and a context exists. If the stored
		// value is also -1, the read repeats on every call.
		if(mode == -1 && mContext!=null){
			mode = mContext.getSharedPreferences("userinfo", Context.MODE_MULTI_PROCESS).getInt("mode", -1);
		}
		return mode;
	}
	public static boolean getNetwork(){
		// Unlike networkConnected, this reflects a flag saved elsewhere, with false when absent.
		return mContext.getSharedPreferences("userinfo", Context.MODE_MULTI_PROCESS).getBoolean("netWorkOk", false);
	}
	/**
	 * 屏幕宽度
	 */
	public static int getScreenWidth() {
		if (screen_wdith <= 0){
			updateScreentSize();
		}
		return screen_wdith;
	}
	

	/**
	 * 屏幕高度
	 */
	public static int getScreenHeight() {
		if (screen_height <= 0){
			updateScreentSize();
		}
		return screen_height;
	}
	
	@SuppressLint("NewApi") 
	public static void updateScreentSize(){
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		if(Build.VERSION.SDK_INT >=13)
		{
			Point point = new Point();
			display.getSize(point);
			screen_height  = point.y;
			screen_wdith  = point.x;
		}else
		{
			screen_height  = display.getHeight();
			screen_wdith   = display.getWidth();
		}
	}


	/** 判断访问网页是否在应用域名中 */
	public static boolean isAppUrl(String url){
		boolean r = false;
		if(url !=null){

			String dataPath = "file:///data/data/" + mContext.getPackageName();
			String exDataPath = "file://"+Environment.getExternalStorageDirectory()+"/Android/data/" + mContext.getPackageName();
			if(
					url.startsWith(CydaDor.BASE_URL) ||
					url.startsWith("file:///android_asset") ||
					url.startsWith(dataPath) ||
					url.startsWith(exDataPath)
			)
			{
				r = true;
			}
		}
		return r;
	}
	
	
	public static int dip2px(float dpValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest. Example: 10.3 dp at density 2.0 gives
		// 20.6 + 0.5 = 21.1, which becomes 21 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(float pxValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		// Inverse of dip2px with the same rounding. Example: 25 px at density 1.5 gives 16.67 +
		// 0.5 = 17.17, which becomes 17 dp.
		return (int) (pxValue / scale + 0.5f);
	}
	
	/**
	 * Looks up the internal status_bar_height dimension by reflection; any failure along the way
	 * leaves the result at 0.
	 */
	public static int getStatusBarHeight(){
		int height = 0;
		// 获取状态栏高度
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Field field = c.getField("status_bar_height");
			// The field is static, so the object passed to getInt is ignored.
			int x = field.getInt(c);
			height = mContext.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
		}
		return height;
	}
	
	public static boolean likePhoneNumber(String number){
		if(TextUtils.isEmpty(number)){
			return false;
		}
		// Optional "+86" or "86" prefix, then "1" and ten more digits. "13800000000" and
		// "+8613800000000" match; "12345" does not. Null or empty input returns false before the
		// match.
		String regEx ="^((\\+86)|(86))?(1)\\d{10}$";
		return number.matches(regEx);
	}
	
	
	/**
	 * Uses the telephony device id first. When that is null, it falls back to the Wi-Fi MAC
	 * address with colons removed, and returns null if both are missing.
	 */
	public static String getDeviceId() 
	{
		TelephonyManager telManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE); 
		String deviceId = telManager.getDeviceId();
		if(deviceId == null)
		{
			WifiManager   wifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
			deviceId = wifiManager.getConnectionInfo().getMacAddress();
			if(deviceId != null)
			{
				deviceId = deviceId.replace(":", "");
			}
		}
		
		return deviceId;
	}
	
	public static String getPassword(){
		return mContext.getSharedPreferences("userinfo",Context.MODE_MULTI_PROCESS).getString("passwd", "");
	}
	
	public static String getPhoneNumber(){
		return mContext.getSharedPreferences("userinfo",Context.MODE_MULTI_PROCESS).getString("phone_number", "");
	}
	
	/**
	 * Hashes the input with Md5Utils and compares it with the stored "passwd" value. An empty
	 * stored password or an empty hash returns false.
	 */
	public static boolean checkPassword(String inputpassword)
	{
		String password = Md5Utils.encode(inputpassword);
		String accountPwd = CydaDor.getPassword();
		if(TextUtils.isEmpty(accountPwd) || TextUtils.isEmpty(password))
		{
			return false;
		}
		return accountPwd.equals(password) ||			
			password.substring(0 , accountPwd.length()).equals(accountPwd);
	}
	
	/** 删除文件目录或文件 */
	public static void deleteDir(File dirOrFile){
		if(dirOrFile.exists())
		{
			if(dirOrFile.isFile()){ 
				dirOrFile.delete();
			}else if (dirOrFile.isDirectory()) {
				for(File file:dirOrFile.listFiles())
				{
					deleteDir(file);
				}
			}
			dirOrFile.delete();
		}
	}

	/** 判断是否处在WIFI环境 */
	public static boolean isWifi(){
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) mContext
		.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
		for (int i = 0; i < networkInfos.length; i++) {
			NetworkInfo networkInfo = networkInfos[i];
			int type = networkInfo.getType();
			if (type == ConnectivityManager.TYPE_WIFI
					&& networkInfo.isConnected()) {
				result = true;
				break;
			}
		}
		return result;
	}
	/** 判断是否有网络 */
	public static boolean networkConnected(){
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) mContext
		.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
		for (int i = 0; i < networkInfos.length; i++) {
			NetworkInfo networkInfo = networkInfos[i];
			if (networkInfo.isConnected() && networkInfo.isAvailable()) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	

	/**
	 * 方法描述：是否解锁
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isSystemUnlocked(Context context) {


		// When isMiui() is true, the keyguard is not queried and the device counts as unlocked.
		// Otherwise it counts as unlocked when the keyguard is not in restricted input mode.
		if(isMiui())
		{
			//小米手机直接视为已解锁
			return true;
		}else
		{
			KeyguardManager mKeyguardManager = (KeyguardManager) context
					.getSystemService(Context.KEYGUARD_SERVICE);
	        boolean flag = mKeyguardManager.inKeyguardRestrictedInputMode();
	        return flag ? false : true;	//是否解锁了
		}
	}
	
	@SuppressLint("NewApi")
	public static boolean isScreenOn()
	{
		PowerManager pm = (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);
		boolean on = false;
		// API 20 and later use isInteractive; if that call throws, the older isScreenOn is used.
		if(Build.VERSION.SDK_INT >=20)
		{
			try{
				on = pm.isInteractive();
			}catch(Exception e)
			{
				//调用失败时回退到旧接口
				on = pm.isScreenOn();
			}
		}else
		{
			on = pm.isScreenOn();
		}
		return on;
	}
	
	/**
	 * Clears both preference files, then resets the cached mode and task so stale values don't
	 * survive into the next account.
	 */
	public static void clearAccountData()
	{
		mContext.getSharedPreferences("status", Context.MODE_MULTI_PROCESS).edit().clear().commit();
		mContext.getSharedPreferences("userinfo", Context.MODE_MULTI_PROCESS).edit().clear().commit();
		mode = -1;
		task = 0;
	}
	
	/**
	 * After clearing preferences, gathers every path under the app's data directory (the parent of
	 * the files directory) and deletes them. Paths containing "/lib" are kept. Because listFiles
	 * adds children before their parent, each directory is already empty when its turn comes.
	 */
	public static void clearData()
	{
		CydaDor.clearAccountData();
		 
		List<File> files = new ArrayList<File>();
		File dataDir = mContext.getFilesDir().getParentFile();	//应用数据目录
		listFiles(dataDir,files);
		
		int length = files.size();
		for(int i=0;i<length;i++)
		{
			File file = files.get(i);
			
			//跳过路径中包含 /lib 的文件
			if(file.toString().contains("/lib"))
			{
				continue;
			}
			file.delete();
		}
	}

	/**
	 * 获取指定文件夹下所有文件(包含子文件夹中的文件)
	 * 
	 */
	public static void listFiles(File dir,List<File> files) {
		if((dir == null ) || (files == null))
		{
			return;
		}
		
		if (dir.isDirectory()) {
			for (File file : dir.listFiles()) {
				listFiles(file,files);
				files.add(file);
			}
		}
		files.add(dir);
	}

	/**
	 * Sends a GET to URL_DO_GET with the terminal key as both key and subkey, plus cmd and data.
	 * It returns the parsed object only when "error" is the string "0". A non-200 status, a parse
	 * failure or any other error value gives null, while IOException from the request propagates.
	 */
	public static JSONObject commonGet(Context context, String cmd, String data) throws IOException {
		
		
		RequestParams params = new RequestParams();
		params.add("key", CydaDor.getTerminalKey());
		params.add("subkey", CydaDor.getTerminalKey());
		params.add("cmd", cmd);
		params.add("data", data);
		
		
		String url = CydaDor.URL_DO_GET;
		HttpResponse response = HttpUtils.get(url, params, null);
		
		if(response.getStatusLine().getStatusCode()==200)
		{
			HttpEntity   responseEntity=response.getEntity();
			String content=EntityUtils.toString(responseEntity);
			
			if(content!=null)
			{
				try
				{
					// Every single quote becomes a double quote before parsing, including any
					// inside string values.
					content= content.replaceAll("'", "\"");
					JSONObject responseJsonObject= new JSONObject(content);
					String error = responseJsonObject.optString("error");
					if("0".equals(error))
					{
						return responseJsonObject;
					}else
					{
						CustomLog.e("CydaDor","返回错误值："+ error +" "+responseJsonObject.optString("message"));
					}
				} catch (JSONException e)
				{
					CustomLog.e("CydaDor","JSONException："+ e.getMessage());
					e.printStackTrace();
				}
			}
			return null;
		}
		
		return null;
	}
	
	/**
	 * Same request and result rules as commonGet, but the body is parsed without the quote
	 * replacement.
	 */
	public static JSONObject commonGet2(Context context, String cmd, String data) throws IOException {
		
		
		RequestParams params = new RequestParams();
		params.add("key", CydaDor.getTerminalKey());
		params.add("subkey", CydaDor.getTerminalKey());
		params.add("cmd", cmd);
		params.add("data", data);
		
		
		String url = CydaDor.URL_DO_GET;
		HttpResponse response = HttpUtils.get(url, params, null);
		
		if(response.getStatusLine().getStatusCode()==200)
		{
			HttpEntity   responseEntity=response.getEntity();
			String content=EntityUtils.toString(responseEntity);
			
			if(content!=null)
			{
				try
				{
					JSONObject responseJsonObject= new JSONObject(content);
					String error = responseJsonObject.optString("error");
					if("0".equals(error))
					{
						return responseJsonObject;
					}else
					{
						CustomLog.e("CydaDor","返回错误值："+ error +" "+responseJsonObject.optString("message"));
					}
				} catch (JSONException e)
				{
					CustomLog.e("CydaDor","JSONException："+ e.getMessage());
					e.printStackTrace();
				}
			}
			return null;
		}
		
		return null;
	}
	
	/**
	 * Plain GET on the given URL with the supplied Cookie header. It returns the body decoded as
	 * UTF-8 for status 200 and null for any other status.
	 */
	public static String commonGet3(Context context, String url,String fid,String cookie) throws IOException
	{
		HttpGet httpGet=new HttpGet(url);
		httpGet.setHeader("Cookie", cookie);
		
		HttpClient client=new DefaultHttpClient();
		HttpResponse response=client.execute(httpGet);
		String content = null;
		if(response.getStatusLine().getStatusCode()==200)
		{
			HttpEntity   responseEntity=response.getEntity();
			content=EntityUtils.toString(responseEntity,"UTF-8");
			
			System.out.println("content:"+content);
		}
		return content;
		
	}
	
	/**
	 * Posts a JSON body with subkey, cmd "monitorset", empty info and the given data, with the key
	 * repeated in the query string. On success it stores the data as Monitor_DATA in "status" and
	 * returns true. Monitor.DATA is not changed here, so a later saveStatus writes whatever that
	 * field holds.
	 */
	public static boolean postMonitorset(String monitorstr) {
		boolean   r=false;
		try
		{
			String  key=CydaDor.getTerminalKey();
			String url = CydaDor.URL_DO_POST+"?key="+key ;
			
			JSONObject requestJsonObject=new JSONObject();
			requestJsonObject.put("subkey", key);
			
			requestJsonObject.put("cmd", "monitorset");
			requestJsonObject.put("info", "");
			requestJsonObject.put("data", monitorstr);
			HttpResponse response =HttpUtils.postString(url, requestJsonObject.toString(), "application/json", null,null);
			
			if(response.getStatusLine().getStatusCode()==200)
			{
				HttpEntity   responseEntity=response.getEntity();
				String responseString=EntityUtils.toString(responseEntity);
				CustomLog.e("postMonitorset", responseString);
				JSONObject responseJsonObject= new JSONObject(responseString);
				
				// optInt yields 0 when "error" is absent or not a number, and this check counts
				// that as success.
				String error=""+responseJsonObject.optInt("error");
				if("0".equals(error))
				{
					SharedPreferences sp = mContext.getSharedPreferences("status",Context.MODE_MULTI_PROCESS);
					Editor edit=sp.edit();
					edit.putString("Monitor_DATA", monitorstr);
					edit.commit();
					r=true;
				}else
				{
					CustomLog.e("postMonitorset", responseJsonObject.getString("message"));	
				}				
			}			
		} catch (JSONException e)
		{
			CustomLog.e("postMonitorset", "获取任务列表 "+"JSONException "+e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			CustomLog.e("postMonitorset", "获取任务列表 "+"IOException "+e.getMessage());
			e.printStackTrace();
		}
		return r;
	}

	/** 是否小米手机 */
	public static boolean isMiui(){
		if(isMiui == -1)
		{
			 try {  
				 Process p = Runtime.getRuntime().exec("getprop ro.miui.ui.version.code");
		         InputStream ins=p.getInputStream();  
		         byte[] data=new byte[32];
		         int v = ins.read(data);         
		         Integer.parseInt(new String(data,0,v).replace("\n", ""));
		         isMiui = 1;
		         
		     } catch (Exception e) {  
		    	 isMiui = 0;
		     }  
		}
		return isMiui==1;
	}

	/**
	 * 保存或恢复 WiFi 休眠策略
	 * @param enable	true表示保存当前策略,false表示恢复已保存的策略
	 */
	public static void setWifiDormancyEnable(boolean enable)
	{
		SharedPreferences sp = mContext.getSharedPreferences("wifiSetting", Context.MODE_MULTI_PROCESS);
		ContentResolver cr = mContext.getContentResolver();
		String neverWifiSleep = Settings.System.WIFI_SLEEP_POLICY;
		if(enable)
		{
			sp.edit().putInt(neverWifiSleep,Settings.System.getInt(cr, neverWifiSleep, 0)).apply();
		} else
		{
			Settings.System.putInt(cr, neverWifiSleep, sp.getInt(neverWifiSleep,0));
		}
	}
	
	/**
	 * 判断是否属于黑白名单
	 * @param url
	 * @return
	 */
	public static Blacklist isBlackUrl(String url)
	{	
		List<Blacklist> blist=Blacklist.getURLBlackList(mContext);
		if (blist!=null) {
			for(int i=0;i<blist.size();i++){
				
				Blacklist bl=(Blacklist)blist.get(i);
				if(url.contains(bl.url))
				{
					return bl;
				}
			}
		}
		return null;
	}
	
	/**
	 * Sizes the buffer from available() and decodes the asset as UTF-8. Any exception returns the
	 * empty string.
	 */
	public static String getHtmlText(String fileName) {
		String res="";
		try {
			InputStream in = mContext.getResources().getAssets().open(fileName);
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			
			res=EncodingUtils.getString(buffer,"utf-8");
			System.out.println("html:"+res);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * POST with no body. Failures come back as text rather than exceptions: "Fail to establish..."
	 * with the exception text when connecting fails, or "Fail to convert net stream!" when reading
	 * fails. Each line read is followed by "\n", so a successful result ends with a newline.
	 */
	public static String posturl(String url){

	    InputStream is = null;
	    String result = "";
	    
	    try{
	         HttpClient httpclient = new DefaultHttpClient();
	         //http post
	         HttpPost httppost = new HttpPost(url);
	         HttpResponse response = httpclient.execute(httppost);
	         HttpEntity entity = response.getEntity();
	         is = entity.getContent();

	    }catch(Exception e){
	            result = "Fail to establish http connection!"+e.toString();
	            return result;
	    }

	    //read the content
	    try{
	            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
	            StringBuilder sb = new StringBuilder();
	            String line = null;  
	            while ((line = reader.readLine()) != null) {  
	                    sb.append(line + "\n");
	            }
	            is.close();
	            result = sb.toString(); 

	    }catch(Exception e){
	            result = "Fail to convert net stream!";
	    }  
	    return result;
	}

	/**
	 * Parses the body whatever the HTTP status and returns it only when the integer "error" is 0.
	 * A missing "error" makes getInt throw, which is caught like any other exception and gives
	 * null.
	 */
	public static JSONObject geturl(String url){
		JSONObject jsonobject = null;
		try{
            HttpGet get=new HttpGet(url);  
            HttpClient hc=new DefaultHttpClient();  
            HttpResponse response=hc.execute(get);  
            HttpEntity   responseEntity=response.getEntity();
            String content=EntityUtils.toString(responseEntity);
          
            JSONObject responseJsonObject=new JSONObject(content);
            int error=responseJsonObject.getInt("error");
            if(error==0){
            	return responseJsonObject;
            }else {
				return null;
			}
            
		}catch(JSONException e){  
            e.printStackTrace();
            
		}catch(IOException e){  
            e.printStackTrace();  
		}catch(Exception e){  
            e.printStackTrace();  
		} 
		return null;
	}

}
