// Stand-in for the game's native code: a Robolectric shadow of SysFunc's natives that logs each
// call the game receives under the tag "game".
package com.bf.game;

import android.util.Log;

import com.bf.sysfunc.SysFunc;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SysFunc.class)
public class ShadowSysFunc {
	
	public static final String TAG = "game";
	
	/** The game's type, which it hands to the TT SDK. */
	public static final int TT_TYPE = 1;
	
	@Implementation
	protected static void onUpdateGeography(double lon, double lat, int listenerKey) {
		Log.i(TAG, "onUpdateGeography " + lon + " " + lat + " " + listenerKey);
	}
	
	@Implementation
	protected static void initPushIds(String appId, String channelId, String userId, double lon, double lat) {
		Log.i(TAG, "initPushIds " + appId + " " + channelId + " " + userId + " " + lon + " " + lat);
	}
	
	@Implementation
	protected static int nativeInitTTSDK() {
		Log.i(TAG, "nativeInitTTSDK");
		return TT_TYPE;
	}
	
	@Implementation
	protected static void shareBackTTSDK(boolean checkBack, int sdkType) {
		Log.i(TAG, "shareBackTTSDK " + checkBack + " " + sdkType);
	}
	
	@Implementation
	protected static void errorBackTTSDK(int errorType) {
		Log.i(TAG, "errorBackTTSDK " + errorType);
	}
}
