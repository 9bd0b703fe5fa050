/*
 * Bridge object for a WebView's JavaScript: the page can call openForgetPassword to open the
 * password-recovery activity from the held Context.
 */
package com.bridenor.utils;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.bridenor.activity.KLForgetpasswordActivity;

public class JsInterface {

	private final Context context;

	public JsInterface(Context context) {
		this.context = context;
	}

	@JavascriptInterface
	public void openForgetPassword() {
		context.startActivity(new Intent(context, KLForgetpasswordActivity.class));
	}
}
