// Stand-in for the TT app's SDK: a message that carries an invitation.
package com.bianfeng.tt.sdk.openapi;

public class TTMediaMessage {
	
	final TTInviteObject inviteObject;
	
	public TTMediaMessage(TTInviteObject inviteObject) {
		this.inviteObject = inviteObject;
	}
}
