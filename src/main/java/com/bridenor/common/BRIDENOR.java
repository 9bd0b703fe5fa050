/*
 * Static entry point the game calls for every channel operation: it records appId and appKey in
 * AppConfig, keeps the caller's listeners in static fields, and forwards login, payment, lifecycle
 * callbacks, role data and exit to the ChannelSdk instance for the given context. Results come
 * back through the shared handler, which routes message codes 1 and 2 to apiListenerInfo, 3 to
 * userlistenerinfo, and 11 or 20 to mExitListener. Each listener is a single static field, so
 * starting a login or payment replaces the listener of any call still pending.
 */
package com.bridenor.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.fgsdk.sdk.ChannelSdk;
import com.bridenor.activity.KLPaymentActivity;
import com.bridenor.api.AppConfig;
import com.bridenor.http.ApiRequest;
import com.bridenor.http.ApiRequestListener;
import com.bridenor.model.LoginMessageinfo;
import com.bridenor.model.PaymentInfo;
import com.bridenor.sdk.ApiClient;
import com.bridenor.sdk.SdkInitializer;
import com.bridenor.utils.AccountStore;
import com.bridenor.utils.AppUtils;
import com.bridenor.utils.ImageLoader;
import com.bridenor.utils.LocalAccountStore;
import com.bridenor.view.Exitdialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * Multi-channel interface
 */
public class BRIDENOR {

