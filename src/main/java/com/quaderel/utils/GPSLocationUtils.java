/*
 * Averages several consecutive location fixes into one PosItem. The caller passes each fix to
 * addResult, which stores it and asks the LocationClient for another after a delay until the round
 * is complete. It then hands the average to the onFinishedListener and resets for the next round.
 */
package com.quaderel.utils;

import android.os.Handler;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.cydador.bean.PosItem;
import com.cydador.common.CustomLog;

public class GPSLocationUtils {

	private static final String TAG = GPSLocationUtils.class.getSimpleName();
	private LocationClient mLocationClient;
	private long delay;
	private int max;
	private PosItem[] items;
	private int index;
	private onFinishedListener ofl;

	public static interface onFinishedListener {
		public void onFinish(PosItem item);
	}

	public GPSLocationUtils(LocationClient mLocationClient) {
		this(mLocationClient,3);
	}

	public GPSLocationUtils(LocationClient mLocationClient, int times) {
		this(mLocationClient,times,1000);
	}

	/**
	 * Delay is raised to at least 1000 and times to at least 3; only times - 1 fixes are stored,
	 * e.g. times 3 keeps two.
	 */
	public GPSLocationUtils(final LocationClient mLocationClient, int times, long delay) {
		this.mLocationClient = mLocationClient;		
		this.delay = delay < 1000 ? 1000 : delay;
		times = times < 3 ? 3 : times;
		max = times - 1;
		items = new PosItem[max];
		index = -1;
	}
	
	/**
	 * Calls before index reaches max store the fix and schedule another request. The call that
	 * reaches max stores nothing and requests nothing, so its fix is only logged, and the stored
	 * fixes are averaged, e.g. x values 10 and 20 give 15. The round resets even without a
	 * listener. new Handler() binds to the calling thread's Looper, so this must run on a thread
	 * that has one.
	 */
	public void addResult(final PosItem item) {
		index++;
		if (index < max) {
			items[index] = item;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mLocationClient.requestLocation();
				}
			}, delay);
		} else if (index == max) {
			index = -1;
			if (ofl != null) {
				PosItem res = new PosItem();
				for (int i = 0; i < items.length; i++) {
					res.x+=items[i].x;
					res.y+=items[i].y;
					res.h+=items[i].h;
					res.time+=items[i].time;
				}				
				res.x/=items.length;
				res.y/=items.length;
				res.h/=items.length;
				res.time/=items.length;
				CustomLog.i(TAG, item.toString());
				ofl.onFinish(res);
			}
		}
	}
	
	/**
	 * Accepts only GPS and network fix types; every other location type is rejected.
	 */
	public static boolean checkLocation(BDLocation loc) {
		return loc.getLocType() == BDLocation.TypeGpsLocation || loc.getLocType() == BDLocation.TypeNetWorkLocation;
	}

	public void setOnFinishedListener(onFinishedListener ofl) {
		this.ofl = ofl;
	}
}
