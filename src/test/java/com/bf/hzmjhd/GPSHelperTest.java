/*
 * Checks how the location helper turns device fixes and push ids into calls to the game. Each test
 * seeds Robolectric's LocationManager shadow, opens the helper under an integer listener key and
 * compares the whole game log, which starts with the nativeInitTTSDK call made at start-up.
 */
package com.bf.hzmjhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.bf.sysfunc.BasePush;
import com.bf.sysfunc.GPSHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

public class GPSHelperTest extends StartedGame {
	
	private LocationManager device() {
		return (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
	}
	
	/**
	 * An accuracy of 0 gives a fix with no radius, which the helper does not hand to the game.
	 */
	private static Location fix(double lat, double lon, float accuracy) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		fix.setAccuracy(accuracy);
		fix.setTime(System.currentTimeMillis());
		return fix;
	}
	
	@Test
	public void deviceFixReachesTheGameWithTheListenersKey() {
		shadowOf(device()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(30.25, 120.5, 12f));
		assertTrue(GPSHelper.getGpsInstance(activity).openGpsWithListener(7));
		// Longitude goes first: the fix at latitude 30.25, longitude 120.5 reaches the game as
		// 120.5 30.25, then key 7.
		assertEquals(Arrays.asList("nativeInitTTSDK", "onUpdateGeography 120.5 30.25 7"), gameLog());
	}
	
	@Test
	public void pushIdsGoToTheGameOnceBeforeAnyFix() {
		BasePush.getInstance().setPushIds("app", "channel", "user");
		GPSHelper gps = GPSHelper.getGpsInstance(activity);
		gps.openGpsWithListener(1);
		gps.openGpsWithListener(2);
		// Two opens, one initPushIds, sent with 0.0 coordinates since no fix exists yet.
		assertEquals(Arrays.asList("nativeInitTTSDK", "initPushIds app channel user 0.0 0.0"), gameLog());
	}
	
	@Test
	public void withoutPushIdsNothingIsPushed() {
		BasePush.getInstance().setPushIds("app", null, "user");
		GPSHelper.getGpsInstance(activity).openGpsWithListener(1);
		assertEquals(Arrays.asList("nativeInitTTSDK"), gameLog());
	}
	
	@Test
	public void fixWithoutRadiusWaitsAndTheClientStopsAfterTheLastListener() {
		shadowOf(device()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(30.25, 120.5, 0f));
		GPSHelper gps = GPSHelper.getGpsInstance(activity);
		gps.openGpsWithListener(1);
		gps.openGpsWithListener(2);
		assertEquals(Arrays.asList("nativeInitTTSDK"), gameLog());
		// The fresh fix arrives through the main looper, so the test idles it; both waiting keys
		// then get it, in the order they were opened.
		shadowOf(device()).simulateLocation(fix(31.5, 121.25, 8f));
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("nativeInitTTSDK", "onUpdateGeography 121.25 31.5 1",
				"onUpdateGeography 121.25 31.5 2"), gameLog());
		// No request left on the GPS provider shows the client was stopped after serving the last
		// listener.
		assertTrue(shadowOf(device()).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
	}
	
	@Test
	public void withoutApiKeyNothingIsOpened() throws Exception {
		// Removing the API key from the manifest metadata is expected to make the open fail before
		// anything reaches the game.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.remove("com.baidu.lbsapi.API_KEY");
		shadowOf(device()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(30.25, 120.5, 12f));
		assertFalse(GPSHelper.getGpsInstance(activity).openGpsWithListener(1));
		assertEquals(Arrays.asList("nativeInitTTSDK"), gameLog());
	}
}
