package com.bridenor.activity;

import android.view.View;

/**
 * Same behaviour as PayCloseClickListener: it reports "close" and finishes, and activity must be
 * assigned first.
 */
class PayCloseClickListener2
		implements View.OnClickListener {

	KLPaymentActivity activity;

	@Override
	public void onClick(View view) {

		activity.sendBillNo("close");
		activity.finish();
	}

}
