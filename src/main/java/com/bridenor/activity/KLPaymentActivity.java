/*
 * Opens a payment URL taken from the launching intent in an outside viewer and at once shows a
 * non-cancellable result dialog. Closing that dialog or pressing back posts close as message 2 to
 * BRIDENOR.handler. openPayWeb starts KLpayWebActivity for a result and blocks further launches
 * until a result with request code 10 comes back; that result re-enables launching and shows the
 * returned text. showPayResult fills the channel grid, the service contacts and the title from a
 * ConfigInfo.
 */
package com.bridenor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.bridenor.adapter.PayItemAdapter;
import com.bridenor.common.BRIDENOR;
import com.bridenor.api.AppConfig;
import com.bridenor.model.ConfigInfo;
import com.bridenor.model.PayChannel;
import com.bridenor.view.ResultDialog;

/**
 * 支付
 */
public class KLPaymentActivity extends KLBaseActivity {

	private GridView payGrid;
	private TextView titleText, qqText, phoneText;
	public String paramA = "", paramB = "", paramC = "", paramD = "",
			paramE = "", paramF = "", paramG = "", paramH = "", paramI = "",
			paramJ = "", paramK = "", paramL = "";
	private String url;
	private java.util.List<PayChannel> payItems;
	/**
	 * Set to false when the pay web screen is launched, and set back to true only in
	 * onActivityResult for request code 10 with data.
	 */
	private Boolean canPay = true;
	private PayItemAdapter adapter;

	@SuppressLint("HandlerLeak")
	private Handler handler = new PaymentHandler(this);
	ResultDialog resultDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		url = this.getIntent().getExtras().getString("url");

		// ACTION_VIEW hands the url to whatever app handles it, while this activity stays beneath
		// it and shows the dialog.
		openUrl(url);

		showResultDialog("支付结果请查看订单记录");
	}

	public void showPayResult(ConfigInfo configInfo) {
		// Any exception thrown while filling the views is caught and ignored, leaving the screen
		// as it was.
		try {

			payItems = configInfo.getItems();

			adapter = new PayItemAdapter(this, payItems);
			adapter.notifyDataSetChanged();

			payGrid.setAdapter(adapter);
			qqText.setText(""+AppConfig.serviceInfo.get("qq"));
			phoneText.setText(AppConfig.serviceInfo.get("phone"));

			String gameName = AppConfig.gameName;
			// An unset or empty gameName falls back to AppConfig.appName for the title.
			if (gameName == null || gameName.equals("")) {
				gameName = AppConfig.appName;
			}

			titleText.setText(""+gameName);
		} catch (Exception ex) {

		}
	}



	public void openPayWeb(int requestCodeKl, String url) {

		// canPay stops a second tap from launching another pay screen while one is still open.
		if (canPay) {
			Intent intent = new Intent();
			intent.putExtra("url", url);
			intent.putExtra("type", requestCodeKl);
			intent.setClass(this, KLpayWebActivity.class);
			startActivityForResult(intent, requestCodeKl);
			canPay = false;
		}

	}

	public void showResultDialog(String message) {
		// The dialog is created only once; while resultDialog is non-null, later calls do nothing,
		// so the first message passed in is the one that stays shown.
		if (resultDialog == null) {
			resultDialog = new ResultDialog(this, getResources()
					.getIdentifier("kl_MyDialog", "style", this.getPackageName()),
					message, new ResultDialog.ResultListener() {

						@Override
						public void onClick(String result) {
							// Only the close result is acted on, in this order: dismiss, report
							// close to the SDK, then finish.
							if (result.equals("close")) {
								resultDialog.dismiss();
								sendBillNo("close");
								finish();
							}
						}
					});
			resultDialog.setCancelable(false);
			resultDialog.show();
		}

	}

	public void sendBillNo(String billno) {

		Intent intent = new Intent();
		intent.putExtra("billno", billno);

		Message msg2 = new Message();
		// The bill number itself travels to BRIDENOR.handler as message 2.
		msg2.obj = billno;
		msg2.what = 2;
		BRIDENOR.handler.sendMessage(msg2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without a data intent is ignored, so in that case canPay stays false.
		if (data != null) {

			switch (requestCode) {

			case 10:
				canPay = true;
				showResultDialog(data.getStringExtra("result"));
				break;
			default:
				break;
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back reports close before the default back handling runs.
			sendBillNo("close");
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(url));
		startActivity(intent);
	}

}
