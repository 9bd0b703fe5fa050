/*
 * Handles the payment confirm dialog: on confirm it binds a pay request with the order and the
 * stored credentials; on cancel it reports code 2 with the order converted back to a bundle.
 */
package com.meizu.gamesdk.online.platform.impl.controller;

import android.app.Activity;
import android.util.Pair;

import com.meizu.gamesdk.callback.BundleCallback;
import com.meizu.gamesdk.login.ConfirmDialog;
import com.meizu.gamesdk.login.PayController;
import com.meizu.gamesdk.model.OrderInfo;

final class PayResultCallback implements ConfirmDialog.Listener {

    private GameSdkManager outer;

    PayResultCallback(GameSdkManager outer) {
        this.outer = outer;
    }

    @Override
    public final void onConfirmResult(Activity activity, Object extra, boolean ok) {
        // The extra is always the pair built in payOnline, so the cast holds.
        @SuppressWarnings("unchecked")
        Pair<BundleCallback, OrderInfo> pair = (Pair<BundleCallback, OrderInfo>) extra;
        if (ok) {
            PayController controller = new PayController(activity, pair.first, outer.gameInfo, pair.second);
            controller.bind(2);
        } else {
            // The cancel result carries the order as a bundle alongside the message.
            pair.first.onBundleResult(2, pair.second.toBundle(), "用户取消");
        }
    }
}
