/*
 * On create, sets up the TT SDK and then the location helper; on destroy, shuts the TT SDK down
 * before the activity's own teardown.
 */
package com.bf.hzmjhd;

import android.app.Activity;
import android.os.Bundle;

import com.bf.sysfunc.GPSHelper;
import com.bf.sysfunc.TTSDK;

public class MainActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TTSDK.getInstance().InitTTSDK(this, this);
		GPSHelper.getGpsInstance(this);
	}
	
	@Override
	protected void onDestroy() {
		TTSDK.getInstance().onDestroy();
		super.onDestroy();
	}
}
