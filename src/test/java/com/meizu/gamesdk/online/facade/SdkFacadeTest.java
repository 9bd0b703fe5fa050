/*
 * Tests SdkFacade as a game calls it. Each test first fakes the service package at a chosen
 * version and calls init, then calls login, pay, logout, exit or submitRoleInfo. Calls that start
 * a transfer activity are completed by handing that intent to the service object through
 * transfer(). The service's outcome then comes back through onResult as a code, a message and an
 * AuthInfo or Bundle. Some tests cover refusals: a wrong key, a call off the main thread, an
 * unbindable service, an unpaid order, missing role parameters and refused role info.
 */
package com.meizu.gamesdk.online.facade;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.bridenor.stub.SdkServer;
import com.meizu.gamesdk.GameCenterTestBase;
import com.meizu.gamesdk.model.OrderInfo;
import com.meizu.gamesdk.model.RoleParams;
import com.meizu.gamesdk.online.common.exception.ParamsException;
import com.meizu.gamesdk.online.platform.impl.SdkPlatformAdapter;
import com.meizu.stub.GameCenterHttp;

import org.junit.Test;

import java.util.Map;

/** SdkFacade as a game calls it, with the game center service stand-in. */
public class SdkFacadeTest extends GameCenterTestBase {

    @Test
    public void initRunsOnceAndKeepsItsCredentials() {
        install(4005000);
        SdkFacade.init(activity, APP, KEY);
        await(() -> svc.inits.size() == 1);
        // A second init with the same credentials is ignored, a different key throws
        // IllegalArgumentException, and the service still sees only one init.
        SdkFacade.init(activity, APP, KEY);
        assertThrows(IllegalArgumentException.class, () -> SdkFacade.init(activity, APP, "other"));
        assertEquals(1, svc.inits.size());
    }

    @Test
    public void loginWaitsForTheServiceAndReturnsTheAccount() throws Exception {
        install(4005000);
        SdkFacade.init(activity, APP, KEY);
        SdkFacade.login(activity, this::onResult);
        // Passing the transfer intent to the service object is what completes the login.
        Intent start = transfer();
        assertEquals("com.meizu.account.login.TransferActivity", start.getComponent().getClassName());
        await(() -> code != null);
        assertEquals(0, (int) code);
        assertNull(msg);
        assertEquals("u42", info.getAccessToken());
        // The session key must be the one the service holds for this package.
        assertEquals(svc.sessions.get(pkg), info.getSessionKey());
    }

    @Test
    public void loginOnService4001002WithoutABundledInstallerGoesOn() throws Exception {
        // Version 4001002 is checked to still complete login.
        install(4001002);
        SdkFacade.init(activity, APP, KEY);
        SdkFacade.login(activity, this::onResult);
        transfer();
        await(() -> code != null);
        assertEquals(0, (int) code);
        assertEquals("u42", info.getAccessToken());
    }

    @Test
    public void loginRefusedByTheServiceGivesItsCode() throws Exception {
        install(4008005);
        // The wrong key makes the service refuse the login: code 3, a message naming the app id,
        // and no AuthInfo.
        SdkFacade.init(activity, APP, "wrong");
        SdkFacade.login(activity, this::onResult);
        Intent start = transfer();
        // Login transfers carry transaction_type 10001, while pay uses 10002.
        assertEquals(10001, start.getIntExtra("transaction_type", 0));
        await(() -> code != null);
        assertEquals(3, (int) code);
        assertEquals("应用未授权: " + APP, msg);
        assertNull(info);
    }

    @Test
    public void loginOffTheMainThreadFails() throws Exception {
        SdkFacade.init(activity, APP, KEY);
        // Login is called on a worker thread, which is joined so the call has returned before the
        // wait; it reports code 4.
        Thread t = new Thread(() -> SdkFacade.login(activity, this::onResult));
        t.start();
        t.join();
        await(() -> code != null);
        assertEquals(4, (int) code);
        assertEquals("请在主线程调用登录", msg);
    }

    @Test
    public void unreachableServiceFailsAfterOneRetry() throws Exception {
        // The auth action cannot be bound, so the SDK registers a ServiceRetryReceiver for SVC +
        // ".run" and reports nothing until that broadcast arrives.
        shadowOf(app).declareActionUnbindable("com.meizu.account.auth.service");
        install(4005000);
        SdkFacade.init(activity, APP, KEY);
        SdkFacade.login(activity, this::onResult);
        transfer();
        Intent run = new Intent(SVC + ".run");
        await(() -> shadowOf(app).getReceiversForIntent(run).stream()
                .anyMatch(r -> r.getClass().getSimpleName().equals("ServiceRetryReceiver")));
        assertNull(code);
        app.sendBroadcast(run);
        await(() -> code != null);
        // After the one retry the login fails with code 100.
        assertEquals(100, (int) code);
        assertEquals("游戏服务发生异常", msg);
    }

