/*
 * Callback that receives a result code, a Bundle of data and a message.
 */
package com.meizu.gamesdk.callback;

import android.os.Bundle;

public interface BundleCallback {

	public void onBundleResult(int code, Bundle data, String msg);
}
