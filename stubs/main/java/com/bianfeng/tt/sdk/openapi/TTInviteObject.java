// Stand-in for the TT app's SDK: an invitation to the game.
package com.bianfeng.tt.sdk.openapi;

public class TTInviteObject {
	
	public String m_strGameName;
	
	public String m_strGameTitle;
	
	public String m_strGameInfo;
	
	public String m_strGamePicUrl;
}
