/*
 * Times foreground app usage per key on top of BaseUseTime, using one shared instance and an app
 * lock manager, both created by Init. Init must run before the other static methods, since most of
 * them use instance or appLockMgr without a null check. SetApp switches the timed key only while
 * the run flag is zero. Each closed segment reaches SaveUseTimeToDB, which adds it to a per-day
 * debug counter and passes it, with its wall-clock start, to the lock manager.
 */
package com.quaderel.time;

import android.content.Context;
import android.os.SystemClock;

import com.quarador.share.KUtil;
import com.quaderel.control.TimeControler;
import com.cydador.applock.AppLockMgr;
import com.cydador.common.CydaDor;
import com.cydador.db.TimeUsedDbHelper;

public class AppUseTime extends BaseUseTime {
    private static AppLockMgr appLockMgr;
    public static AppUseTime instance = null;
    public static long debugUseTime = 0;
    public static boolean g_blResetDeviceTimeStart = false;

    public AppUseTime(Context context) {
        super(context);
        this.strRegID = "App";
        // strRegID must be set before InitLoadTime, which builds the per-day key name from it.
        InitLoadTime();
        debugUseTime = KUtil.ReadRegLong("UseTime_Debug", this.strRegKeyName, 0);
    }

    public static void Init(Context context) {
        instance = new AppUseTime(context);
        appLockMgr = new AppLockMgr(context);
    }

    @Override
    public void ResetUseTime() {
        super.ResetUseTime();
        debugUseTime = 0;
        KUtil.WriteRegLong("UseTime_Debug", this.strRegKeyName, debugUseTime);
        // A second debug value under UseTime_Debug2, stored through this class's own preferences
        // file, is also cleared here.
        Write_Debug_UseTime(0);
        TimeUsedDbHelper.UpdateAppUseTime(context);
    }

    public static long Get_Debug_UseTime() {
        return instance.ReadRegLong("UseTime_Debug2", instance.strRegKeyName, 0);
    }

    public static void Write_Debug_UseTime(long val) {
        instance.WriteRegLong("UseTime_Debug2", instance.strRegKeyName, val);
    }

    public synchronized static void SetApp(String key, int mode) {
        if (TimeControler.GetRunFlag() == 0) {
            // A pending device-timer restart runs once, on the first app switch after the flag was
            // raised.
            if (g_blResetDeviceTimeStart) {
                g_blResetDeviceTimeStart = false;
                DeviceUseTime.StartCalcDeviceUseTime(instance.context);
            }
            instance.StartCalcUseTime(key, null, mode);
        }
    }

    public static void OnDateChangeNow() {
        debugUseTime = 0;
        if (instance != null)
            instance.OnDateChange();
    }

    public static void OnTimeUpdateDB() {
        instance.SaveToDB();
    }

    public static AppLockMgr GetAppLockMgr() {
        return appLockMgr;
    }

    public static long GetUseTime() {
        if (instance == null)
            return 0;
        return instance.GetTotalUseTime();
    }

    public static void Start() {
        // bit 2: app monitoring enabled
        if ((TimeControler.GetMonFlag() & CydaDor.MONFLAG_APP) != 0)
            appLockMgr.Init();
    }

    public static void Stop() {
        // Only a running segment is closed; when no segment is running, the lock manager is left
        // alone.
        if (instance.lastBeginTime > 0) {
            instance.FinishCalcUseTime(null, null, 0);
            appLockMgr.Cancel();
        }
    }

    @Override
    protected void SaveUseTimeToDB(TimeInfo timeInfo) {
        // Converts the key's monotonic start to wall-clock time. For example, a current time of
        // 1,000,000, an elapsed realtime of 500,000 and a realBeginTime of 440,000 give a start of
        // 940,000, sixty seconds earlier.
        long lRealStartTime = TimeControler.GetCurTime() - (SystemClock.elapsedRealtime() - timeInfo.realBeginTime);

        debugUseTime += timeInfo.curUseTime;
        KUtil.WriteRegLong("UseTime_Debug", this.strRegKeyName, debugUseTime);
        try {
            // Any failure in the lock manager is printed and dropped, so the totals are still
            // updated afterwards.
            appLockMgr.saveUseTime(timeInfo.curKeyString, lRealStartTime, timeInfo.curUseTime, timeInfo.mode, timeInfo.blAddTimes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void PrepareForReport() {
        AppUseTime.OnTimeUpdateDB();
    }
}
