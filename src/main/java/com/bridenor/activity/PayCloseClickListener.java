/*
 * On click, reports close through KLPaymentActivity.sendBillNo and then finishes that activity.
 */
package com.bridenor.activity;

import android.view.View;

class PayCloseClickListener implements View.OnClickListener {
    
    KLPaymentActivity activity;
    
    
    
    @Override
    public void onClick(View view) {
        activity.sendBillNo("close");
        activity.finish();
    }
}
