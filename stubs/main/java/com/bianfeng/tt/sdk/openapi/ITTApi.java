// Stand-in for the TT app's SDK: what the game asks of the TT app.
package com.bianfeng.tt.sdk.openapi;

import android.graphics.Bitmap;

public interface ITTApi {
	
	boolean isTTAppInstalled();
	
	void getToken(TTSdkCallback callback);
	
	void registerObserver(IEventObserver observer);
	
	void unRegisterObserver(IEventObserver observer);
	
	void createSns(String text, int type);
	
	void createSns(String text, Bitmap picture, int type);
	
	void createSns(String text, String picturePath, int type);
	
	void sendReq(SendMessageToTT.Req req);
	
	void downloadTTApp();
}
