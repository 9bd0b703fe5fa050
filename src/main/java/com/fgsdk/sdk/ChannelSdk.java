/*
 * Singleton that carries out the SDK's entry points for its own channel, holding only the
 * application context. init registers the app with the server through ApiClient and copies the
 * returned URLs, names and support contacts into AppConfig's static fields. Then, on the main
 * thread, it reports success and starts an update check. login and pay open the SDK's own login
 * and payment activities, pay only after the server returns a payment URL. exit and switchAccount
 * hand over to BRIDENOR, and the lifecycle and setExtData hooks do nothing.
 */
package com.fgsdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bridenor.activity.KLLoginActivity;
import com.bridenor.activity.KLPaymentActivity;
import com.bridenor.api.AppConfig;
import com.bridenor.common.ApiListenerInfo;
import com.bridenor.common.BRIDENOR;
import com.bridenor.common.ExitListener;
import com.bridenor.common.InitListener;
import com.bridenor.common.UserApiListenerInfo;
import com.bridenor.http.ApiRequestListener;
import com.bridenor.model.ApiResponse;
import com.bridenor.model.PaymentInfo;
import com.bridenor.sdk.ApiClient;
import com.bridenor.sdk.UpdateDialogController;

/**
 * The SDK's own channel: BRIDENOR hands every call to it.
 */
public class ChannelSdk {
    /**
     * Message shown or reported when the server cannot be reached or no response object comes
     * back.
     */
    private static final String NET_ERROR = "网络连接失败，请检查您的网络连接!";
    private static ChannelSdk instance;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ChannelSdk(Context context) {
        // The application context outlives any activity, so the singleton does not hold on to the
        // first caller's activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls create one instance; later calls ignore their
     * context argument.
     */
    public static synchronized ChannelSdk getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelSdk(context);
        }
        return instance;
    }

    /**
     * Registers the app with the server, then offers an update; gameContext shows the update dialog.
     */
    public void init(final Context gameContext, final InitListener listener) {
        try {
            // On failure appVersion keeps whatever value it already had, and init still proceeds.
            AppConfig.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().fusionInit(context, AppConfig.appId, AppConfig.appKey, AppConfig.appVersion,
                new ApiRequestListener() {
                    @Override
                    public void onSuccess(Object object) {
                        final ApiResponse r = (ApiResponse) object;
                        // A null response is treated as a network failure; a non-success response
                        // reports the server's own message.
                        if (r == null || !r.isSuccess()) {
                            onFail(r == null ? NET_ERROR : r.getMessage());
                            return;
                        }
                        // AppConfig is filled before the main-thread callback below, so code run
                        // after Success already sees these values.
                        AppConfig.forgetPasswordUrl = r.getForgetPasswordUrl();
                        AppConfig.agreementUrl = r.getAgreementUrl();
                        AppConfig.gameName = r.getGameName();
                        AppConfig.appName = r.getAppName();
                        // serviceInfo is a shared map; the qq and phone keys are overwritten on
                        // each successful init.
                        AppConfig.serviceInfo.put("qq", r.getQq());
                        AppConfig.serviceInfo.put("phone", r.getPhone());
                        // Posting to the main looper keeps listener calls and the update dialog on
                        // the UI thread, whatever thread ApiClient answers on.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.Success("success");
                                // gameContext is used here, not the stored application context,
                                // because a dialog needs an activity window to attach to.
                                new UpdateDialogController(gameContext).checkUpdate();
                            }
                        });
                    }

                    @Override
                    public void onError(int errorCode) {
                        onFail(NET_ERROR);
                    }

                    // Shared by the null, unsuccessful and network-error paths, so fail is always
                    // delivered on the main thread.
                    private void onFail(final String message) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.fail(message);
                            }
                        });
                    }
                });
    }

    public void login(Activity activity, ApiListenerInfo listener) {
        // The listener argument is not used; only the login activity is started.
        activity.startActivity(new Intent(activity, KLLoginActivity.class));
    }

    public void pay(final Activity activity, PaymentInfo info, ApiListenerInfo listener) {
        ApiClient.getInstance().requestPayment(context, AppConfig.appId, AppConfig.appKey, info.getAgent(), "",
                info.billno, info.amount, info.extrainfo, info.serverid, info.istest, info.rolename, info.rolelevel,
                info.roleid, info.subject, "", new ApiRequestListener() {
                    @Override
                    public void onSuccess(Object object) {
                        final ApiResponse r = (ApiResponse) object;
                        // Both outcomes touch the UI, so they run on the activity's UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (r != null && r.isSuccess()) {
                                    // The payment page URL from the server reaches
                                    // KLPaymentActivity in the "url" extra.
                                    activity.startActivity(new Intent(activity, KLPaymentActivity.class).putExtra("url", r.getUrl()));
                                } else {
                                    Toast.makeText(activity, r == null ? NET_ERROR : r.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(int errorCode) {
                        // A transport error goes through the null-response branch, so the user
                        // sees NET_ERROR in a toast.
                        onSuccess(null);
                    }
                });
    }

    public void exit(Activity activity, ExitListener listener) {
        BRIDENOR.Myexit(activity, listener);
    }

    public static void switchAccount(UserApiListenerInfo listener) {
        // The listener is not used; the switch is requested by sending message code 3 with the
        // object "logout" to BRIDENOR.handler.
        BRIDENOR.handler.obtainMessage(3, "logout").sendToTarget();
    }

    // The own channel adds nothing to the game's lifecycle: BRIDENOR already reports the role.
    public void onCreate(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public static void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void setExtData(Context context, String scene, String roleId, String roleName, String roleLevel,
                           String serverId, String serverName, String gold, String partyId, String partyName,
                           String grade, String vip) {
    }
}
