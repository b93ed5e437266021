/*
 * Keeps one static timer of device usage per day, backed by TimeUsedDbHelper rows keyed by date.
 * totalDeviceTime holds the stored part, and lastBeginDeviceTime holds the start of the running
 * segment, or -1 when stopped; GetDeviceUseTime adds the two. runFlag is a bit mask of reasons to
 * pause. The timer is closed and saved when the first bit is set, and it is restarted when the
 * last bit is cleared. Starts only happen while the time-limit monitor flag is on.
 */
package com.quaderel.time;

import android.content.Context;
import android.os.SystemClock;

import com.quarador.share.TimeUtil;
import com.quaderel.control.TimeControler;
import com.cydador.bean.TimeUsed4Device;
import com.cydador.common.CydaDor;
import com.cydador.db.TimeUsedDbHelper;

public class DeviceUseTime  {

    private static long totalDeviceTime = 0;
    private static long lastBeginDeviceTime = -1;
    private static int runFlag = 0;


    public static void OnInit(Context context) {
        // Today's stored total becomes the base; the clock is not started here.
        DeviceUseTime.totalDeviceTime = ReadDeviceTimeFromDB(context);
        // bit 4: device locked or screen off
        if (!CydaDor.isScreenOn() || !CydaDor.isSystemUnlocked(context))
        { SetRunFlagMask(context, CydaDor.RUNFLAG_STANDBY); }
    }

    public static void OnStop(Context context) {
        FinishCalcDeviceUseTime(context);
    }

    public static void ResetUseTime(Context context) {
        // bit 8: device timer monitoring enabled
        if ((TimeControler.GetMonFlag() & CydaDor.MONFLAG_TIMELIMIT) != 0){
            SaveDeviceTimeToDB(context, 0, 0);
            totalDeviceTime = ReadDeviceTimeFromDB(context);
            // Starts a segment even when runFlag is nonzero.
            lastBeginDeviceTime = SystemClock.elapsedRealtime();
        }
    }

    public static synchronized void StartCalcDeviceUseTime(Context context){
        if ((TimeControler.GetMonFlag() & CydaDor.MONFLAG_TIMELIMIT) != 0) {
            // Reloading before starting makes the stored row the base, so saved time is not
            // counted twice.
            totalDeviceTime = ReadDeviceTimeFromDB(context);
            lastBeginDeviceTime = SystemClock.elapsedRealtime();
        }
    }

    private static synchronized void FinishCalcDeviceUseTime(Context context) {
        if (lastBeginDeviceTime >= 0) {
            // Folds the running part into the total before saving it for today.
            totalDeviceTime = GetDeviceUseTime();

            SaveDeviceTimeToDB(context, 0, totalDeviceTime);
            lastBeginDeviceTime = -1;
        }
    }

    public static long GetDeviceUseTime() {
        if (lastBeginDeviceTime < 0)
            return totalDeviceTime;
        else {
            return totalDeviceTime + (SystemClock.elapsedRealtime() - lastBeginDeviceTime);
        }
    }


    public static void OnDateChange(Context context) {
        if ((TimeControler.GetMonFlag() & CydaDor.MONFLAG_TIMELIMIT) != 0) {
            // Yesterday's total, including the running part, is written one day back through
            // diffday -1.
            if (lastBeginDeviceTime > 0) {
                totalDeviceTime = GetDeviceUseTime();
                SaveDeviceTimeToDB(context, -1, totalDeviceTime);
            }
            if (lastBeginDeviceTime > 0) {
                // A running segment restarts now, so only time after the date change counts toward
                // today's zero total.
                lastBeginDeviceTime = SystemClock.elapsedRealtime();
            }
            totalDeviceTime = 0;
            SaveDeviceTimeToDB(context, 0, totalDeviceTime);
        }

    }

    public static void SaveDeviceTimeToDB(Context context) {
        SaveDeviceTimeToDB(context, 0, GetDeviceUseTime());
    }

    public static void SaveDeviceTimeToDB(Context context, int diffday, long useTime) {
        // diffday shifts the date relative to the current time, for example -1 for the previous
        // day.
        String Date = TimeUtil.getDateStringByDiffDays(diffday, TimeControler.GetCurTime());
        SaveDeviceTimeToDB_I(context, Date, useTime);
    }

    public static void SaveDeviceTimeToDB_I(Context context, String Date, long useTime) {
        TimeUsed4Device timeUsed4Device = new TimeUsed4Device();
        timeUsed4Device.date = Date;
        timeUsed4Device.timeUsed = useTime;
        TimeUsedDbHelper.saveOrUpdate(context, timeUsed4Device);
    }

    public static long ReadDeviceTimeFromDB(Context context) {
        String date = TimeControler.getDateForNow();
        return TimeUsedDbHelper.getUsertimebyDate(context, date);
    }

    public static synchronized int SetRunFlagMask(Context context, int runFlagMask)
    {
        // Only the first reason closes the timer; adding more bits while paused just merges them.
        if (DeviceUseTime.runFlag == 0) {
            //cut off previous timer
            DeviceUseTime.FinishCalcDeviceUseTime(context);
        }
        DeviceUseTime.runFlag |= runFlagMask;
        return runFlag;
    }

    public static synchronized int ClearRunFlagMask(Context context, int runFlagMask)
    {
        // Clearing bits that are not set changes nothing and does not restart the timer.
        if ((DeviceUseTime.runFlag & runFlagMask) == 0) {
            return DeviceUseTime.runFlag;
        }

        DeviceUseTime.runFlag &= ~runFlagMask;
        // With two reasons set, clearing one keeps the timer paused; it restarts only when the
        // last one goes.
        if (DeviceUseTime.runFlag == 0) {
            DeviceUseTime.StartCalcDeviceUseTime(context);
        }
        return DeviceUseTime.runFlag;
    }

    public static int GetRunFlag()
    {
        return runFlag;
    }
}
