/*
 * Web page screen that loads the URL from the intent extra "url", with JavaScript on and a
 * JsInterface exposed to the page. Links on the start page's host load in the same view, and other
 * hosts go to an external ACTION_VIEW activity. The back button and the back key step back through
 * WebView history first and close the page only when there is none. The close button exits at
 * once.
 */
package com.bridenor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bridenor.api.AppConfig;
import com.bridenor.utils.JsInterface;

public class KLUserinfoActivity extends KLBaseActivity implements View.OnClickListener{
	
	private WebView mWebview;
	private ImageView mClose;
	private ImageView mBack;
	private String murl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppConfig.getResId(this,"kluserinfo", "layout"));
		// Read before initViews, which both loads this URL and compares link hosts against it.
		murl = getIntent().getStringExtra("url");
		initViews();
	}

	private void initViews() {
		mWebview = (WebView)findViewById(AppConfig.getResId(this, "kl_webview", "id"));
		mBack = (ImageView)findViewById(AppConfig.getResId(this, "kl_iphoneback", "id"));
		mBack.setOnClickListener(this);
		mClose = (ImageView)findViewById(AppConfig.getResId(this, "kl_close", "id"));
		mClose.setOnClickListener(this);
		mWebview.setVerticalScrollBarEnabled(false);
		mWebview.getSettings().setSupportZoom(false);
		mWebview.getSettings().setSaveFormData(false);
		mWebview.getSettings().setSavePassword(false);
		mWebview.getSettings().setJavaScriptEnabled(true);
		mWebview.getSettings().setBuiltInZoomControls(false);
		// Scripts in loaded pages can call the JsInterface methods under the name AndroidWebView.
		mWebview.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
		mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebview.requestFocus(View.FOCUS_DOWN);
		// Asks for focus on tap so the page can take keyboard input. Returning false still lets
		// the WebView handle the touch itself.
		mWebview.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					if (!v.hasFocus()) {
						v.requestFocus();
					}
					break;
				}
				return false;
			}
		});
		mWebview.setWebViewClient(new WebViewClient(){
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only the start page's own host is loaded here, where AndroidWebView is exposed;
				// any other link opens in the browser.
				if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(murl).getHost())) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				}
				 // Same host: the link is loaded in this view, and returning true tells WebView
				 // the link has been handled here.
				 view.loadUrl(url);  
			    return true; 
			}
			
			// Load errors are dropped, and the page shows no message of its own.
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
			}
			
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
			}

			
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view,
					String url) {
				return super.shouldInterceptRequest(view, url);
				
			}
		});
		mWebview.setWebChromeClient(new WebChromeClient());
		mWebview.loadUrl(murl);
	}

	@Override
	public void onClick(View v) {
		// Back button steps back in history first. Leaving from the first page also sets
		// AppConfig.stateChanged, and the close button does not set it.
		if (v.getId() == AppConfig.getResId(this, "kl_iphoneback", "id")) {
			if (mWebview.canGoBack()) {
				mWebview.goBack();
			}else {
				finish();
				AppConfig.stateChanged=true;
			}
		} else if (v.getId() == AppConfig.getResId(this, "kl_close", "id")) {
			finish();
		}		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed only when there is history. Otherwise default handling runs,
		// and for the back key that closes the activity.
		if((keyCode==KeyEvent.KEYCODE_BACK)&&mWebview.canGoBack()){
			mWebview.goBack();
			return true;
		}else
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
