// Stand-in for Baidu's location SDK: one fix, taken from an Android Location.
package com.baidu.location;

import android.location.Location;

public class BDLocation {
	
	/** The SDK's result code for a satellite fix. */
	private static final int TypeGpsLocation = 61;
	
	private final Location fix;
	
	BDLocation(Location fix) {
		this.fix = fix;
	}
	
	public int getLocType() {
		return TypeGpsLocation;
	}
	
	public double getLatitude() {
		return fix.getLatitude();
	}
	
	public double getLongitude() {
		return fix.getLongitude();
	}
	
	/** The fix's accuracy in metres; 0 when the device gives none. */
	public float getRadius() {
		return fix.getAccuracy();
	}
}
