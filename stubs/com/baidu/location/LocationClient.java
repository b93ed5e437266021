// Stand-in for the Baidu location SDK (not served by any registry): hands on to Android's
// LocationManager. requestLocation reports the newest last-known fix of the GPS and network
// providers to the registered listeners.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final LocationManager locationManager;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	public int requestLocation() {
		if (!started)
			return 1;
		Location best = null;
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			try {
				Location loc = locationManager.getLastKnownLocation(provider);
				if (loc != null && (best == null || loc.getTime() > best.getTime()))
					best = loc;
			} catch (SecurityException | IllegalArgumentException e) {
				// no permission or no such provider: try the next one
			}
		}
		BDLocation result = new BDLocation(best);
		for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
			l.onReceiveLocation(result);
		return 0;
	}
}
