package com.bridenor;

import static com.bridenor.BridenorInitTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.bridenor.activity.KLLoginActivity;
import com.bridenor.activity.KlSplashActivity;
import com.bridenor.api.AppConfig;
import com.bridenor.common.ApiListenerInfo;
import com.bridenor.common.BRIDENOR;
import com.bridenor.common.ExitListener;
import com.bridenor.common.UserApiListenerInfo;
import com.bridenor.model.LoginMessageinfo;
import com.bridenor.stub.SdkServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** Exit, account switch, role report, splash, agent and drawable helpers as a game calls them. */
@RunWith(RobolectricTestRunner.class)
public class BridenorGameTest {
    SdkServer server;
    Activity game;
    String exitResult;

    final ExitListener exitListener = new ExitListener() {
        public void ExitSuccess(String msg) { exitResult = "exit:" + msg; }
        public void fail(String msg) { exitResult = "fail:" + msg; }
    };

    @Before
    public void setUp() {
        server = SdkServer.start();
        server.addApp(BridenorInitTest.APP, BridenorInitTest.KEY);
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    void metaData(String name, String value) {
        Bundle meta = new Bundle();
        meta.putString(name, value);
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData = meta;
    }

    @Test
    public void exitDialogCancelKeepsGame() {
        BRIDENOR.exit(game, exitListener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertEquals("fail:fail", exitResult);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitDialogExitReportsExit() throws Exception {
        AppConfig.appId = BridenorInitTest.APP;
        BRIDENOR.exit(game, exitListener);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit).performClick();
        await(() -> exitResult != null);
        assertEquals("exit:exit", exitResult);
    }

    @Test
    public void switchAccountCallsOnLogout() {
        Object[] logout = new Object[1];
        BRIDENOR.setUserListener(new UserApiListenerInfo() {
            public void onLogout(Object o) { logout[0] = o; }
        });
        BRIDENOR.switchAccount();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("logout", logout[0]);
    }

    @Test
    public void roleReportCarriesLoggedInUid() throws Exception {
        server.addAccount("player1", "pw1");
        LoginMessageinfo[] login = new LoginMessageinfo[1];
        BRIDENOR.login(game, BridenorInitTest.APP, BridenorInitTest.KEY, new ApiListenerInfo() {
            public void onSuccess(Object o) { login[0] = (LoginMessageinfo) o; }
        });
        Intent started = shadowOf(game).getNextStartedActivity();
        KLLoginActivity screen = Robolectric.buildActivity(KLLoginActivity.class, started).setup().get();
        ((EditText) screen.findViewById(R.id.kl_edit_user)).setText("player1");
        ((EditText) screen.findViewById(R.id.kl_edit_pwd)).setText("pw1");
        screen.findViewById(R.id.kl_login).performClick();
        await(() -> login[0] != null);
        assertEquals("success", login[0].getResult());

        BRIDENOR.setExtData(game, "enter", "r42", "勇者", "10", "s1", "一区", "0", "", "", "", "0");
        await(() -> server.roleReports().stream().anyMatch(r -> "r42".equals(r.get("roleid"))));
        Map<String, String> report = server.roleReports().stream().filter(r -> "r42".equals(r.get("roleid"))).findFirst().get();
        assertEquals(AppConfig.uid, report.get("uid"));
        assertTrue(report.get("uid").matches("\\d+"));
    }

    @Test
    public void splashStartsMainClassAfterTwoSeconds() {
        metaData("MAINCLASS", Activity.class.getName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS);
        KlSplashActivity splash = Robolectric.buildActivity(KlSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithoutMainClassShowsError() {
        KlSplashActivity splash = Robolectric.buildActivity(KlSplashActivity.class).setup().get();
        assertEquals("MAINCLASS参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void getAgentReadsManifestAgent() {
        metaData("AGENT", "agent-9");
        assertEquals("agent-9", BRIDENOR.getAgent(game));
    }

    @Test
    public void displayFromDrawableShowsDrawable() {
        ImageView view = new ImageView(game);
        BRIDENOR.displayFromDrawable(android.R.drawable.star_on, view);
        assertEquals(android.R.drawable.star_on, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
