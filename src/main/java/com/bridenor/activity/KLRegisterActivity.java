/*
 * Registration screen with two panels swapped in place: phone registration with an SMS code, and
 * account registration with a password typed twice. onClick routes each tap by comparing the view
 * id with ids looked up by name through AppConfig.getResId. Requesting a code calls
 * ApiClient.requestSms and starts a RegisterCountdown thread. Submitting either panel calls
 * register, which passes the result to a RegisterRequestListener. sendingCode, countdownSeconds,
 * codeButton, countdownHandler and registerHandler are package-private, so classes in this package
 * can reach them.
 */
package com.bridenor.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridenor.api.AppConfig;
import com.bridenor.http.ApiRequest;
import com.bridenor.sdk.ApiClient;
import com.bridenor.utils.AppUtils;

public class KLRegisterActivity extends KLBaseActivity implements View.OnClickListener{
	
	//手机注册界面
	private LinearLayout phoneLayout,userLayout;
	private TextView iphoneRegisterTv,userRegisterTv;
	private ImageView backIphone, backUser,iphoneCloseIv,userCloseIv;
	private Button phoneRegisterButton,userRegisterButton;
	private EditText editPhone,editCode,editUser,editPassword,editPassword2,editConfirm;
	private String phone,code,account,password,phonePassword,confirmPassword;
	private TextView agreementTv,agreementTv2;
	private TextView tipTv,tip1Tv;
	
	//发送验证码正在发送中
	boolean sendingCode = true;
	
	int countdownSeconds = 0;

