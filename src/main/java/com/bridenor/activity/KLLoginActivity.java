/*
 * Signs a player in and reports the outcome to the SDK. Normal login and guest login both go
 * through ApiClient, and sendLoginResult posts a LoginMessageinfo to BRIDENOR.handler; pressing
 * back also posts a fail result there. On start the fields are prefilled from AccountStore slot 1,
 * or from the first valid LocalAccountStore entry when AccountStore is empty, and onResume can
 * overwrite them from AppConfig's registered or saved login maps. The account list icon rebuilds
 * three parallel name, password and uid lists from one store into a popup, and a Timer task then
 * posts message 14 to handler.
 */
package com.bridenor.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridenor.common.BRIDENOR;
import com.bridenor.api.AppConfig;
import com.bridenor.http.ApiRequest;
import com.bridenor.model.LoginMessageinfo;
import com.bridenor.sdk.ApiClient;
import com.bridenor.utils.AccountStore;
import com.bridenor.utils.AppUtils;
import com.bridenor.utils.LocalAccountStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class KLLoginActivity extends KLBaseActivity implements View.OnClickListener {

	EditText usernameEdit, passwordEdit;
	Button loginButton;
	private TextView directLoginText, registerText;
	PopupWindow accountPopup;
	Rect anchorRect;
	private ApiRequest loginRequest;
	private ApiRequest guestLoginRequest;
	private String username, password, deviceId;
	private TextView forgetPasswordText;
	private ImageView accountListIcon;
	private ImageView passwordToggleIcon;
	AccountStore accountStore;

	/**
	 * True while the password field is masked; it starts masked and flips on each tap of the
	 * userpwd icon.
	 */
	private boolean passwordHidden = true;

	private LocalAccountStore localAccountStore;

	/**
	 * Runs RefreshAccountTask on its own thread; onDestroy cancels it so no task fires after the
	 * activity is gone.
	 */
	private Timer timer;

	/**
	 * accountNames, accountPasswords and accountUids are parallel lists, so index i in each
	 * belongs to the same account; the popup adapter displays accountNames.
	 */
	List<String> accountNames = new ArrayList<String>();
	List<String> accountPasswords = new ArrayList<String>();
	List<String> accountUids = new ArrayList<String>();

	List<HashMap<String, String>> savedAccounts = new ArrayList<HashMap<String, String>>();

	Handler handler = new LoginHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppConfig.getResourceId(this, "kllogin_main", "layout"));
		initViews();
	}

	/**
	 * Runs on the Timer thread and only sends message 14 to handler, so any view work is left to
	 * the handler's thread.
	 */
	private class RefreshAccountTask extends TimerTask {

		@Override
		public void run() {
			Message msg = new Message();
			msg.what = 14;
			handler.sendMessage(msg);
		}
	}

	private void initViews() {

		AppUtils.init(this);

		usernameEdit = (EditText) findViewById(AppConfig.getResourceId(this, "kl_edit_user", "id"));
		passwordEdit = (EditText) findViewById(AppConfig.getResourceId(this, "kl_edit_pwd", "id"));
		loginButton = (Button) findViewById(AppConfig.getResourceId(this, "kl_login", "id"));
		directLoginText = (TextView) findViewById(AppConfig.getResourceId(this, "kl_directly", "id"));
		registerText = (TextView) findViewById(AppConfig.getResourceId(this, "kl_register", "id"));
		forgetPasswordText = (TextView) findViewById(AppConfig.getResourceId(this, "kl_forgetpassword",
				"id"));
		accountListIcon = (ImageView) findViewById(AppConfig.getResourceId(this, "userlist", "id"));
		passwordToggleIcon = (ImageView) findViewById(AppConfig.getResourceId(this, "userpwd", "id"));
		passwordToggleIcon.setOnClickListener(this);

		loginButton.setOnClickListener(this);
		directLoginText.setOnClickListener(this);
		registerText.setOnClickListener(this);
		forgetPasswordText.setOnClickListener(this);
		accountListIcon.setOnClickListener(this);
		deviceId = AppUtils.getDeviceId(this);
		timer = new Timer();

		accountStore = new AccountStore(this);
		localAccountStore = new LocalAccountStore();
		// AccountStore takes priority over LocalAccountStore, and only its slot 1 is read here;
		// whichever account is shown also becomes AppConfig's current account.
		if (accountStore.hasAccounts()) {

			String account = accountStore.getValue("account_file_name", "account_1");
			String password = accountStore.getPassword("password_1");
			String uid = accountStore.getValue("account_file_name", "uid_1");
			usernameEdit.setText(account);
			passwordEdit.setText(password);

			AppConfig.setCurrentAccount(account, password, uid);

		} else if (localAccountStore.hasAccounts()) {

			// Fills the parallel lists from LocalAccountStore, which also copies the valid entries
			// into AccountStore, then prefills from index 0, the first entry that parsed into
			// three parts.
			loadLocalAccounts();

			String account = accountNames.get(0);
			String password = accountPasswords.get(0);
			String uid = accountUids.get(0);
			usernameEdit.setText(account);
			passwordEdit.setText(password);
			AppConfig.setCurrentAccount(account, password, uid);

		}

		forgetPasswordText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		directLoginText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		registerText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer thread and drops any RefreshAccountTask that has not run yet.
		timer.cancel();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == AppConfig.getResourceId(this, "kl_login", "id")) {
			// The text is taken untrimmed, so only a truly empty field is rejected; the account is
			// checked first, then the password.
			username = usernameEdit.getText().toString();
			password = passwordEdit.getText().toString();
			if (TextUtils.isEmpty(username)) {
				showMsg("账号不能为空！");
			} else if (TextUtils.isEmpty(password)) {
				showMsg("密码不为空！");
			} else {
				login(username, password);
			}

		} else if (v.getId() == AppConfig.getResourceId(this, "kl_directly", "id")) {

			// Guest login registers with an empty name, password and code, as visitor "1".
			guestLogin("", "", "", "1");

		} else if (v.getId() == AppConfig.getResourceId(this, "kl_register", "id")) {

			Intent intent = new Intent();
			intent.setClass(this, KLRegisterActivity.class);
			startActivity(intent);
		} else if (v.getId() == AppConfig.getResourceId(this, "kl_forgetpassword", "id")) {
			Intent intent = new Intent();
			// Opens KLUserinfoActivity with AppConfig.forgetPasswordUrl as its url extra, in a new
			// task and with single-top.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("url", AppConfig.forgetPasswordUrl);
			intent.setClass(this, KLUserinfoActivity.class);
			startActivity(intent);
		} else if (v.getId() == AppConfig.getResourceId(this, "userlist", "id")) {

			// The popup is built from whichever store has accounts, AccountStore first, and the
			// task fires 5 ms after it is built; with no stored accounts only showMsg is called.
			if (accountStore.hasAccounts()) {
				showAccountPopup();
				timer.schedule(new RefreshAccountTask(), 5);
			} else if (localAccountStore.hasAccounts()) {
				showAccountPopup();
				timer.schedule(new RefreshAccountTask(), 5);
			} else {
				showMsg("亲,快点登陆吧!");
			}
		} else if (v.getId() == AppConfig.getResourceId(this, "userpwd", "id")) {
			if (passwordHidden) {
				// HideReturnsTransformationMethod shows the password as plain text;
				// PasswordTransformationMethod masks it again.
				passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				passwordHidden = false;
			} else {
				passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				passwordHidden = true;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A registered account takes priority over savedLogin, and only the registered account can
		// trigger a login here.
		if (AppConfig.registeredAccount.size() != 0) {
			usernameEdit.setText(AppConfig.registeredAccount.get("user"));
			passwordEdit.setText(AppConfig.registeredAccount.get("password"));

			username = usernameEdit.getText().toString();
			password = passwordEdit.getText().toString();

			if (AppConfig.autoLogin) {
				// autoLogin is cleared before logging in, so coming back to this screen later
				// fills the fields but does not log in a second time.
				AppConfig.autoLogin = false;
				login(username, password);
			}

		} else if (AppConfig.savedLogin.size() != 0) {

			usernameEdit.setText(AppConfig.savedLogin.get("user"));
			passwordEdit.setText(AppConfig.savedLogin.get("pwd"));
		}
	}

	private void login(final String username, final String password) {

		// LoginRequestListener receives this activity together with the same username and password
		// that are sent.
		loginRequest = ApiClient.getInstance().login(this, AppConfig.appId, AppConfig.appKey,
				deviceId, username, password, new LoginRequestListener(this, username, password));
	}

	/**
	 * Wraps the outcome in a LoginMessageinfo and hands it to the SDK handler as message code 1;
	 * account is accepted but never used.
	 */
	final void sendLoginResult(final String result, final String msg,
							   final String account, final String uid, final String time, final String gametoken, final String sessid) {
		LoginMessageinfo loginMessageinfo = new LoginMessageinfo();
		loginMessageinfo.setMsg(msg);
		loginMessageinfo.setResult(result);
		loginMessageinfo.setTime(time);
		loginMessageinfo.setGametoken(gametoken);
		loginMessageinfo.setUid(uid);
		loginMessageinfo.setSessid(sessid);
		Message msg2 = new Message();
		msg2.obj = loginMessageinfo;
		msg2.what = 1;
		BRIDENOR.handler.sendMessage(msg2);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back reports a fail result with the message back and empty fields to
			// BRIDENOR.handler, and the default key handling still runs afterwards.
			sendLoginResult("fail", "back", "", "", "", "", "");
		}

		return super.onKeyDown(keyCode, event);
	}

	public void guestLogin(String uname, String password, String verifycode, String visitor) {
		// Guest login calls the register endpoint, not login, and passes the visitor flag; the
		// answer goes to GuestLoginCallback.
		guestLoginRequest = ApiClient.getInstance().register(this, AppConfig.appId, AppConfig.appKey,
				deviceId, uname, password, verifycode, visitor, new GuestLoginCallback(this));

	}

	private void showAccountPopup() {

		anchorRect = new Rect();
		// The username field's on-screen rectangle sets the popup width below, so the list matches
		// the width of that field.
		usernameEdit.getGlobalVisibleRect(anchorRect);

		View popupWindow = LayoutInflater.from(this).inflate(AppConfig.getResourceId(this, "klpopwindow", "layout"), null);
		popupWindow.setOnTouchListener(new AccountPopupTouchListener(this));

		// The lists come from AccountStore when it has entries; otherwise loadLocalAccounts reads
		// LocalAccountStore and also copies its valid entries into AccountStore.
		if (accountStore.hasAccounts()) {

			loadStoredAccounts();

		} else {
			loadLocalAccounts();
		}

		ListView listView = (ListView) popupWindow.findViewById(AppConfig.getResourceId(this, "poplist", "id"));
		// The adapter is handed accountNames itself, so row i matches index i of the password and
		// uid lists when an item is clicked.
		listView.setAdapter(new ArrayAdapter<String>(this, AppConfig.getResourceId(this, "klitem_count_list", "layout"),
				AppConfig.getResourceId(this, "TextView", "id"), accountNames));
		listView.setOnItemClickListener(new AccountItemClickListener(this));

		accountPopup = new PopupWindow(popupWindow,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup receive touch and key events while it is open.
		accountPopup.setFocusable(true);
		accountPopup.setAnimationStyle(AppConfig.getResourceId(this, "kl_popwindow_anim_style", "style"));
		accountPopup.setWidth(anchorRect.width());
	}

	/**
	 * Rebuilds the parallel lists from LocalAccountStore, then copies each valid entry into
	 * AccountStore, working from the highest index down.
	 */
	private void loadLocalAccounts() {
		accountNames.clear();
		accountPasswords.clear();
		accountUids.clear();

		Map<String, String> userlist = localAccountStore.getUsers();

		// Keys are looked up as user0 up to user(size-1). Each value must split on ':' into
		// exactly three parts: name, password and uid. For example, alice:pw1:42 gives alice, pw1
		// and 42, while alice:pw1 (two parts) or a missing key leaves all three as empty.
		for (int i = 0; i < userlist.size(); i++) {
			String strname = userlist.get("user" + i);

			String name = "empty";
			String password = "empty";
			String uid = "empty";

			if (strname != null && strname.split(":").length == 3) {
				name = strname.split(":")[0];
			}

			if (strname != null && strname.split(":").length == 3) {
				password = strname.split(":")[1];
			}

			if (strname != null && strname.split(":").length == 3) {
				uid = strname.split(":")[2];
			}

			// A part that is literally the word empty is treated like a bad entry, and the whole
			// entry is skipped.
			if (!uid.equals("empty") && !name.equals("empty")
					&& !password.equals("empty")) {
				accountNames.add(name);
				accountPasswords.add(password);
				accountUids.add(uid);
			}

		}

		// Second pass over the same keys in reverse, saving each valid entry into AccountStore;
		// with user0 and user1 both valid, user1 is saved first and user0 last.
		for (int i = userlist.size() - 1; i >= 0; i--) {

			String strname = userlist.get("user" + i);

			String name = "empty";
			String password = "empty";
			String uid = "empty";

			if (strname != null && strname.split(":").length == 3) {
				name = strname.split(":")[0];
			}

			if (strname != null && strname.split(":").length == 3) {
				password = strname.split(":")[1];
			}

			if (strname != null && strname.split(":").length == 3) {
				uid = strname.split(":")[2];
			}


			if (!name.equals("empty") && !password.equals("empty")
					&& !uid.equals("empty")) {

				accountStore.saveAccount(name, password, uid);
			}
		}

	}

	/**
	 * Rebuilds the parallel lists from AccountStore's account maps, reading the keys account,
	 * password and uid; it returns true whenever getAccounts gives a non-null list, even an empty
	 * one.
	 */
	public boolean loadStoredAccounts() {

		boolean re = false;

		accountNames.clear();
		accountPasswords.clear();
		accountUids.clear();

		savedAccounts = accountStore.getAccounts();
		if (null != savedAccounts) {
			for (int i = 0; i < savedAccounts.size(); i++) {
				accountNames.add(savedAccounts.get(i).get("account"));
				accountPasswords.add(savedAccounts.get(i).get("password"));
				accountUids.add(savedAccounts.get(i).get("uid"));
			}
			re = true;
		}
		return re;
	}
}
