// Stand-in for the Baidu location SDK (not served by any registry): one fix, filled from Android's
// android.location.Location by LocationClient.
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;
	public static final int TypeNone = 0;

	private final Location location;

	public BDLocation(Location location) {
		this.location = location;
	}

	public int getLocType() {
		if (location == null)
			return TypeNone;
		return LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	public double getAltitude() {
		return location.getAltitude();
	}

	public long getTime() {
		return location.getTime();
	}
}
