/*
 * Keeps a background loop alive that refreshes a time display every ten seconds and starts a
 * monitor service whenever it is not running. Init sends a sticky broadcast and then registers a
 * receiver for that action with a handler on a dedicated thread. The stored sticky intent is
 * therefore delivered right away on that thread, and the receiver enters DoTimeLoop. The loop
 * never returns, so it occupies that thread from then on; the inCount guard makes any later
 * delivery return at once.
 */
package com.quaderel.stickreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.quaderel.floatwin.MyWindowManager;
import com.quaderel.widget.TimerWidgetProvider;
import com.cydador.common.DateTimeUtils;
import com.cydador.service.AbService;

public class XLBStickReceiver
{
    /**
     * Adds nothing to MyHandlerThread; it only supplies the named thread whose handler runs the
     * receiver.
     */
    class TimerHandlerThread extends MyHandlerThread {
    }

    Context context;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int count = intent.getIntExtra("sent_count", -1);//没有则返回默认值-1
            Log.d(TAG, "action = " + action + "and count = " + count);
            DoTimeLoop();
        }
    };

    private IntentFilter mIntentFilter;
    private int mStickyBrcCount;

    private static final String TAG = "XLBStickReceiver";
    MyHandlerThread keepThread;

    public void Init(Context context)
    {
        this.context = context;

        // Sent before registerReceiver, so the sticky intent is already stored and is delivered as
        // soon as the receiver registers.
        SendStickyBroadcast();
        keepThread = new TimerHandlerThread();

        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("mysticky.broadcast");
        // Passing the handler makes onReceive run on keepThread rather than on the main thread.
        context.registerReceiver(mReceiver, mIntentFilter, null, keepThread.getHandler());
    }

    public void Clear()
    {
        context.unregisterReceiver(mReceiver);
        mReceiver = null;
    }

    void SendStickyBroadcast(){
        // The count is 1 on the first send; the receiver logs it and falls back to -1 when the
        // extra is absent.
        mStickyBrcCount++;
        Intent intent = new Intent("mysticky.broadcast");
        intent.putExtra("sent_count", mStickyBrcCount);
        context.sendStickyBroadcast(intent);
    }

    int inCount = 0;

    private void DoTimeLoop()
    {
        // inCount is nonzero once the loop has started, and since the loop never exits, every
        // later call returns here.
        if (inCount != 0)
        { return; }
        String szMonServiceClassName = "com.quaderel.service.MonitorService";

        while (true)
        {
            inCount ++;
        try {
            Log.d(TAG, "TimerHandlerThread loop: " +  inCount);
            UpdateText();
            if(!AbService.IsServiceRunning(context, szMonServiceClassName))
            { AbService.StartService(context, szMonServiceClassName, "Start");}

            // An interrupt only ends this sleep early, and the loop goes on.
            Thread.sleep(10 * 1000);
        }catch (InterruptedException e){
        }
        }
    }

    private void UpdateText()
    {
        String text = GetDisplayText();
        TimerWidgetProvider.NotifyUpdate( this.context, text);
        MyWindowManager.updateTextAsync(text);
    }

    public static String GetDisplayText()
    {
        return DateTimeUtils.getTimeString(System.currentTimeMillis());
    }
}
