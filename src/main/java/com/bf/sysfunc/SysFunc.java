/*
 * Declares the natives through which the Java side hands the game location fixes, push ids and TT
 * results, plus a pure Java clock reader.
 */
package com.bf.sysfunc;

import java.util.Calendar;

/**
 * The bridge to the game's native code: the natives are the game's, called from the Java side.
 */
public class SysFunc {
	
	public static native void onUpdateGeography(double lon, double lat, int listenerKey);
	
	public static native void initPushIds(String appId, String channelId, String userId, double lon, double lat);
	
	public static native int nativeInitTTSDK();
	
	public static native void shareBackTTSDK(boolean checkBack, int sdkType);
	
	public static native void errorBackTTSDK(int errorType);
	
	/**
	 * Year, month (1 to 12), day of month and hour of day, now.
	 */
	public static int[] GetCurCalendar() {
		Calendar now = Calendar.getInstance();
		// Calendar counts months from 0, so March, 2 there, comes out as 3; the default time zone
		// applies.
		return new int[] { now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
				now.get(Calendar.HOUR_OF_DAY) };
	}
}
