// Stand-in for the TT app's SDK: a request that sends a message to the TT app.
package com.bianfeng.tt.sdk.openapi;

public class SendMessageToTT {
	
	public static class Req {
		
		public TTMediaMessage message;
	}
}
