package com.quaderel.widget;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.info.Const;
import com.rensabex.JniMonitor;
import com.quarador.share.KUtil;
import com.quaderel.service.MonitorStarter;
import com.quaderel.stickreceiver.XLBStickReceiver;
import com.cydador.common.CustomLog;

/**
 * Background service that starts the native monitor once per process and re-checks whether the
 * monitor service should run on every start request.
 */
public class TimerWidgetService extends Service {
    public static final String TAG = TimerWidgetService.class.getSimpleName();
    /**
     * Static, so the receiver outlives a single service instance; DoStick replaces it without
     * releasing the previous one.
     */
    static XLBStickReceiver keepReceiver = null;

    public TimerWidgetService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        CustomLog.i(TAG, "onCreate ");
        KUtil.InitByContext(this);

        // Runs once per created instance, before any onStartCommand.
        DoReadyStayRun();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String act = "none";
        // A null intent arrives when the system restarts a sticky service, so the action is logged
        // as "none".
        if (intent != null) act = intent.getAction();
        CustomLog.i(TAG, "onStartCommand: " + act);
        DoReadyStayRun2();
        TimerWidgetProvider.NotifyUpdate(this, XLBStickReceiver.GetDisplayText());
        // Asks the system to recreate the service after it is killed, which is why intent may be
        // null above.
        return START_STICKY;
    }

    void DoStick(Context cx) {
        keepReceiver = new XLBStickReceiver();
        keepReceiver.Init(cx);
    }

    private void DoReadyStayRun() {
        JniMonitor.StartJniMonitor(this);
        DoStick(this);
        DoReadyStayRun2();
    }

    private void DoReadyStayRun2() {
        // Both conditions must hold; otherwise the monitor service is not started.
        if (Const.blStartService && Const.CheckTermKey()) {
            MonitorStarter.StartMonitorService(this, "start");
        }
    }

    //  启动服务
    public static void StartThisService(Context cx) {
        StartThisService(cx, "Start");
    }

    /**
     * The action string only labels the request in the onStartCommand log.
     */
    public static void StartThisService(Context cx, String _status) {
        Intent _Intent = new Intent(cx, TimerWidgetService.class);
        _Intent.setAction(_status);
        cx.startService(_Intent);
    }

    public static void StopThisService(Context cx) {
        Intent _Intent = new Intent(cx, TimerWidgetService.class);
        cx.stopService(_Intent);
    }
}
