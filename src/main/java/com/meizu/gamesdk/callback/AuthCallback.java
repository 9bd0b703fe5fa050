/*
 * Callback that receives a result code, an AuthInfo and a message.
 */
package com.meizu.gamesdk.callback;

import com.meizu.gamesdk.model.AuthInfo;

public interface AuthCallback {
	/**
	 * result 传回的 AuthInfo
	 */
	public void onAuthResult(int code, AuthInfo result, String msg);
}
