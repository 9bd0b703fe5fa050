package com.bridenor.activity;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.bridenor.sdk.SdkInitializer;

/**
 * Base for the SDK's activities. It gives them a short toast and passes a message code, object and
 * handler on to SdkInitializer.sendMessage.
 */
public class KLBaseActivity extends Activity {

	void showMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	void sendData(int what, Object obj, Handler handler) {
		SdkInitializer.sendMessage(what, obj, handler);
	}
}
