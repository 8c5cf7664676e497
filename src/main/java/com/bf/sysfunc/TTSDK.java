/*
 * Bridges the native game side (SysFunc) and the TT API through one shared instance; InitTTSDK
 * must run first because API creation uses the stored context. Sharing and friend invites need a
 * token: when none is held, the request's parameters are stored in the *_Init fields and a token
 * request is issued. callbackTokenForce marks the token valid, stamps the hour counter and replays
 * the stored step through gotoNextStep. A token older than 10 hours on the gettimer scale is
 * re-requested. Share results come back through onEvent and are forwarded to SysFunc, while errors
 * reach SysFunc only when the current request asked for callbacks.
 */
package com.bf.sysfunc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.bianfeng.tt.sdk.openapi.IEventObserver;
import com.bianfeng.tt.sdk.openapi.ITTApi;
import com.bianfeng.tt.sdk.openapi.SendMessageToTT;
import com.bianfeng.tt.sdk.openapi.TTApiFactory;
import com.bianfeng.tt.sdk.openapi.TTInviteObject;
import com.bianfeng.tt.sdk.openapi.TTMediaMessage;
import com.bianfeng.tt.sdk.openapi.TTSdkCallback;

import java.io.File;

public class TTSDK implements IEventObserver {
	
	private static TTSDK TTSDKInstance = null ; 
	
	public Context context ;
	
	public Activity mActivity ;
	
	/**
	 * True between a successful token callback and the next refresh or failure.
	 */
	private boolean GetToken_success = false ;
	
	/**
	 * Deferred action to replay after a token arrives: -1 none, 0 invite, 1 share.
	 */
	private int setpType_Init = -1 ;
	
	private int shareType_Init = 0 ;
	
	private String shareText_Init = "" ;
	
	private String sharePicturePath_Init = "" ; 
	
	/**
	 * gettimer value recorded when the last token succeeded.
	 */
	private int times = 0 ;
	
	/**
	 * Whether errors for the current request are passed to SysFunc; each request overwrites it
	 * with its own flag.
	 */
	private boolean isTokenCallBack = false ;
	
	private ITTApi api;
	
	private TTSDK(){
		
	}
	
	public static TTSDK getInstance(){
		if(TTSDKInstance != null){
			return TTSDKInstance;
		}else{
			TTSDKInstance = new TTSDK();
			return TTSDKInstance;
		}
	}
	
	public void InitTTSDK(Context ctext,Activity activity){
		context = ctext ;
		mActivity = activity ;
		GetApiTT(false) ;
	}
	
	/**
	 * Returns true only when a valid token is already held; a missing TT app reports error 0 and
	 * returns false without a token request.
	 */
	public boolean GetApiTT(boolean isback){
		boolean result = false ;
		if(api == null){
			int GameType = nativeInitTTSDK() ;
			Log.v("debug", "TTSDK sdkType : "+GameType);
			api = TTApiFactory.createTTAPI(context, GameType);
		}
		if(!api.isTTAppInstalled()){
			isTokenCallBack = isback ;
			errorBackTTSDK(0) ;
		}else{
			result = getTTTokenLogin(isback) ;
		}
		return result;
	}
	
	/**
	 * 获取TT登录TOKEN，TOKEN未获取或已过期时重新请求
	 * @return 已持有有效TOKEN时返回true，否则为false
	 */
	public boolean getTTTokenLogin(boolean isback) {
		// Example: a token stamped at day 10 hour 9 and checked at day 10 hour 20 gives 11, above
		// 10, so a new token is requested. A negative gap, such as after the clock goes back, also
		// forces a refresh.
		int timesSpace = gettimer() - times ;
		if (GetToken_success == false || timesSpace > 10 || timesSpace < 0) {
			GetToken_success = false ;
			isTokenCallBack = isback ;
			api.getToken(callbackTokenForce);
			api.registerObserver(this);
			Log.v("debug", "TTSDK sdkType : getTokenShowTTLogin");
		}
		// A fresh request is answered asynchronously, so this returns false and the caller defers
		// its action.
		return GetToken_success;
	}
	
	public int gettimer(){
		int[] data = SysFunc.GetCurCalendar();
		// Approximate hour count from year, month, day and hour (months as 30 days, years as 365),
		// used only for the token-age difference.
		return (data[0]*365+data[1]*30+data[2])*24+data[3];
	}
	
	private int nativeInitTTSDK() {
		return SysFunc.nativeInitTTSDK();
	}
	