	/**
	 * 处理验证码倒计时UI更新操作的handler
	 */
	Handler countdownHandler = new RegisterCountdownHandler(this);

	
	/**
	 * 获取验证码按钮
	 */
	Button codeButton;
	/**
	 * The layout and every view are found by resource name at runtime, so each name passed to
	 * getResId must exist among the app's resources.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(AppConfig.getResId(KLRegisterActivity.this, "klphoneregister", "layout"));
		initViews();
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews(){
		backIphone = (ImageView) findViewById(AppConfig.getResId(KLRegisterActivity.this, "kl_iphoneback", "id"));
		backUser = (ImageView) findViewById(AppConfig.getResId(KLRegisterActivity.this, "kl_userback", "id"));
		userRegisterTv = (TextView) findViewById(AppConfig.getResId(KLRegisterActivity.this, "kl_userregistertv", "id"));
		phoneLayout = (LinearLayout) findViewById(AppConfig.getResId(KLRegisterActivity.this, "kl_phoneregisterl", "id"));
		userLayout = (LinearLayout) findViewById(AppConfig.getResId(KLRegisterActivity.this, "kl_userregisterl", "id"));
		iphoneRegisterTv = (TextView) findViewById(AppConfig.getResId(KLRegisterActivity.this, "kl_iphoneregister", "id"));
		editUser = (EditText) findViewById(AppConfig.getResId(KLRegisterActivity.this, "kl_edit_user", "id"));
		editPassword = (EditText) findViewById(AppConfig.getResId(KLRegisterActivity.this, "kl_edit_password", "id"));
		iphoneCloseIv = (ImageView) findViewById(AppConfig.getResId(KLRegisterActivity.this, "kl_iphoneclose", "id"));
		iphoneCloseIv.setOnClickListener(this);
		editPhone = (EditText) findViewById(AppConfig.getResId(KLRegisterActivity.this, "kl_edit_iphone", "id"));
		codeButton = (Button) findViewById(AppConfig.getResId(KLRegisterActivity.this, "kl_codebt", "id"));
		codeButton.setOnClickListener(this);
		backIphone.setOnClickListener(this);
		backUser.setOnClickListener(this);
		userRegisterTv.setOnClickListener(this);
		iphoneRegisterTv.setOnClickListener(this);
		// deviceId must be set here before requestCode or register runs, since both pass it to
		// ApiClient.
		deviceId = AppUtils.getDeviceId( this);
		phoneRegisterButton = (Button) findViewById(AppConfig.getResId(KLRegisterActivity.this, "kl_phoneregister", "id"));
		phoneRegisterButton.setOnClickListener(this);
		editCode = (EditText) findViewById(AppConfig.getResId(KLRegisterActivity.this, "kl_edit_cord", "id"));
		userRegisterButton = (Button) findViewById(AppConfig.getResId(KLRegisterActivity.this, "kl_userregisterbt", "id"));
		userRegisterButton.setOnClickListener(this);
		editPassword2 = (EditText) findViewById(AppConfig.getResId(KLRegisterActivity.this, "kl_edit_password2", "id"));
		
		agreementTv = (TextView) findViewById(AppConfig.getResId(KLRegisterActivity.this, "usrtagreement", "id"));
		// Paint.setFlags replaces all paint flags with UNDERLINE_TEXT_FLAG alone instead of adding
		// it to the existing flags.
		agreementTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		agreementTv.setOnClickListener(this);
		agreementTv2 = (TextView) findViewById(AppConfig.getResId(KLRegisterActivity.this, "usrtagreement2", "id"));
		agreementTv2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		agreementTv2.setOnClickListener(this);
	
		tipTv = (TextView) findViewById(AppConfig.getResId(KLRegisterActivity.this, "kl_tip", "id"));
		tipTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tip1Tv = (TextView) findViewById(AppConfig.getResId(KLRegisterActivity.this, "kl_tip1", "id"));
		userRegisterTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		editConfirm = (EditText) findViewById(AppConfig.getResId(KLRegisterActivity.this, "kl_edit_password3", "id"));
		iphoneRegisterTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		userCloseIv = (ImageView) findViewById(AppConfig.getResId(KLRegisterActivity.this, "kl_userclose", "id"));
		userCloseIv.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		 // The non-short-circuit | on two booleans runs both getResId lookups and gives the same
		 // result as ||. The back and close buttons of both panels all just finish the activity.
		 if (v.getId() == AppConfig.getResId(KLRegisterActivity.this, "kl_iphoneback", "id") | v.getId() == AppConfig.getResId(KLRegisterActivity.this, "kl_userclose", "id")) {
			finish();
		} else if (v.getId() == AppConfig.getResId(KLRegisterActivity.this, "kl_userback", "id")) {
			finish();
		} else if (v.getId() == AppConfig.getResId(KLRegisterActivity.this, "kl_iphoneclose", "id")) {
			finish();
		} else if (v.getId() == AppConfig.getResId(KLRegisterActivity.this, "kl_userregistertv", "id")) {
				// Switching panels only changes visibility, so text typed in the hidden panel is
				// kept.
				phoneLayout.setVisibility(View.GONE);
				userLayout.setVisibility(View.VISIBLE);
				
		} else if (v.getId() == AppConfig.getResId(KLRegisterActivity.this, "kl_iphoneregister", "id")) {
			phoneLayout.setVisibility(View.VISIBLE);
			userLayout.setVisibility(View.GONE);
		} else if (v.getId() == AppConfig.getResId(KLRegisterActivity.this, "kl_codebt", "id")) {
			phone = editPhone.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(KLRegisterActivity.this, "请输入手机号", Toast.LENGTH_LONG).show();
			} else {
				// The SMS request is sent and the countdown starts at once, without waiting for
				// the request's result.
				requestCode(phone);
				/**
				 * 手机号验证代码
				 */
				sendingCode = true;
				// Blocks repeat taps while the countdown runs; no line in this class makes the
				// button clickable again.
				codeButton.setClickable(false);
				// Sets the first label right away, before the countdown thread's first tick
				// arrives.
				codeButton.setText("发送60秒");
				/**
				 * 倒计时的线程
				 */
				new Thread(new RegisterCountdown(this)).start();
			}

		} else if (v.getId() == AppConfig.getResId(KLRegisterActivity.this, "kl_phoneregister", "id")) {
			// Fields are checked in the order phone, code, password, and only the first empty one
			// is reported. This path has no password confirmation.
			phone = editPhone.getText().toString().trim();
			code = editCode.getText().toString().trim();
			phonePassword = editPassword2.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(KLRegisterActivity.this, "请输入手机号", Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(code)) {
				Toast.makeText(KLRegisterActivity.this, "请输入验证码", Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(phonePassword)) {
				Toast.makeText(KLRegisterActivity.this, "请输入密码", Toast.LENGTH_LONG).show();
			}else {
				// Argument order is account, password, code, visitor; the visitor is always empty
				// from this screen.
				register(phone, phonePassword, code, "");
			}

		} else if (v.getId() == AppConfig.getResId(KLRegisterActivity.this, "kl_userregisterbt", "id")) {
			// Both password fields give the same empty-field toast. The match test runs only once
			// all three fields are filled; "abc" against "abd" shows the mismatch toast and sends
			// nothing.
			account = editUser.getText().toString().trim();
			password = editPassword.getText().toString().trim();
			confirmPassword = editConfirm.getText().toString().trim();
			if (TextUtils.isEmpty(account)) {
				Toast.makeText(KLRegisterActivity.this, "请输入账号", Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(password)) {
				Toast.makeText(KLRegisterActivity.this, "请输入密码", Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(confirmPassword)) {
				Toast.makeText(KLRegisterActivity.this, "请输入密码", Toast.LENGTH_LONG).show();
			} else if (!password.equals(confirmPassword)) {
				Toast.makeText(KLRegisterActivity.this, "密码不一致，请重新输入", Toast.LENGTH_LONG).show();
			} else {
				// Account registration sends an empty verify code.
				register(account, password, "", "");
			}

		} else if (v.getId() == AppConfig.getResId(KLRegisterActivity.this, "usrtagreement", "id") | v.getId() == AppConfig.getResId(KLRegisterActivity.this, "usrtagreement2", "id")) {
			// Both agreement links open KLUserinfoActivity, which reads AppConfig.agreementUrl
			// from the extra "url" in its onCreate.
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("url", AppConfig.agreementUrl);
			intent.setClass(KLRegisterActivity.this, KLUserinfoActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 请求验证码        
	 * @param phone
	 */
	private ApiRequest httpCall;
	/**
	 * Filled in initViews from AppUtils.getDeviceId.
	 */
	private String deviceId;
	public void requestCode(String phone){
		// The handle replaces any earlier one. The result goes to a RegisterCodeRequestListener
		// bound to this activity.
		httpCall = ApiClient.getInstance().requestSms(KLRegisterActivity.this, AppConfig.appId, AppConfig.appKey, deviceId,
				phone, "1", new RegisterCodeRequestListener(this));
	}
	
	/**
	 * 注册
	 * @param phone
	 * @param password
	 * @param verifyCode
	 * @param visitor
	 */
	private ApiRequest registerCall;
	public void register(final String phone,final String password,final String verifyCode,final String visitor){
		// The listener also gets phone, password and code, so it has them when the server answers.
		registerCall = ApiClient.getInstance().register(KLRegisterActivity.this, AppConfig.appId, AppConfig.appKey, deviceId, phone, password, verifyCode, visitor,
				new RegisterRequestListener(this, phone, password, verifyCode));
	}
	
	/**
	 * 注册处理
	 */
	Handler registerHandler = new RegisterHandler(this);


}
