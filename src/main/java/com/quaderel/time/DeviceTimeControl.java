/*
 * Static entry point that wires lifecycle and date events to the device, app and URL usage timers.
 * OnStart initializes them in order. OnStop closes the app segment before the device timer stops,
 * and OnDateChange rolls the app timer over before the device timer. ResetUseTime uses
 * AppUseTime.instance directly, so OnStart must have run first.
 */
package com.quaderel.time;

import android.content.Context;

public class DeviceTimeControl {

    public static void OnStart(Context context){
        DeviceUseTime.OnInit(context);
        AppUseTime.Init(context);
        UrlUseTime.Init(context);
    }

    public static void OnStop(Context context)
    {   FinishCalcUseTime(context);
        DeviceUseTime.OnStop(context);
    }

    public static void ResetUseTime(Context context) {
        AppUseTime.instance.ResetUseTime();
        DeviceUseTime.ResetUseTime(context);
    }

    public static void StartCalcUseTime(Context context){
        AppUseTime.Start();
    }

    public static void FinishCalcUseTime(Context context){
        AppUseTime.Stop();
    }

    public static void OnDateChange(Context context)
    {
        AppUseTime.OnDateChangeNow();
        DeviceUseTime.OnDateChange(context);
    }

    public static long GetDeviceUseTime(Context context)
    {
        return DeviceUseTime.GetDeviceUseTime();
    }

    public static int GetRunFlag()
    {
        return DeviceUseTime.GetRunFlag();
    }

    public static void OnTest(Context context)
    {
    }

    /**
     * Exercises the app timer. Repeated SetApp calls with the same key keep one segment, and a key
     * change closes the previous one. OnTimeUpdateDB flushes mid-segment, and the date change
     * clears the current key, so the next SetApp starts afresh. Calls only count while the run
     * flag is zero.
     */
    static void Test_AppTime(Context context){
        AppUseTime.Init(context);
        AppUseTime.Start();
        AppUseTime.SetApp("com.1.2.3", 0);
        AppUseTime.SetApp("com.1.2.3", 0);
        AppUseTime.SetApp("com.1.2.3", 0);
        AppUseTime.SetApp("com.x.y.x", 1);
        AppUseTime.SetApp("com.x.y.x", 1);
        AppUseTime.OnTimeUpdateDB();
        AppUseTime.SetApp("com.x.y.x", 1);
        AppUseTime.SetApp("com.1.2.3", 0);
        AppUseTime.OnDateChangeNow();
        AppUseTime.SetApp("com.1.2.3", 0);
        AppUseTime.SetApp("com.1.2.3", 0);
        AppUseTime.SetApp("com.x.y.x", 1);
        AppUseTime.SetApp("com.x.y.x", 1);

        AppUseTime.Stop();
    }
}
