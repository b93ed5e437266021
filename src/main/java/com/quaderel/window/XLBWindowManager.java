package com.quaderel.window;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.garrolor.FZApplication;

/**
 * Singleton wrapper around the system WindowManager for adding, updating and removing overlay
 * views.
 */
public class XLBWindowManager {

    private static XLBWindowManager mInstance = null;
    private WindowManager mWindowManager = null;

    /**
     * Only the first caller's context is used to obtain the WindowManager.
     */
    private XLBWindowManager(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        promotePermission();
    }

    public static synchronized XLBWindowManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new XLBWindowManager(context);
        }

        return mInstance;
    }

    /**
     * Full-screen portrait overlay that keeps the screen on; used when a caller passes null
     * params.
     */
    private WindowManager.LayoutParams getDefaultParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.START | Gravity.TOP;
        params.format = PixelFormat.RGBA_8888;

        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_LOCAL_FOCUS_MODE |
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        params.type = getWindowFlag();

        return params;
    }

    private static int getWindowFlag() {
        // From API 19 the toast window type is chosen; older versions use the system alert type.
        return Build.VERSION.SDK_INT >= 19 ? WindowManager.LayoutParams.TYPE_TOAST :
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    }

    /**
     * Null views are ignored and add failures are only logged, so callers get no signal that the
     * view is not shown.
     */
    public void addWindow(View view, WindowManager.LayoutParams params) {
        if (view != null) {
            if (params == null) {
                params = getDefaultParams();
            }

            try {
                mWindowManager.addView(view, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateWindow(View view, WindowManager.LayoutParams params) {
        if (view != null) {
            if (params == null) {
                params = getDefaultParams();
            }

            try {
                mWindowManager.updateViewLayout(view, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removing a view that is not attached throws inside the platform; that is caught and logged
     * here.
     */
    public void removeWindow(View view) {
        if (view != null) {
            try {
                mWindowManager.removeView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean promotePermission() {
        if (Build.VERSION.SDK_INT >= 19) {
            int OP_SYSTEM_ALERT_WINDOW = 24;

            try {
                String packageName = FZApplication.self().getPackageName();
                int uid = Binder.getCallingUid();

                AppOpsManager appOpsMgr = (AppOpsManager) FZApplication.self().getSystemService(Context.APP_OPS_SERVICE);

                if (appOpsMgr.checkOpNoThrow(OP_SYSTEM_ALERT_WINDOW, uid, packageName)
                        == AppOpsManager.MODE_ALLOWED) {
                    return true;
                }

                appOpsMgr.setMode(OP_SYSTEM_ALERT_WINDOW, uid, packageName, AppOpsManager.MODE_ALLOWED);

                if (appOpsMgr.checkOpNoThrow(OP_SYSTEM_ALERT_WINDOW, uid, packageName)
                        == AppOpsManager.MODE_ALLOWED) {
                    return true;
                }

                return false;
            } catch (Throwable e) {
                return false;
            }
        }

        // Below API 19 the method reports success without any check.
        return true;
    }

}
