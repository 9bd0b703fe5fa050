/*
 * Static helpers that start the logout call and deliver results to a Handler as messages. logout
 * gets the app signature from AppUtils, starts the request through the ApiClient singleton with an
 * InitResponseListener, and keeps the returned ApiRequest in pendingRequest. That listener reports
 * back through sendMessage.
 */
package com.bridenor.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bridenor.api.AppConfig;
import com.bridenor.http.ApiRequest;
import com.bridenor.utils.AppUtils;

public class SdkInitializer
{
	/**
	 * Shared and static; each logout call replaces it with the newest request.
	 */
	public static ApiRequest pendingRequest;

	/**
	 * Sends the logout request; replies arrive on handler as message 11 or 20.
	 */
	public static void logout(Context context, Handler handler)
	{
	    String sign = "";
	    try
	    {
	    	sign = AppUtils.getAppSign(context);
	    }
	    catch(Exception e){}
	    
		pendingRequest = ApiClient.getInstance().logout(context, AppConfig.appId, AppConfig.appVersion,
				sign, new InitResponseListener(handler));
	}

	public static void sendMessage(int what, Object obj, Handler handler)
	{
		// obtainMessage sets this handler as the target, so sendToTarget delivers the message to
		// the same handler; the handler must not be null.
		Message message = handler.obtainMessage();
		message.what = what;
		message.obj = obj;
		message.sendToTarget();
	}
}
