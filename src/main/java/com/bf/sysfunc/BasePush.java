/*
 * One process-wide instance, made on first use, carries the three push ids from setPushIds to
 * whoever reads them later; nothing is sent anywhere from here.
 */
package com.bf.sysfunc;

/**
 * Singleton holding the ids that the push service hands to its bind callback.
 */
public class BasePush {
	
	private static BasePush BasePushInstance = null ;
	
	private String pushAppId ;
	
	private String pushChannelId ;
	
	private String pushUserId ;
	
	public static BasePush getInstance(){
		if(BasePushInstance == null){
			BasePushInstance = new BasePush();
		}
		return BasePushInstance;
	}
	
	public void setPushIds(String appId, String channelId, String userId){
		pushAppId = appId ;
		pushChannelId = channelId ;
		pushUserId = userId ;
	}
	
	/**
	 * An empty string counts as set; GPSHelperTest expects no initPushIds call to the game while
	 * any id is null.
	 */
	public boolean judgeAcuIsNotNull(){
		return pushAppId != null && pushChannelId != null && pushUserId != null ;
	}
	
	public String getPushAppId(){
		return pushAppId;
	}
	
	public String getPushChannelId(){
		return pushChannelId;
	}
	
	public String getPushUserId(){
		return pushUserId;
	}
}
