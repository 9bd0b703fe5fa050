package com.bridenor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridenor.api.AppConfig;

/**
 * Shows a payment page in a WebView with JavaScript on, loading the url extra of its intent. The
 * close button and the back key both end it with RESULT_OK and result=close, so the caller sees
 * the same result either way.
 */
public class KLpayWebActivity extends KLBaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppConfig.getResId(this, "klpayweb", "layout"));
		WebView mWebview = (WebView) findViewById(AppConfig.getResId(this, "kl_webview", "id"));
		findViewById(AppConfig.getResId(this, "kl_close", "id")).setOnClickListener(this);
		mWebview.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView rather than opening a
		// browser.
		mWebview.setWebViewClient(new WebViewClient());
		mWebview.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		close();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			close();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void close() {
		setResult(RESULT_OK, new Intent().putExtra("result", "close"));
		finish();
	}
}
