/*
 * Stand-in of the game center service app (package com.meizu.gamecenter.service) for tests. "auth" is an
 * IAuthService binder: init, request (login), login (exit request), sendRequest (role info, type 3002),
 * pay and logout, answered through the response binder from in-memory apps, the device account, sessions
 * (per game package), orders and role infos. A pay is answered unpaid (error 6) unless a test has called
 * markPaid for its orderId. "bar" is an IGameBarService binder recording show (gravity),
 * close, account info and the registered callback per package; sendEvent/requestCapture call that
 * callback. onTransfer handles what the game starts as the TransferActivity.
 */
package com.meizu.stub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.meizu.aidl.IAccountAuthResponse;
import com.meizu.auth.IAuthService;
import com.meizu.gamebar.IGameBarCallback;
import com.meizu.gamebar.IGameBarService;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public class GameCenterService {
    public static final String PKG = "com.meizu.gamecenter.service";
    static final int LOGIN = 10001, PAY = 10002, EXIT = 10004, ROLE = 3002;
    private final Map<String, String> apps = new ConcurrentHashMap<>();
    private String[] account; // {name, uid} signed in on the device
    public final Map<String, String> sessions = new ConcurrentHashMap<>(); // package -> token
    public final Map<String, Bundle> orders = new ConcurrentHashMap<>();
    private final Set<String> paid = ConcurrentHashMap.newKeySet();
    public final Map<String, Bundle> roles = new ConcurrentHashMap<>();
    public final List<String> inits = Collections.synchronizedList(new ArrayList<>());
    public final List<String> logouts = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, Integer> shown = new ConcurrentHashMap<>();
    public final Map<String, Bundle> accountInfo = new ConcurrentHashMap<>();
    public final Map<String, IGameBarCallback> callbacks = new ConcurrentHashMap<>();

    public void addApp(String appId, String appKey) { apps.put(appId, appKey); }

    public void signIn(String name, String uid) { account = new String[] {name, uid}; }

    /** The user has paid this order: its pay is answered paid. */
    public void markPaid(String orderId) { paid.add(orderId); }

    public final IAuthService.Stub auth = new IAuthService.Stub() {
        public void request(Bundle b, IAccountAuthResponse r) throws RemoteException { handle(LOGIN, b, r); }
        public void login(Bundle b, IAccountAuthResponse r) throws RemoteException { handle(EXIT, b, r); }
        public void sendRequest(Bundle b, IAccountAuthResponse r) throws RemoteException { handle(b.getInt("type"), b, r); }
        public void pay(Bundle b, IAccountAuthResponse r) throws RemoteException { handle(PAY, b, r); }

        public void init(Bundle b, IAccountAuthResponse r) throws RemoteException {
            if (knownApp(b)) inits.add(b.getString("packageName") + ":" + b.getInt("vc"));
        }

        public void logout(Bundle b, IAccountAuthResponse r) throws RemoteException {
            if (sessions.remove(b.getString("packageName")) != null) logouts.add(b.getString("packageName"));
        }
    };

    public final IGameBarService.Stub bar = new IGameBarService.Stub() {
        public void show(Bundle b) { shown.put(b.getString("packageName"), b.getInt("gamebar_gravity")); }
        public void close(Bundle b) { shown.remove(b.getString("packageName")); }
        public void setAccountInfo(Bundle b) { accountInfo.put(b.getString("packageName"), b); }
        public void registerCallback(Bundle b, IGameBarCallback cb) { callbacks.put(b.getString("packageName"), cb); }
    };

    public void sendEvent(String pkg, Bundle event) throws RemoteException { callbacks.get(pkg).onEvent(event); }

    public void requestCapture(String pkg) throws RemoteException { callbacks.get(pkg).onRequestScreenCapture(); }

    /** The TransferActivity: answers through "binder_response", or starts up and announces it runs. */
    public void onTransfer(Context ctx, Intent intent) throws RemoteException {
        IBinder binder = intent.getExtras() == null ? null : intent.getExtras().getBinder("binder_response");
        if (binder == null) ctx.sendBroadcast(new Intent(PKG + ".run"));
        else handle(intent.getIntExtra("transaction_type", 0), intent.getExtras(), IAccountAuthResponse.Stub.asInterface(binder));
    }

    private boolean knownApp(Bundle b) {
        return b.getString("appkey") != null && b.getString("appkey").equals(apps.get(b.getString("appid")));
    }

    void handle(int type, Bundle b, IAccountAuthResponse r) throws RemoteException {
        String pkg = b.getString("packageName");
        Bundle out = new Bundle();
        if (type == ROLE) {
            if (b.getBundle("key_bundle_submit_role_info") == null || !sessions.containsKey(pkg)) { r.onError(1, "未登录或角色信息为空"); return; }
            roles.put(pkg, b.getBundle("key_bundle_submit_role_info"));
            out.putInt("code", 0);
        } else if (!knownApp(b)) {
            r.onError(3, "应用未授权: " + b.getString("appid"));
            return;
        } else if (type == LOGIN) {
            if (account == null) { r.onError(1, "设备未登录账号"); return; }
            String token = UUID.randomUUID().toString().replace("-", "");
            sessions.put(pkg, token);
            out.putString("accountName", account[0]);
            out.putString("accountUid", account[1]);
            out.putString("authToken", token);
        } else if (type == EXIT) {
            out.putInt("code", sessions.remove(pkg) != null ? 1 : 0);
            out.putString("msg", "退出游戏 " + pkg);
        } else if (type == PAY) {
            String id = b.getString("orderId");
            if (!sessions.containsKey(pkg)) { r.onError(1, "未登录"); return; }
            if (id == null || id.isEmpty() || orders.containsKey(id)) { r.onError(5, "订单号无效或重复: " + id); return; }
            if (!paid.contains(id)) { r.onError(6, "订单未支付: " + id); return; }
            orders.put(id, b);
            out.putString("orderId", id);
            out.putString("amount", b.getString("amount"));
            out.putString("tradeNo", "T" + orders.size() + id);
        } else {
            r.onError(101, "unknown request " + type);
            return;
        }
        r.onResult(out);
    }
}