	public void sharePartyTTSDK(int shareType, String shareText, String sharePicturePath ,boolean istokenBack) {
		Log.v("debug", "TTSDK sdkType : sharePartyTTSDK shareType "
				+ "= " + shareType + "; shareText = "
				+ shareText);
		if (GetApiTT(istokenBack)) {
			Bitmap bmp;
			File file;
			// Type 0 shares text only, 1 decodes the image into a bitmap, 2 passes the path; a
			// missing file shows a toast and sends nothing, and other types do nothing.
			switch (shareType) {
			case 0:
				api.createSns(shareText, 1);
				break;
			case 1:
				file = new File(sharePicturePath);
				if (!file.exists()) {
					Toast.makeText(context, "图片不存在 path = "+ sharePicturePath, Toast.LENGTH_LONG).show();
				} else {
					bmp = BitmapFactory.decodeFile(sharePicturePath);
					api.createSns(shareText, bmp, 2);
				}
				break;
			case 2:
				file = new File(sharePicturePath);
				if (!file.exists()) {
					Toast.makeText(context, "图片不存在 path = " + sharePicturePath,Toast.LENGTH_LONG).show();
				} else {
					api.createSns(shareText, sharePicturePath, 3);
				}
				break;
			}
		} else {
			setpType_Init = 1;
			shareType_Init = shareType;
			shareText_Init = shareText;
			sharePicturePath_Init = sharePicturePath;
		}
	}
	
	public void commendFriendsTTSDK(boolean istokenBack){
		if (GetApiTT(istokenBack)) {
			TTInviteObject inviteObj = new TTInviteObject();
			inviteObj.m_strGameName = "抢话费斗地主";
			inviteObj.m_strGameTitle = "话费开抢了！";
			inviteObj.m_strGameInfo = "小伙伴们，你还在等神马？这个月的话费，斗地主包了！";
			inviteObj.m_strGamePicUrl = "http://203.0.113.46:8081/webdownload.php?file1=8328277140770493745&file2=2971551079228366738&ext=jpg&x=120&y=120";

			TTMediaMessage msg = new TTMediaMessage(inviteObj);

			SendMessageToTT.Req req = new SendMessageToTT.Req();
			req.message = msg;

			api.sendReq(req);
		}else{
			setpType_Init = 0 ;
		}
	}

	
	public void downLoadTT(){
		api.downloadTTApp();
	}
	
	/**
	 * The token callback sets GetToken_success and times before calling this, so the replayed
	 * action's token check passes.
	 */
	public void gotoNextStep() {
		Log.v("debug", "TTSDK sdkType : gotoNextStep start");
		switch (setpType_Init) {
		case 0:
			commendFriendsTTSDK(isTokenCallBack) ;
			break;
		case 1:
			sharePartyTTSDK(shareType_Init, shareText_Init,sharePicturePath_Init ,isTokenCallBack);
			break;
		}
		// Cleared after the replay, so each stored action runs at most once per token success.
		setpType_Init = -1 ;
	}

	TTSdkCallback callbackTokenForce = new TTSdkCallback() {
		
		@Override
		public void callBack(int errcode, long token, long imid) {
			Log.v("debug", "TTSDK callbackTokenForce : In");
			if(0 == errcode){
				Log.v("debug", "TTSDK callbackTokenForce : true");
				// Acts only on the first success, so a repeated success callback does not replay
				// the stored action twice.
				if(!GetToken_success){
					GetToken_success = true ;
					times = gettimer() ;
					gotoNextStep() ;
				}
			}else if(errcode == 1){
				errorBackTTSDK(1);
				GetToken_success = false ;
			}else if(errcode == 2){
				errorBackTTSDK(2);
				GetToken_success = false ;
			}else if(errcode == 5){
				GetToken_success = false ;
			}else{
				errorBackTTSDK(-1) ;
				GetToken_success = false ;
			}
		}
	};
	
	@Override
	public void onEvent(int eventType, int resultCode, Object arg2) {
		Log.v("debug", "TTSDK sdkType : onEvent success");
		switch (eventType) {
		case 257:
			if (resultCode == 0) {
				shareBackTTSDK(true, 0) ;
				Log.v("debug", "TTSDK sdkType : share success");
			}else{
				shareBackTTSDK(false, 0) ;
				Log.v("debug", "TTSDK sdkType : share false");
				// Code 6 drops the rejected token and starts a new token request, but no deferred
				// action is set, so the share is not retried.
				if(resultCode == 6){
					GetToken_success = false ;
					api.getToken(callbackTokenForce);
					api.registerObserver(this);
					Log.v("debug", "TTSDK sdkType : getTokenShowTTLogin");
				}
			}
			break;
		}

	}
	
	public void shareBackTTSDK(boolean checkBack,int sdkType){
		SysFunc.shareBackTTSDK(checkBack, sdkType) ;
	}
	
	public void errorBackTTSDK(int errorType){
		Log.v("debug", "TTSDK errorBackTTSDK : errorType = " + errorType);
		// Error 0 means the TT app is not installed, as raised by GetApiTT.
		if(isTokenCallBack){
			SysFunc.errorBackTTSDK(errorType) ;
		}
	}

	public void onDestroy() {
		api.unRegisterObserver(this);
		TTApiFactory.releaseTTAPI();
	}
	
}
