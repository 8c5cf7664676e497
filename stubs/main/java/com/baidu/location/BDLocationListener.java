// Stand-in for Baidu's location SDK: receives the client's fixes.
package com.baidu.location;

public interface BDLocationListener {
	
	void onReceiveLocation(BDLocation location);
	
	void onReceivePoi(BDLocation poiLocation);
}
