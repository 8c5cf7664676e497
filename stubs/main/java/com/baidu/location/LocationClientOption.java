// Stand-in for Baidu's location SDK: the client's settings. Only the request interval is used: the
// device's fixes are handed on as they come, without address, direction or coordinate conversion.
package com.baidu.location;

public class LocationClientOption {
	
	public enum LocationMode { Hight_Accuracy }
	
	int scanSpan;
	
	public void setLocationMode(LocationMode mode) {
	}
	
	public void setCoorType(String coorType) {
	}
	
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
	
	public void setIsNeedAddress(boolean isNeedAddress) {
	}
	
	public void setNeedDeviceDirect(boolean needDeviceDirect) {
	}
}
