/*
 * Receives clock ticks, clock changes and the app's own pause, resume, blacklist and monitor-flag
 * broadcasts, and forwards each one to the single running BrowserActivity through its static
 * gInstance. initReceiver must run before clearReceiver, because unregistering uses the context
 * that initReceiver saved. A static flag records whether a pause broadcast has been applied, and
 * callers read it through isPaused.
 */
package com.cydador.childbrowser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.cydador.applock.Blacklist;

public class AppReceiver extends BroadcastReceiver {

    public static final String ACTION_PAUSE = "com.quaderel.pause";

    public static final String ACTION_RESUME = "com.quaderel.resume";
    
    public static final String ACTION_BLACKURL_MODIFY = "com.quaderel.blackurl.modify";
    
    public static final String ACTION_URLMON_MODIFY="com.quaderel.urlmon.modify";  

    private Context context;

    /**
     * Changed only when a pause or resume broadcast arrives while the activity is not stopped.
     */
    private static boolean blPaused;

    public void initReceiver(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(ACTION_PAUSE);
        filter.addAction(ACTION_RESUME);
        filter.addAction(ACTION_BLACKURL_MODIFY);
        filter.addAction(ACTION_URLMON_MODIFY);
        // Because a permission is given here, the system only delivers broadcasts whose sender
        // holds that permission.
        context.registerReceiver(this, filter, "com.cydador.permission.CHILD_BROADCAST", null);
    }

    public void clearReceiver() {
        context.unregisterReceiver(this);
        context = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // gInstance is null once the activity is destroyed, and the resulting exception, like any
        // other here, is caught and printed.
        try {
            String action = intent.getAction();
            if (action != null) {
            	// The system sends the tick once a minute. It drives the date-change check and the
            	// periodic write of use time.
            	if (Intent.ACTION_TIME_TICK.equals(action)) {
                    Log.e("时间TimeTick事件", "时间TimeTick事件");
                    BrowserActivity.gInstance.OnTimeTick();
                } else if (Intent.ACTION_TIME_CHANGED.equals(action)) {
                    // 手动调整时间时不做处理
                } else if (ACTION_PAUSE.equals(action)) {
                    // While the activity is stopped, onPause has already paused timing, so the
                    // broadcast is ignored and the flag is left unchanged.
                    if (!BrowserActivity.gInstance.blStopped) {
                        BrowserActivity.gInstance.PauseTime();
                        blPaused=true; 
                    }
                } else if (ACTION_RESUME.equals(action)) {
                    if (!BrowserActivity.gInstance.blStopped) {
                    	// The flag is cleared before timing restarts. This path is also skipped
                    	// while the activity is stopped, and onResume resumes timing itself.
                    	blPaused=false; 
                        BrowserActivity.gInstance.ResumeTime();
                    }
                } else if (ACTION_BLACKURL_MODIFY.equals(action)) {
                    Blacklist.UpdateUrlBlackListAsync(BrowserActivity.gInstance);
                } else if (ACTION_URLMON_MODIFY.equals(action)) {
                	BrowserActivity.gInstance.OnMonFlagChange();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isPaused()
    {
    	return blPaused;
    }
    
    /**
     * Every registered AppReceiver gets this back as ACTION_BLACKURL_MODIFY and reloads the URL
     * blacklist asynchronously.
     */
    public static void SendBlackListChangeBroadcast(Context context)
    {
        Intent it1 = new Intent(AppReceiver.ACTION_BLACKURL_MODIFY);
        context.sendBroadcast(it1);
    }

}
