package com.quarador.share2;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class KSvcUtil {
	private static NotificationManager mNM;
	/** The service whose foreground methods are called. */
	private static Context mSvc;
	
	private static Method mSetForeground;
	private static Method mStartForeground;
	private static Method mStopForeground;
	
	/**
	 * Parameter types used to look up the methods by reflection.
	 */
	private static final Class<?>[] mSetForegroundSignature = new Class[] {
	    boolean.class};
	private static final Class<?>[] mStartForegroundSignature = new Class[] {
	    int.class, Notification.class};
	private static final Class<?>[] mStopForegroundSignature = new Class[] {
	    boolean.class};
	
	private static Object[] mSetForegroundArgs = new Object[1];
	private static Object[] mStartForegroundArgs = new Object[2];
	private static Object[] mStopForegroundArgs = new Object[1];
	
	
	static void invokeMethod(Method method, Object[] args) {
	    try {
	        // The methods are the service's own; any failure from the call is dropped without a
	        // report.
	        method.invoke(mSvc, args);
	    } catch (InvocationTargetException e) {
	        // Should not happen.
	    } catch (IllegalAccessException e) {
	        // Should not happen.
	    }
	}
	
	/**
	  * This is a wrapper around the new startForeground method, using the older
	  * APIs if it is not available.
	  */
	static void startForegroundCompat(int id, Notification notification) {
	    // If we have the new startForeground API, then use it.
	    if (mStartForeground != null) {
	        mStartForegroundArgs[0] = Integer.valueOf(id);
	        mStartForegroundArgs[1] = notification;
	        invokeMethod(mStartForeground, mStartForegroundArgs);
	        return;
	    }
	
	    // Fall back on the old API.
	    mSetForegroundArgs[0] = Boolean.TRUE;
	    invokeMethod(mSetForeground, mSetForegroundArgs);
	    // The old API has no notification argument, so the notification is posted separately.
	    mNM.notify(id, notification);
	}
	
	/**
	  * This is a wrapper around the new stopForeground method, using the older
	  * APIs if it is not available.
	  */
	static void stopForegroundCompat(int id) {
	    // If we have the new stopForeground API, then use it.
	    if (mStopForeground != null) {
	        mStopForegroundArgs[0] = Boolean.TRUE;
	        invokeMethod(mStopForeground, mStopForegroundArgs);
	        return;
	    }
	
	    // Fall back on the old API.  Note to cancel BEFORE changing the
	    // foreground state, since we could be killed at that point.
	    mNM.cancel(id);
	    mSetForegroundArgs[0] = Boolean.FALSE;
	    invokeMethod(mSetForeground, mSetForegroundArgs);
	}
	
	public static void onSvcStart(Context context, int notifyId, Notification notification)
	{
		mNM = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		mSvc = context;
		try {
		    mStartForeground = context.getClass().getMethod("startForeground",
		            mStartForegroundSignature);
		    mStopForeground = context.getClass().getMethod("stopForeground",
		            mStopForegroundSignature);
		    startForegroundCompat(notifyId, notification);
		} catch (NoSuchMethodException e) {
		    // Running on an older platform.
		    mStartForeground = mStopForeground = null;
		    try {
		        mSetForeground = context.getClass().getMethod("setForeground",
		                mSetForegroundSignature);
		    } catch (NoSuchMethodException e1) {
		        throw new IllegalStateException(
		                "OS doesn't have Service.startForeground OR Service.setForeground!");
		    }
		    startForegroundCompat(notifyId, notification);
		}
	}
	
	public static void onSvcStop(int notifyId)
	{
		stopForegroundCompat(notifyId);
	}

}