    @Test
    public void payHandsTheOrderToTheService() throws Exception {
        Bundle order = new OrderInfo().setOrderId("o-1").setAmount("6.00").setProductSubject("金币").toBundle();
        // The adapter refuses payOnline with IllegalArgumentException before any init.
        assertThrows(IllegalArgumentException.class, () -> new SdkPlatformAdapter().payOnline(activity, order, this::onResult));
        install(4008005);
        SdkFacade.init(activity, APP, KEY);
        // Gives the service a session for this package and marks o-1 paid, so the first pay
        // succeeds; o-2 is never marked and comes back as code 6.
        svc.sessions.put(pkg, "t1");
        svc.markPaid("o-1");
        SdkFacade.pay(activity, order, this::onResult);
        assertEquals(10002, transfer().getIntExtra("transaction_type", 0));
        await(() -> code != null);
        assertEquals(0, (int) code);
        assertEquals("o-1", data.getString("orderId"));
        assertEquals("6.00", svc.orders.get("o-1").getString("amount"));
        assertEquals(APP, svc.orders.get("o-1").getString("appid"));
        // Resets code so that the next wait sees only the second pay's callback.
        code = null;
        SdkFacade.pay(activity, new OrderInfo().setOrderId("o-2").setAmount("6.00").toBundle(), this::onResult);
        transfer();
        await(() -> code != null);
        assertEquals(6, (int) code);
        assertEquals("订单未支付: o-2", msg);
        assertEquals("o-2", data.getString("orderId"));
    }

    @Test
    public void logoutReportsAtOnceAndTellsTheService() {
        install(4002000);
        SdkFacade.init(activity, APP, KEY);
        svc.sessions.put(pkg, "t1");
        SdkFacade.logout(activity, this::onResult);
        // Logout reports code -1 at once, before any wait; the service learns of it afterwards and
        // drops the session.
        assertEquals(-1, (int) code);
        assertEquals("登出成功", msg);
        await(() -> svc.logouts.contains(pkg));
        assertFalse(svc.sessions.containsKey(pkg));
    }

    @Test
    public void exitSdkReturnsTheServiceAnswer() {
        install(4005000);
        SdkFacade.init(activity, APP, KEY);
        svc.sessions.put(pkg, "t1");
        // The exit callback takes only a code and a message, so it is adapted to onResult with a
        // null result.
        SdkFacade.exitSdk(activity, (c, m) -> onResult(c, null, m));
        await(() -> code != null);
        assertEquals(1, (int) code);
        assertEquals("退出游戏 " + pkg, msg);
    }

    @Test
    public void submitRoleInfoChecksItsParams() {
        Bundle noName = new Bundle();
        noName.putString("roleId", "r1");
        // Parameters are checked in order: a null bundle first, then roleId, then roleName.
        assertEquals("gameRoleInfo can't be null",
                assertThrows(ParamsException.class, () -> SdkFacade.submitRoleInfo(activity, null)).getMessage());
        assertTrue(assertThrows(ParamsException.class, () -> SdkFacade.submitRoleInfo(activity, new Bundle()))
                .getMessage().startsWith("roleId can't be null"));
        assertTrue(assertThrows(ParamsException.class, () -> SdkFacade.submitRoleInfo(activity, noName))
                .getMessage().startsWith("roleName can't be null"));
    }

    @Test
    public void roleInfoGoesToTheService() throws Exception {
        install(4008000);
        SdkFacade.init(activity, APP, KEY);
        svc.sessions.put(pkg, "t1");
        SdkFacade.submitRoleInfo(activity, new RoleParams().setRoleId("r1").setRoleName("勇者").toSignedBundle());
        await(() -> svc.roles.containsKey(pkg));
        assertEquals("勇者", svc.roles.get(pkg).getString("roleName"));
    }

    @Test
    public void refusedRoleInfoFallsBackToTheSignedHttpsReport() throws Exception {
        // This test needs the HTTPS report server, with the app registered there.
        SdkServer.start();
        GameCenterHttp.addApp(APP, KEY);
        install(4008000);
        SdkFacade.init(activity, APP, KEY);
        // No session is seeded, so the service refuses the role info and the SDK falls back to the
        // signed HTTPS report.
        SdkFacade.submitRoleInfo(activity, new RoleParams().setRoleId("r2").setRoleName("法师").setRoleLevel(7).toSignedBundle());
        await(() -> GameCenterHttp.roleReports().stream().anyMatch(r -> "r2".equals(r.get("roleId"))));
        Map<String, String> report = GameCenterHttp.roleReports().stream().filter(r -> "r2".equals(r.get("roleId"))).findFirst().get();
        assertEquals("法师", report.get("roleName"));
        // The role level is sent as a string, so 7 arrives as "7".
        assertEquals("7", report.get("roleLevel"));
        assertEquals(APP, report.get("appId"));
        // The service never stores the role, which shows that only the HTTPS fallback delivered
        // it.
        assertFalse(svc.roles.containsKey(pkg));
    }
}
