// Stand-in for the TT app's SDK: the answer to a token request.
package com.bianfeng.tt.sdk.openapi;

public interface TTSdkCallback {
	
	void callBack(int errcode, long token, long imid);
}
