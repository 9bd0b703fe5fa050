/*
 * Callback that receives a result code and a single string result.
 */
package com.meizu.gamesdk.callback;

public  interface StringCallback {
	public void onStringResult(int code, String result);
}
