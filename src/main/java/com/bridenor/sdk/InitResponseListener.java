/*
 * Turns one API result into a message on the supplied Handler. A non-null result that reports
 * success is forwarded whole; a failed result forwards only its message text. A null result and a
 * transport error (onError) both send the same network-failure text.
 */
package com.bridenor.sdk;

import android.os.Handler;

import com.bridenor.http.ApiRequestListener;
import com.bridenor.model.ApiResponse;

final class InitResponseListener implements ApiRequestListener
{
	final Handler handler;
	
	InitResponseListener(Handler handler) {
	    this.handler = handler;
	}
	
	// message 11 carries the response on success, message 20 carries an error text
	@Override
	public void onSuccess(Object data)
	{
		if (data != null)
		{
			// The data is assumed to be an ApiResponse; any other type throws ClassCastException
			// here.
			ApiResponse response = (ApiResponse) data;
			if (response.isSuccess())
			{
				// The whole response object is sent, so the handler can read every field, not just
				// the message.
				SdkInitializer.sendMessage(11, data, this.handler);
			}
			else
			{
				SdkInitializer.sendMessage(20, response.getMessage(), this.handler);
			}
		}
		else
		{
			// A null result is treated the same as onError, with the same network-failure text.
			SdkInitializer.sendMessage(20, "网络连接失败，请检查您的网络连接!", handler);
		}
	}

	@Override
	public void onError(int statusCode)
	{
		// The status code is not passed on; every error produces the same text.
		SdkInitializer.sendMessage(20, "网络连接失败，请检查您的网络连接!", handler);
	}
}
