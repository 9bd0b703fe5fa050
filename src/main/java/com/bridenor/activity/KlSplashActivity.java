/*
 * Launch screen that reads a main activity class name through AppUtils.getMainClass and asks a
 * PermissionHelper for storage, phone-state and SMS permissions. Whether these are granted or
 * denied, it then loads that class by name and, 2 seconds later, passes it to a
 * SplashStartCallback. An empty name or a class that cannot be loaded shows a toast and closes the
 * screen. The back key does nothing while the splash is shown.
 */
package com.bridenor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.bridenor.api.AppConfig;
import com.bridenor.utils.AppUtils;
import com.bridenor.utils.PermissionCallback;
import com.bridenor.utils.PermissionHelper;

public class KlSplashActivity extends Activity implements PermissionCallback {

	private Context context;

	private PermissionHelper permissionHelper;

	private String mainClassName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppConfig.getResId(KlSplashActivity.this, "klsplash", "layout"));

		context = this;

		/**
		 * 存放着游戏 主要Activity的完整类名
		 */
		mainClassName = AppUtils.getMainClass(this);
		Log.d("bridenor", "KlSplashActivity onCreate: MAINCLASS=" + mainClassName);

		// Checked before permissions are requested, so a bad name fails without a permission
		// prompt.
		if (TextUtils.isEmpty(mainClassName)) {
			Log.e("bridenor", "KlSplashActivity onCreate: MAINCLASS=" + mainClassName + ",参数错误!");
			Toast.makeText(context, "MAINCLASS参数错误", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		requestPermissions();

	}

	/**
	 * 启动首个Activity
	 */
	private void startMainActivity() {
		try {
			Class<?> mainClass = Class.forName(mainClassName);
			Log.e("bridenor", "mainClass = " + mainClass.getSimpleName());

			// The 2000 ms delay keeps the splash on screen after the permission step ends.
			new Handler(new SplashStartCallback(this, mainClass)).sendEmptyMessageDelayed(0, 2000);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(context, "MAINCLASS参数错误", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * 请求所需要的权限
	 */
	private void requestPermissions() {
		permissionHelper = new PermissionHelper(KlSplashActivity.this, KlSplashActivity.this);
		permissionHelper.requestPermissions(context);
	}

	@Override
	public int getAppId() {
		// Fixed id handed to the PermissionHelper through the PermissionCallback interface.
		return 10230;
	}

	@Override
	public String[] getPermissions() {
		return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS};
	}

	@Override
	public void onPermissionsGranted(Context context) {
		Log.e("bridenor", "requestPermissionsSuccess: ");
		startMainActivity();
	}

	@Override
	public void onPermissionsDenied(Context context) {
		Log.e("bridenor", "requestPermissionsFail: ");
		// A denial continues the same way as a grant, so the main class runs without these
		// permissions.
		startMainActivity();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passed on to the helper created in requestPermissions.
		permissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}
}
