/*
 * Lets a user reset a forgotten password by phone. A tap on the send-code button reads the phone
 * field and asks ApiClient for an SMS code. A tap on the change button reads the phone and code
 * fields and calls ApiClient.resetPassword. Each reply goes to a listener object built with this
 * activity. Views and ids are looked up by name through AppConfig.getResourceId, so the layout and
 * id names used here must exist in the host's resources. deviceId is read once in initViews and
 * sent with both requests.
 */
package com.bridenor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bridenor.api.AppConfig;
import com.bridenor.http.ApiRequest;
import com.bridenor.sdk.ApiClient;
import com.bridenor.utils.AppUtils;

public class KLForgetpasswordActivity extends KLBaseActivity implements
		View.OnClickListener {
	private ImageView backButton;
	private EditText phoneEdit, codeEdit;
	Button sendCodeButton;
	private Button changePasswordButton;
	private ApiRequest sendCodeRequest, changePasswordRequest;
	private String phoneNumber, verifyCode, deviceId;
	boolean canSendCode = true;
	int countdown = 0;

	Handler handler = new ForgetPasswordHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppConfig.getResourceId(this, "kl_changepassword", "layout"));
		initViews();

	}

	private void initViews() {
		backButton = (ImageView) findViewById(AppConfig.getResourceId(this, "kl_changeback", "id"));
		backButton.setOnClickListener(this);

		phoneEdit = (EditText) findViewById(AppConfig.getResourceId(this, "kl_edit_changeiphone", "id"));
		codeEdit = (EditText) findViewById(AppConfig.getResourceId(this, "kl_edit_changecord", "id"));

		sendCodeButton = (Button) findViewById(AppConfig.getResourceId(this, "kl_changecodebt", "id"));
		changePasswordButton = (Button) findViewById(AppConfig.getResourceId(this, "kl_changepassword", "id"));

		sendCodeButton.setOnClickListener(this);
		changePasswordButton.setOnClickListener(this);
		deviceId = AppUtils.getDeviceId(this);

	}

	@Override
	public void onClick(View v) {
		// Ids are resolved by name on each click and compared with the clicked view; the three
		// branches exclude each other and any other view is ignored.
		if (v.getId() == AppConfig.getResourceId(this, "kl_changeback", "id")) {
			finish();
		} else if (v.getId() == AppConfig.getResourceId(this,"kl_changecodebt","id")) {
			// The phone is trimmed before the empty check, so input made only of spaces counts as
			// empty and shows a toast without sending anything.
			this.phoneNumber = phoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNumber)) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
			} else {
				sendVerifyCode(phoneNumber);
				canSendCode = true;
				// The button is made unclickable before the countdown thread starts, so repeated
				// taps cannot request another code while it stays disabled.
				sendCodeButton.setClickable(false);
				sendCodeButton.setText("发送60秒");
				// The countdown runnable is given this activity and runs on its own new thread,
				// not on the UI thread.
				new Thread(new ForgetPasswordCountdown(this)).start();
			}
		} else if (v.getId() == AppConfig.getResourceId(this,"kl_changepassword","id")) {
			this.phoneNumber = phoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNumber)) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
			} else {
				// The code is read only after the phone passes its check; each empty field gets
				// its own toast and stops the request.
				this.verifyCode = codeEdit.getText().toString().trim();
				if (TextUtils.isEmpty(verifyCode)) {
					Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
				} else {
					resetPassword(phoneNumber, verifyCode);
				}
			}
		}
	}

	public void sendVerifyCode(String phone) {

		// The send-code request is kept in sendCodeRequest, and the server's answer is delivered
		// to a SendCodeCallback built with this activity.
		sendCodeRequest = ApiClient.getInstance().requestSms(this, AppConfig.appId, AppConfig.appKey,
				deviceId, phone, "3", new SendCodeCallback(this));
	}

	public void resetPassword(String phone, String verifyCode) {

		// The phone sent is the phoneNumber field, which onClick sets just before calling this;
		// the outcome goes to ForgetPasswordRequestListener.
		changePasswordRequest = ApiClient.getInstance().resetPassword(this, AppConfig.appId,
				AppConfig.appKey, deviceId, phoneNumber, verifyCode, new ForgetPasswordRequestListener(this));
	}

}
