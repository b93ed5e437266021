/*
 * Holds process-wide static state: the application context, the last Activity passed to Init,
 * resources, and the package name and version. Init or InitByContext must run before the other
 * helpers, since most of them use gContext or gActivity and the preference helpers need pkgName.
 * The preference helpers store values in the file pkgName + ".dat" under keyName + "_" + valName.
 * A Handler delivers async toasts and closes the press-again-to-exit window. The rest covers
 * version lookup, intents, regex checks, dp conversion and key injection.
 */
package com.quarador.share0;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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

	/**
	 * Set on the first InitByContext call, so later calls are ignored and gRes keeps its first
	 * value. Init still overwrites gActivity and gContext before it calls InitByContext.
	 */
	public static boolean g_blInit = false;

	public static Context gContext;
	/**
	 * Used by OpenUri and StartActivity; only Init sets it.
	 */
	public static Activity gActivity;
	public static Resources gRes;
	public static String pkgName;
	protected static String pkgVersion;

	protected static final int MSG_EXIT = 0x2000;
	protected static final int MSG_TOAST = 0x2001;

	public static void Init(Activity activity) {
		gActivity = activity;
		gContext = activity.getApplicationContext();

		InitByContext(gContext);
	}

	public static void InitByContext(Context context) {
		if (!g_blInit) {
			g_blInit = true;

			gContext = context;
			gRes = gContext.getResources();

			getAppInfo();
		}
	}

	/**
	 * Builds and caches "pkgName  versionName  versionCode", joined by two spaces. pkgName is
	 * assigned first, so it is set even if the package lookup then fails; on failure pkgVersion
	 * stays null and null is returned.
	 */
	private static String getAppInfo() {
		String sRet = null;
		if (pkgVersion != null)
			sRet = pkgVersion;
		else
			try {
				pkgName = gContext.getPackageName();
				String versionName = gContext.getPackageManager().getPackageInfo(pkgName, 0).versionName;
				int versionCode = gContext.getPackageManager().getPackageInfo(pkgName, 0).versionCode;
				pkgVersion = pkgName + "  " + versionName + "  " + versionCode;
				sRet = pkgVersion;

			} catch (Exception e) {
			}
		return sRet;
	}

	/**
	 * Zero means not read yet. getVerCode caches the value here, and also sets pkgName.
	 */
	static int verCode = 0;

	/**
	 * Not cached: queries the package manager on each call and returns null on failure.
	 */
	public static String getVerName() {
		String sRet = null;
		try {
			String pkgName = gContext.getPackageName();
			sRet = gContext.getPackageManager().getPackageInfo(pkgName, 0).versionName;

		} catch (Exception e) {
		}

		return sRet;
	}

	public static int getVerCode() {
		if (verCode == 0) {
			try {
				pkgName = gContext.getPackageName();
				verCode = gContext.getPackageManager().getPackageInfo(pkgName, 0).versionCode;

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		return verCode;
	}
	
	public static SharedPreferences OpenProfile(String name) {
		return gContext.getSharedPreferences(name, Context.MODE_MULTI_PROCESS|Context.MODE_PRIVATE);
		
	}
	
	
	/**
	 * Keys join with an underscore, so ("a_b", "c") and ("a", "b_c") both read "a_b_c". If pkgName
	 * was never set, the file name becomes "null.dat".
	 */
	public static boolean ReadRegBool(String keyName, String valName, boolean valDefault){
		
		SharedPreferences g_preferences = OpenProfile( pkgName + ".dat" );
		return g_preferences.getBoolean(keyName+"_"+valName, valDefault);
	}

	public static void WriteRegBool(String keyName, String valName, boolean val) {
		SharedPreferences g_preferences = OpenProfile( pkgName + ".dat" );
		Editor editor = g_preferences.edit();
		editor.putBoolean(keyName+"_"+valName, val);
		editor.commit();
	}
	
	public static long ReadRegLong(String keyName, String valName, long valDefault) {
		SharedPreferences g_preferences = OpenProfile( pkgName + ".dat" );
		return g_preferences.getLong(keyName+"_"+valName, valDefault);
	}

	public static void WriteRegLong(String keyName, String valName, long val) {
		SharedPreferences g_preferences = OpenProfile( pkgName + ".dat" );
		Editor editor = g_preferences.edit();
		editor.putLong(keyName+"_"+valName, val);
		editor.commit();
	}

	public static String ReadRegString(String keyName, String valName, String valDefault) {

		SharedPreferences g_preferences = OpenProfile( pkgName + ".dat" );
		return g_preferences.getString(keyName+"_"+valName, valDefault);
	}

	public static void WriteRegString(String keyName, String valName, String val) {

		SharedPreferences g_preferences = OpenProfile( pkgName + ".dat" );
		Editor editor = g_preferences.edit();
		editor.putString(keyName+"_"+valName, val);
		editor.commit();
	}

	public static void DoExit(Activity activity) {
		activity.finish();
		// Ends the process, so code after a DoExit call does not run.
		System.exit(0);
	}

	/**
	 * True during the 2-second window after the first back press, when the next press exits.
	 */
	private static boolean isExit = false;
	/**
	 * Handler() binds to the Looper of the thread that loads KUtil, so the class has to be loaded
	 * first on a thread with a Looper, normally the main thread.
	 */
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == MSG_TOAST) {
				ToastNotifyMessage((String) msg.obj);

			} else if (msg.what == MSG_EXIT) {
				// Arrives 2 seconds after the first press and closes the exit window.
				isExit = false;
			}
		}
	};

	/**
	 * Returns true only when the press was used to show the exit prompt. A sub-activity is just
	 * finished and false is returned; a second press inside the window ends the whole process.
	 */
	public static boolean DoTryExit(Activity activity, boolean isSubActivity) {
		boolean rw = false;
		if (!isExit) {
			if (isSubActivity) {
				activity.finish();
			} else {
				isExit = true;
				Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mHandler.sendEmptyMessageDelayed(MSG_EXIT, 2000);
				rw = true;
			}
		} else {
			DoExit(activity);
		}
		return rw;
	}

	/**
	 * Posts the text to mHandler so the toast is shown on the handler's thread; this lets
	 * background threads call it.
	 */
	public static void ToastNotifyAsync(String text) {
		Message msg = new Message();
		msg.what = MSG_TOAST;
		msg.obj = text;
		mHandler.sendMessage(msg);
	}

	public static void ToastNotifyMessage(CharSequence text) {
		Toast.makeText(gContext, text, Toast.LENGTH_SHORT).show();
	}

	private static Toast mToast = null;

	/**
	 * Reuses one Toast, so rapid calls replace the text shown instead of queueing new toasts.
	 */
	public static void ShowMessage(CharSequence msg) {
		if (mToast == null)
			mToast = Toast.makeText(gContext, msg, Toast.LENGTH_SHORT);
		else
			mToast.setText(msg);

		mToast.show();
	}

	public static String LoadString(int resId) {
		return gContext.getString(resId);
	}

	public static String GetDeviceID() {

		// 取出设备ID
		TelephonyManager tm = (TelephonyManager) gContext.getSystemService(Context.TELEPHONY_SERVICE);

		// Returns whatever TelephonyManager.getDeviceId gives, which may be null.
		return tm.getDeviceId();
	}

	/**
	 * Any failure, such as no app to handle the URI or gActivity not set, is swallowed and nothing
	 * opens.
	 */
	public static void OpenUri(String url) {
		try {
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			gActivity.startActivity(it);
		} catch (Exception e) {
		}
	}

	public static void StartActivity(Class<?> cls) {
		try {
			// 创建Intent对象
			Intent intent = new Intent(gActivity, cls);
			// 通过Intent对象启动另外的Activity
			gActivity.startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * True if any character falls in U+4E00–U+9FA5 or U+F900–U+FA2D; "abc中" gives true and "abc"
	 * gives false.
	 */
	public static boolean checkChinese(String sequence) {

		boolean result = false;

		Pattern pattern = Pattern.compile("[\\u4E00-\\u9FA5\\uF900-\\uFA2D]");

		Matcher matcher = pattern.matcher(sequence);

		result = matcher.find();

		return result;

	}

	/**
	 * True when no character lies outside those ranges, word characters, '-' and '_'. "ab-1" is
	 * true, "a b" is false because of the space, and an empty string is true.
	 */
	public static boolean checkNickname(String sequence) {

		boolean result = false;

		Pattern pattern = Pattern.compile("[^\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w-_]");

		Matcher matcher = pattern.matcher(sequence);

		result = matcher.find();

		return !result;

	}

	/**
	 * True when at least one activity accepts the action with MATCH_DEFAULT_ONLY, which needs the
	 * default category.
	 */
	public static boolean isIntentAvailable(Context context, String action) {

		final PackageManager packageManager = context.getPackageManager();

		final Intent intent = new Intent(action);

		List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

		return resolveInfo.size() > 0;
	}

	/**
	 * Lists the class names of this package's activities that declare an ACTION_MAIN filter, in
	 * the order the package manager returns them.
	 */
	public static ArrayList<String> getActivities(Context ctx) {
		ArrayList<String> result = new ArrayList<String>();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.setPackage(ctx.getPackageName());
		List<ResolveInfo> list = ctx.getPackageManager().queryIntentActivities(intent, 0);
		for (ResolveInfo resolveInfo : list) {
			result.add(resolveInfo.activityInfo.name);
		}
		return result;
	}


	public static int dipToPX(Context ctx, float dip) {

		// The cast truncates: 10 dp at density 1.5 gives 15, and 1.5 dp gives 2.25, which becomes
		// 2.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, ctx.getResources()
				.getDisplayMetrics());

	}
	

/**
 * Runs on a new thread because sendKeyDownUpSync blocks until the key is handled and may not be
 * called on the main thread. Failures are only printed.
 */
public void actionKey(final int keyCode) {
        new Thread() {
            @Override
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }	
	

	
}
