package com.bridenor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bridenor.api.AppConfig;
import com.bridenor.common.BRIDENOR;
import com.bridenor.common.InitListener;
import com.bridenor.stub.SdkServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** SDK init through BRIDENOR.initInterface and the update offer that follows it. */
@RunWith(RobolectricTestRunner.class)
public class BridenorInitTest {
    static final int APP = 7001;
    static final String KEY = "k7001";
    SdkServer server;
    Activity game;
    String success, fail;

    final InitListener listener = new InitListener() {
        public void Success(String msg) { success = msg; }
        public void fail(String msg) { fail = msg; }
    };

    @Before
    public void setUp() {
        server = SdkServer.start();
        server.addApp(APP, KEY);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        PackageManager pm = game.getPackageManager();
        shadowOf(pm).getInternalMutablePackageInfo(game.getPackageName()).versionName = "1.0";
        shadowOf(pm).setCanRequestPackageInstalls(true);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 100 && !ok; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    @Test
    public void initFillsConfigAndInstallsOfferedUpdate() throws Exception {
        server.setLatestVersion(APP, "1.1", false);
        BRIDENOR.initInterface(game, APP, KEY, listener);
        await(() -> success != null);
        assertEquals("success", success);
        assertEquals("1.0", AppConfig.appVersion);
        assertEquals("https://api.gamesdk.example/forget", AppConfig.forgetPasswordUrl);
        assertEquals("https://api.gamesdk.example/agreement", AppConfig.agreementUrl);
        assertEquals("游戏7001", AppConfig.gameName);
        assertEquals("8007001", AppConfig.serviceInfo.get("qq"));
        assertEquals("400-800-7001", AppConfig.serviceInfo.get("phone"));

        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本 1.1 已发布", ((TextView) dialog.findViewById(R.id.update_content)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.next_button_updata).getVisibility());
        dialog.findViewById(R.id.button_updata).performClick();
        assertFalse(dialog.isShowing());

        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        String apk = new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8");
        assertTrue(apk, apk.startsWith("PK") && apk.endsWith("7001-1.1"));
    }

    @Test
    public void mandatoryUpdateCannotBeCancelled() throws Exception {
        server.setLatestVersion(APP, "2.0", true);
        BRIDENOR.initInterface(game, APP, KEY, listener);
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.next_button_updata).getVisibility());
    }

    @Test
    public void wrongAppKeyFailsWithServerMessage() throws Exception {
        BRIDENOR.initInterface(game, APP, "wrong", listener);
        await(() -> fail != null);
        assertEquals("签名错误", fail);
        assertNull(success);
    }
}
