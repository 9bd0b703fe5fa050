package com.meizu.gamesdk.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.meizu.aidl.IAccountAuthResponse;
import com.meizu.auth.IAuthService;
import com.meizu.gamesdk.callback.BundleCallback;
import com.meizu.gamesdk.model.GameCredentials;
import com.meizu.gamesdk.model.OrderInfo;
import com.meizu.gamesdk.model.OrderPayload;

/**
 * Hands an order to the game center service and reports its answer.
 */
public final class PayController extends BaseController {
    private BundleCallback listener;
    private OrderInfo order;

    public PayController(Activity activity, BundleCallback callback, GameCredentials credentials, OrderInfo order) {
        super(activity, credentials);
        this.listener = callback;
        this.order = order;
    }

    @Override
    protected final void onResult(Bundle bundle) {
        listener.onBundleResult(0, bundle, null);
    }

    @Override
    protected final void onError(int errorCode, String errorMsg) {
        Log.e("PayController", "service error : " + errorMsg + " , " + errorCode);
        listener.onBundleResult(errorCode, order.toBundle(), errorMsg);
    }

    @Override
    protected final void onBindFailed() {
        Log.e("PayController", "service exception");
        listener.onBundleResult(100, order.toBundle(), "游戏服务发生异常");
    }

    @Override
    protected final void bindWith(IAuthService service, IAccountAuthResponse callback) throws RemoteException {
        Bundle extras = createExtras();
        putSystemUiFlags(extras);
        service.pay(extras, callback);
    }

    @Override
    protected final Bundle createExtras() {
        Bundle extras = new OrderPayload(order, config.getAppId(), config.getAppKey()).toBundle();
        extras.putInt("transaction_type", 10002);
        extras.putString("packageName", activity.getPackageName());
        return extras;
    }
}
