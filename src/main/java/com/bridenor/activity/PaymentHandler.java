package com.bridenor.activity;

import android.os.Handler;

/**
 * Handler holding a KLPaymentActivity; it adds no message handling of its own.
 */
class PaymentHandler extends Handler {

    final KLPaymentActivity activity;

    PaymentHandler(KLPaymentActivity klPaymentActivity) {
        activity = klPaymentActivity;
    }
}
