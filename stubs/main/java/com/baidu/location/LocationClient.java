// Stand-in for Baidu's location SDK: the client. Its fixes come from Android's LocationManager.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient implements LocationListener {
	
	private final LocationManager manager;
	
	private final List<BDLocationListener> listeners = new ArrayList<>();
	
	private LocationClientOption option = new LocationClientOption();
	
	private boolean started;
	
	public LocationClient(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}
	
	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}
	
	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}
	
	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}
	
	/** Asks the device for a fix every scanSpan ms. */
	public void start() {
		// Only the GPS provider is asked here, with scanSpan passed as the minimum interval;
		// Baidu's client also locates by network.
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0, this, Looper.getMainLooper());
		started = true;
	}
	
	public void stop() {
		manager.removeUpdates(this);
		started = false;
	}
	
	public boolean isStarted() {
		return started;
	}
	
	/** Hands the last known fix, or null when there is none, to every listener. */
	public void requestLocation() {
		onLocationChanged(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
	}
	
	@Override
	public void onLocationChanged(Location fix) {
		BDLocation location = fix == null ? null : new BDLocation(fix);
		// A copy: a listener may unregister itself while it is called.
		for (BDLocationListener listener : new ArrayList<>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}
}
