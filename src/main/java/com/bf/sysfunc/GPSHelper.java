/*
 * Tracks the device location with the Baidu location client, kept as one shared instance created
 * on first request. init configures a high-accuracy client only when the manifest holds the API
 * key meta-data; otherwise the client stays null and every open call fails. openGpsWithListener
 * registers one listener per caller key, restarts the client and asks for a fix. Each listener
 * forwards its first fix with a positive radius to SysFunc.onUpdateGeography under its key, then
 * removes itself through closeGps. closeGps stops the client once the open-listener count drops to
 * zero.
 */
package com.bf.sysfunc;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class GPSHelper {
	
	private Context mContex;
	private LocationClient mLocationClient;
	/**
	 * Number of listeners registered and not yet closed; the client is only stopped when this
	 * reaches zero or below.
	 */
	private int mListenerCount = 0;
	/**
	 * Set after the first successful pre-check in openGpsWithListener so the base push info
	 * without coordinates is sent once per instance.
	 */
	private boolean mPushedWithoutLocaton = false;
	static
	{
		System.loadLibrary("locSDK4b");
	}

	private static GPSHelper mGpsHelper;
	
	private GPSHelper(Context contex) {
		mContex = contex ;
	}
	
	/**
	 * The first call's context is kept for the life of the instance; later contexts are ignored.
	 */
	public static GPSHelper getGpsInstance(Context contex) {
		Log.d("bdsdk","getGpsInstance");
		if (mGpsHelper == null)
		{
			mGpsHelper = new GPSHelper(contex);
			mGpsHelper.init();
		}
		return mGpsHelper;
	}
	
	private void init ()
	{
		Log.d("bdsdk","init");
		// The lookup returns the passed default object itself when the key is missing or
		// unreadable, which is what the identity comparison below matches.
		String mapApiKey = getMetaDataValue("com.baidu.lbsapi.API_KEY", "NO_VALUE");
		if (mapApiKey == "NO_VALUE")
		{
			Log.d("bdsdk", "warning: please config com.baidu.lbsapi.API_KEY in AndroidManifest.xml");
			return;
		}
		mLocationClient = new LocationClient(mContex);
		LocationClientOption option = new LocationClientOption();  
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);    //设置定位模式  
		option.setCoorType("gcj02");                                                 //返回的定位结果使用gcj02坐标  
		option.setScanSpan(3500);                                                    //设置发起定位请求的间隔时间为3500ms  
		option.setIsNeedAddress(false);                                              //定位结果不需要地址信息  
		option.setNeedDeviceDirect(false);                                           //定位结果不需要手机机头的方向    
		mLocationClient.setLocOption(option);
		Log.d("bdsdk","init end");
	}
	/**
	 * One-shot listener tied to a caller key; it keeps receiving updates until a fix with a
	 * positive radius arrives.
	 */
	private class LocationListenerImpl implements BDLocationListener {
		
		private GPSHelper mGpsHelper ;
		private int mListenerKey ;
		private int mCbCount = 0;
		LocationListenerImpl(GPSHelper gpsHelper, int listenerKey) {
			mGpsHelper = gpsHelper;
			mListenerKey = listenerKey;
		}

        @Override
        public void onReceiveLocation(BDLocation location) {
        	// Counts every callback, null ones included; nothing else reads it.
        	mCbCount ++;
            if (location == null) {
            	Log.d("bdsdk","onReceiveLocation recv null location");
            	return ;
            }
        	Log.d("bdsdk","ListenerKey"+mListenerKey+"onReceiveLocation: retcode " + Integer.toString(location.getLocType()) + " lat " + Double.toString(location.getLatitude()) + " lon " + Double.toString(location.getLongitude()) + " rad " + Double.toString(location.getRadius()));
            // A radius of 0 is treated as no usable fix, so the listener stays registered and
            // waits for the next scan, every 3500 ms.
            if (location.getRadius()>0.) {
            	Log.d("bdsdk", "location success");
            	SysFunc.onUpdateGeography(location.getLongitude(), location.getLatitude(), mListenerKey) ;
            	mGpsHelper.closeGps(this);
            }
        }
        @Override
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
	
	private void pushBaseInfoWithoutLocation() {
		Log.d("bdsdk","pushBaseInfoWithoutLocation");

		BasePush push = BasePush.getInstance() ;
		// Push ids go to SysFunc with latitude and longitude both 0 only when judgeAcuIsNotNull
		// passes; otherwise nothing is sent, yet the flag is still set by the caller.
		if (push.judgeAcuIsNotNull()) {
			Log.d("bdsdk","initPushIds " + push.getPushAppId() + " " + push.getPushChannelId() + " " + push.getPushUserId());
			SysFunc.initPushIds(push.getPushAppId(), push.getPushChannelId(), push.getPushUserId(), 0., 0.) ;
		}
		
	}
	
	public boolean openGpsWithListener(int listenerKey) {
		Log.d("bdsdk", "openGps listener key "+listenerKey);
		String mapApiKey = getMetaDataValue("com.baidu.lbsapi.API_KEY", "NO_VALUE");
		if (mapApiKey == "NO_VALUE")
		{
			Log.d("bdsdk", "warning: please config com.baidu.lbsapi.API_KEY in AndroidManifest.xml");
			return false;
		}
		if (mLocationClient == null) {
			Log.d("bdsdk", "warning: init failed, stop opening");
			return false;
		}
		if (!mPushedWithoutLocaton) {
			mGpsHelper.pushBaseInfoWithoutLocation() ;
			mPushedWithoutLocaton = true ;
		}
		// The client is stopped before each registration and started again below, so every open
		// call restarts updates, even for listeners still waiting.
		mLocationClient.stop();
		mLocationClient.registerLocationListener(new LocationListenerImpl(this, listenerKey));
		// Incremented before start, so a start or request failure that returns false leaves the
		// count and listener in place.
		mListenerCount ++;
		
		try {
			Log.d("bdsdk", "mLocationClient.start called");
			mLocationClient.start();
		} catch (Exception e) {
			Log.d("bdsdk", "client start exception: " + e.getMessage());
			e.printStackTrace();
			return false;
		}
		// If the client did not report started, no explicit request is made and the method still
		// returns true, relying on the periodic scan.
		if (!mLocationClient.isStarted()) {
			Log.d("bdsdk", "client start end");
		} else try {
			mLocationClient.requestLocation();
		} catch (Exception e)
		{
			Log.d("bdsdk", "client requestLocation exception: " + e.getMessage());
			e.printStackTrace();
			return false;
		}
		Log.d("bdsdk", "request location success, wait for callback");
		return true;
	}
	
	public void closeGps(BDLocationListener listener) {
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(listener);
			mListenerCount -- ;
			if (mListenerCount <= 0) {
				mLocationClient.stop();
			}
		}
	}
	
    /**
     * Turns both a missing key and any lookup failure into the default, logging the failure
     * message.
     */
    private String getMetaDataValue(String name, String def) {
        String value = def;
        try {
                value = getMetaDataValue(name);
                if(value == null) {
                        value = def;
                }
        }
        catch(Exception e) {
                Log.d("bdsdk", e.getMessage());
                value = def;
        }
        return value;
    }

    /**
     * Throws instead of returning null, so callers must go through the two-argument overload to
     * get a default.
     */
    private String getMetaDataValue(String name) {
        Object value = null;
        PackageManager packageManager = mContex.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(mContex.getPackageName(), PackageManager.GET_META_DATA);
            if (null != applicationInfo) {
                    if (applicationInfo.metaData != null) {
                            value = applicationInfo.metaData.get(name);
                    }
           }
       } catch (PackageManager.NameNotFoundException e) {
           throw new RuntimeException("Could not read the name in the manifest file.", e);
       }
       if(value == null) {
           throw new RuntimeException("The name '" + name + "' is not defined in the manifest file's meta data.");
       }
       return value.toString();
    }
	
}