    /**
     * Receiver shared by login and payment, so whichever of the two ran last owns it.
     */
    public static ApiListenerInfo apiListenerInfo;
    /**
     * Set only by setUserListener. It receives message code 3, and switchAccount does nothing
     * while it is null.
     */
    public static UserApiListenerInfo userlistenerinfo;
    public static boolean isShow = true;
    public static boolean iswelcom = true;
    public static Timer timer;
    /**
     * Holds the most recent role-info request and is replaced on each setExtData call.
     */
    private static ApiRequest roleInfoRequest;
    /**
     * Static so that the anonymous click listener in Myexit can dismiss the dialog it belongs to.
     */
    static Exitdialog exitdialog;
    /**
     * Set by exit and Myexit, and called by the handler for message codes 11 and 20.
     */
    static ExitListener mExitListener;
    //global handler
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The no-argument Handler is tied to the Looper of the thread that first loads this
            // class, so that thread needs a Looper, usually the main thread, and every branch runs
            // on it. The outer catch swallows all exceptions, so a null listener for a code simply
            // drops the message.
            try {
                // Codes 1 and 2 both go to apiListenerInfo.onSuccess, code 2 with its own catch.
                // Codes not listed here are ignored.
                switch (msg.what) {
                    case 1:
                        apiListenerInfo.onSuccess(msg.obj);
                        break;
                    case 2:
                        try {
                            apiListenerInfo.onSuccess(msg.obj);
                        } catch (Exception e) {

                        }
                        break;
                    case 3:

                        try {
                            userlistenerinfo.onLogout(msg.obj);
                        } catch (Exception e) {

                        }
                        break;
                    // Codes 20 and 11 share one branch and pass the fixed string exit.
                    case 20:
                    case 11:
                        mExitListener.ExitSuccess("exit");
                        break;
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * Initialised.
     *
     * @param context Context in the activity
     * @param appId   appId assigned to the game
     * @param appKey  appKey assigned to the game
     * @param listener Initialization listener
     */
    public static void initInterface(Context context, int appId, String appKey, InitListener listener) {
        // The appId and appKey stay in AppConfig for later requests such as reportRoleInfo. A
        // failure here is only printed, and this method then never calls the listener.
        try {
            AppConfig.appId = appId;
            AppConfig.appKey = appKey;
            AppUtils.getAgent(context);
            ChannelSdk.getInstance(context).init(context, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Start the login interface.
     *
     * @param activity Activity activity context
     * @param appId   appId assigned to the game
     * @param appKey  appKey assigned to the game
     * @param listener API return results
     */
    public static void login(final Activity activity, int appId, String appKey, final ApiListenerInfo listener) {
        try {
            AppConfig.appId = appId;
            AppConfig.appKey = appKey;
            // Stored before the channel call so that the catch below, and handler message code 1,
            // can reach it.
            BRIDENOR.apiListenerInfo = listener;
            ChannelSdk.getInstance(activity).login(activity, listener);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the caller still gets a result: a LoginMessageinfo with result fail and
            // the exception text, posted as code 1 so that onSuccess runs later on the handler's
            // thread rather than inside this call.
            LoginMessageinfo info = new LoginMessageinfo();
            info.setResult("fail");
            info.setMsg(e.toString());
            handler.obtainMessage(1, info).sendToTarget();
        }
    }

    /**
     * Open the payment interface
     *
     * @param activity Activity
     * @param info     Recharge some information
     * @param listener API return results
     */
    public static void payment(final Activity activity, PaymentInfo info, ApiListenerInfo listener) {
        try {
            // These overwrite the appId and appKey given to initInterface or login with the ones
            // carried in the PaymentInfo.
            AppConfig.appId = info.getAppid();
            AppConfig.appKey = info.getAppKey();
            // The agent is cleared first, so the check below always holds and the agent always
            // comes from AppUtils.getAgent.
            info.setAgent("");
            if ("".equals(info.getAgent())) {
                info.setAgent(AppUtils.getAgent(activity));
            }
            Intent intent = new Intent(activity, KLPaymentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("kl_pay_info", info);
            intent.putExtras(bundle);
            // Stored in the shared field that handler codes 1 and 2 deliver to, and a later login
            // replaces it. Exceptions are only printed, and the listener is not called.
            BRIDENOR.apiListenerInfo = listener;
            ChannelSdk.getInstance(activity).pay(activity, info, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs under tag kl and forwards to the ChannelSdk instance for this activity. The other
     * lifecycle methods below follow the same pattern.
     */
    public static void onCreate(Activity activity) {
        Log.i("kl", "onCreate");
        ChannelSdk.getInstance(activity).onCreate(activity);
    }

    public static void onStop(final Activity activity) {
        Log.i("kl", "onstop");
        ChannelSdk.getInstance(activity).onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        Log.i("kl", "onDestroy");
        ChannelSdk.getInstance(activity).onDestroy(activity);
    }

    public static void onResume(final Activity activity) {
        Log.i("kl", "onResume");
        ChannelSdk.getInstance(activity).onResume(activity);
    }

    public static void onPause(Activity activity) {
        Log.i("kl", "onPause");
        ChannelSdk.getInstance(activity).onPause(activity);
    }

    public static void onRestart(Activity activity) {
        Log.i("kl", "onRestart");
        ChannelSdk.getInstance(activity).onRestart(activity);
    }

    /**
     * Unlike the other lifecycle methods, this one calls the static ChannelSdk.onNewIntent, since
     * no context is passed in.
     */
    public static void onNewIntent(final Intent intent) {
        Log.i("kl", "onNewIntent");
        ChannelSdk.onNewIntent(intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i("kl", "onActivityResult");
        ChannelSdk.getInstance(activity).onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Registers the listener notified when the account is switched.
     */
    public static void setUserListener(final UserApiListenerInfo userListener) {
        // A later call replaces the earlier listener, and passing null turns switchAccount into a
        // no-op.
        userlistenerinfo = userListener;

    }

    /**
     * Builds one string from all stored accounts, each written as account:password:uid followed by
     * #, and passes it to LocalAccountStore.save. For example, accounts (a, p1, 10) and (b, p2,
     * 20) give a:p1:10#b:p2:20#. A missing map entry appears as null, a null list saves nothing,
     * and an empty list saves an empty string.
     */
    public static void saveUserToSd(Context context) {

        String content = "";
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

        AccountStore accountstore = new AccountStore(context);
        LocalAccountStore localAccountStore = new LocalAccountStore();
        list = accountstore.getAccounts();

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                content += list.get(i).get("account") + ":" + list.get(i).get("password") + ":"
                        + list.get(i).get("uid") + "#";
            }

            // Only the fourth argument carries data; the first three are empty.
            localAccountStore.save("", "", "", content);
        }

    }
    /**
     * Setup parameter information related to the game
     */
    public static void setExtData(Context context, String scene, String roleId, String roleName, String roleLevel,
                                  String serverId, String serverName, String gold, String partyId, String partyName, String grade,
                                  String vip) {
        // Role data goes first to this SDK's own server and then to the channel. Exceptions from
        // the report are swallowed inside reportRoleInfo, so the channel call always follows.
        reportRoleInfo(context, scene, roleId, roleName, roleLevel, serverId, serverName, gold, partyId, partyName, grade, vip);
        ChannelSdk.getInstance(context).setExtData(context, scene, roleId, roleName, roleLevel, serverId, serverName, gold, partyId, partyName,
                grade, vip);
        Log.i("kl", "额外信息场景" + scene + "角色id" + roleId + "角色名" + roleName + "角色等级" + roleLevel + "服务器id" + serverId
                + "服务器名" + serverName + "游戏币余额" + gold + "帮派partyName创建时间" + grade + "升级时间" + vip);
    }

    /**
     * Only logs; nothing is initialised here.
     */
    public static void applicationInit(Context context) {
        Log.i("kl", "applicationInit");

    }

    /**
     * When exiting the SDK calls exit this method.
     */
    public static void exit(Activity activity, ExitListener listener) {
        // The channel runs its own exit flow with the listener. Storing the listener here as well
        // lets handler codes 11 and 20 call ExitSuccess.
        Log.i("kl", "---exit--");
        mExitListener = listener;
        ChannelSdk.getInstance(activity).exit(activity, listener);
    }

    /**
     * Shows the SDK's own exit dialog.
     */
    public static void Myexit(final Activity activity, final ExitListener listener) {
        Log.i("kl", "---exit--");
        mExitListener = listener;
        // The dialog style and both button ids are looked up by resource name through
        // AppConfig.getResId. A click on any other view is ignored.
        exitdialog = new Exitdialog(activity, AppConfig.getResId(activity, "kl_MyDialog", "style"),
                new Exitdialog.Exitdialoglistener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == AppConfig.getResId(activity, "dialog_exit", "id")) {
                            // Exit logs out using the shared handler and closes the dialog.
                            // ExitSuccess is then called only if a message with code 11 or 20
                            // reaches that handler.
                            SdkInitializer.logout(activity, handler);
                            exitdialog.dismiss();

                        } else if (v.getId() == AppConfig.getResId(activity, "dialog_cancel", "id")) {
                            // Cancel reports fail to the listener directly, without going through
                            // the handler.
                            listener.fail("fail");
                            exitdialog.dismiss();
                        }
                    }
                });
        exitdialog.show();

    }

    /*
     * Upload user information
     */
    private static void reportRoleInfo(Context context, String scene, String roleId, String roleName, String roleLevel,
                                    String serverId, String serverName, String gold, String partyId, String partyName, String grade,
                                    String vip) {

        // Sends the role data together with AppConfig.uid, which is not set anywhere in this
        // class. Both callbacks ignore the result, and any exception is swallowed.
        try {
            String agent = AppUtils.getAgent(context);
            roleInfoRequest = ApiClient.getInstance().requestRoleInfo(context, AppConfig.appId, AppConfig.appKey, agent,
                    AppConfig.uid, serverId, serverName, roleId, roleName, roleLevel, new ApiRequestListener() {

                        @Override
                        public void onSuccess(Object object) {
                            // 调用成功
                        }

                        @Override
                        public void onError(int errorCode) {
                            // 调用失败
                        }
                    });
        } catch (Exception e) {

        }
    }
    /**
     * Triggers an account switch.
     */
    public static void switchAccount() {
        Log.i("kl", "触发切换账号");
        // Without a registered user listener, the switch request is dropped silently.
        if (userlistenerinfo != null) {
            ChannelSdk.switchAccount(userlistenerinfo);
        }

    }
    /**
     * Delegates to the ImageLoader singleton.
     */
    public static void displayFromDrawable(int drawableId, ImageView imageView) {
        ImageLoader.getInstance().display(drawableId, imageView);
    }
    /**
     * Obtaining channel identification.
     */
    public static String getAgent(Context context) {
        // Returns the same channel value that payment puts into PaymentInfo.
        return AppUtils.getAgent(context);
    }
}
