package com.quaderel.window;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Process-wide singleton that fans home-key and recent-apps broadcasts out to registered
 * listeners.
 */
public class HomeEventManager {

    static final String TAG = "HomeEventObserver";
    public static HomeEventManager sInstance = null;
    public Context mContext;
    public HomeEventReceiver mRecevier;
    public IntentFilter mFilter;
    /**
     * Listeners are soft-referenced so registration alone does not keep them alive; collected
     * entries stay in the queue and are skipped when notifying.
     */
    private ConcurrentLinkedQueue<SoftReference<OnHomePressedListener>> mListenerQueue = new ConcurrentLinkedQueue<SoftReference<OnHomePressedListener>>();

    public HomeEventManager(Context context) {
        mContext = context;
        mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mRecevier = new HomeEventReceiver();
        mContext.registerReceiver(mRecevier, mFilter);
    }

    /**
     * The first caller's context is kept for the life of the process; later contexts are ignored.
     */
    public static synchronized HomeEventManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HomeEventManager(context);
        }

        return sInstance;
    }

    /**
     * Null is ignored, and a listener already present is not added twice.
     */
    public void registerListener(OnHomePressedListener lis) {
        if (lis != null) {
            Iterator<SoftReference<OnHomePressedListener>> it = mListenerQueue.iterator();

            while (it.hasNext()) {
                SoftReference<OnHomePressedListener> sr = it.next();
                OnHomePressedListener l = sr.get();
                if (l == lis) return;
            }

            mListenerQueue.add(new SoftReference<OnHomePressedListener>(lis));
        }
    }

    public void unregisterListener(OnHomePressedListener lis) {
        if (lis != null) {
            Iterator<SoftReference<OnHomePressedListener>> it = mListenerQueue.iterator();

            while (it.hasNext()) {
                SoftReference<OnHomePressedListener> sr = it.next();
                OnHomePressedListener l = sr.get();
                // Only the first matching entry is removed; cleared references are left in place.
                if (l != null && l == lis) {
                    mListenerQueue.remove(sr);
                    break;
                }
            }
        }
    }

    public static boolean isScreenOn(Context cxt) {
        try {
            PowerManager pm = (PowerManager) cxt.getSystemService(Context.POWER_SERVICE);

            // Any failure, or a missing PowerManager, reports the screen as off.
            if (pm != null && pm.isScreenOn()) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    public interface OnHomePressedListener {
        public void onHomePressed();

        public void onHomeLongPressed();
    }

    class HomeEventReceiver extends BroadcastReceiver {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_GLOBAL_ACTIONS = "globalactions";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Listens for the close-system-dialogs broadcast, whose "reason" extra tells which key
            // caused it.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // Broadcasts without a reason, or with other reasons such as global actions,
                // notify nobody.
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        Iterator<SoftReference<OnHomePressedListener>> it = mListenerQueue.iterator();
                        while (it.hasNext()) {
                            SoftReference<OnHomePressedListener> sr = it.next();
                            OnHomePressedListener listener = sr.get();
                            if (listener != null) listener.onHomePressed();
                        }
                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                        // long press home key or activity switch
                        Iterator<SoftReference<OnHomePressedListener>> it = mListenerQueue.iterator();
                        while (it.hasNext()) {
                            SoftReference<OnHomePressedListener> sr = it.next();
                            OnHomePressedListener listener = sr.get();
                            if (listener != null) listener.onHomeLongPressed();
                        }
                    }
                }
            }
        }
    }
}
