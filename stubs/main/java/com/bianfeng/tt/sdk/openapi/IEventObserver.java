// Stand-in for the TT app's SDK: receives the results of what was sent to the TT app.
package com.bianfeng.tt.sdk.openapi;

public interface IEventObserver {
	
	void onEvent(int eventType, int resultCode, Object arg);
}
