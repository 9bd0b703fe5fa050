/*
 * Tests the framework install flow when no game center package is installed. Each test runs on a
 * fresh SdkFacade.init with the HTTP test server up. Login then shows an install prompt:
 * cancelling ends the login, and accepting runs an update check, downloads the APK and starts an
 * install intent. Without a network, the download waits for a connectivity broadcast. The
 * remaining tests call the download task, the upgrade dialog, HttpRequest and RetryHelper
 * directly.
 */
package com.meizu.gamesdk.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridenor.stub.SdkServer;
import com.meizu.gamesdk.GameCenterTestBase;
import com.meizu.gamesdk.dialog.UpgradeDialog;
import com.meizu.gamesdk.download.RetryHelper;
import com.meizu.gamesdk.http.HttpRequest;
import com.meizu.gamesdk.http.ResponseCallback;
import com.meizu.gamesdk.http.UpdateDownloadTask;
import com.meizu.gamesdk.online.facade.SdkFacade;
import com.meizu.gamesdk.update.model.UpdateInfo;
import com.meizu.stub.GameCenterHttp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The framework install flow when the game center service is missing, and the HTTP helpers. */
public class InstallFlowTest extends GameCenterTestBase {
    static final String APK_TYPE = "application/vnd.android.package-archive";

    @Before
    public void setUp() {
        // DownloadController keeps a static ready flag, which is reset so each test starts a new
        // download flow.
        ReflectionHelpers.setStaticField(DownloadController.class, "ready", false);
        SdkServer.start();
        GameCenterHttp.addApp(APP, KEY);
        // Allows package installs, so the flow can go on to start the install intent.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        SdkFacade.init(activity, APP, KEY);
    }

    private AlertDialog prompt() {
        SdkFacade.login(activity, this::onResult);
        // The prompt is shown asynchronously after login, so this waits until the latest alert
        // dialog is showing.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private Intent nextInstall() {
        Intent[] started = new Intent[1];
        // Skips any started intents until one has the APK MIME type.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null && APK_TYPE.equals(started[0].getType()));
        return started[0];
    }

    @Test
    public void cancellingTheInstallPromptCancelsTheLogin() {
        // The number of update checks is recorded first; cancelling must not add any.
        int checks = GameCenterHttp.checks().size();
        AlertDialog dialog = prompt();
        assertEquals("需要先安装游戏框架才能继续，是否现在下载安装？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        await(() -> code != null);
        // Cancelling reports code 2 with the cancel message.
        assertEquals(2, (int) code);
        assertEquals("用户取消", msg);
        assertEquals(checks, GameCenterHttp.checks().size());
    }

    @Test
    public void downloadChecksTheFrameworkDownloadsAndInstalls() throws Exception {
        int checks = GameCenterHttp.checks().size();
        prompt().getButton(Dialog.BUTTON_POSITIVE).performClick();
        Intent install = nextInstall();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        File apk = new File(install.getData().getPath());
        assertArrayEquals(GameCenterHttp.apk(4008005), Files.readAllBytes(apk.toPath()));
        // The check sent after the click carries vc "0"; no framework package is installed in this
        // test.
        assertEquals("0", GameCenterHttp.checks().get(checks).get("vc"));
        await(() -> code != null);
        // The install prompt is the first dialog shown here, so index 1 is the download progress
        // dialog, which must be hidden once the download ends.
        Dialog progress = ShadowDialog.getShownDialogs().get(1);
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());
        // The file at ConfirmDialog.installPath must hold the same bytes as the downloaded APK.
        assertArrayEquals(GameCenterHttp.apk(4008005), Files.readAllBytes(new File(ConfirmDialog.installPath).toPath()));
        // After the install intent, login goes on and succeeds with the signed-in user's token.
        assertEquals(0, (int) code);
        assertEquals("u42", info.getAccessToken());
    }

    @Test
    public void withoutNetworkTheDownloadWaitsForIt() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the download report no network instead of starting.
        shadowOf(cm).setActiveNetworkInfo(null);
        prompt().getButton(Dialog.BUTTON_POSITIVE).performClick();
        await(() -> "当前无可用网络".equals(ShadowToast.getTextOfLatestToast()));
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The flow registers a connectivity receiver and starts nothing until a broadcast arrives.
        await(() -> shadowOf(app).hasReceiverForIntent(change));
        assertNull(shadowOf(app).peekNextStartedActivity());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Once a connected Wi-Fi network is set and announced, the install intent starts and the
        // receiver is unregistered.
        app.sendBroadcast(change);
        assertEquals(Intent.ACTION_VIEW, nextInstall().getAction());
        await(() -> !shadowOf(app).hasReceiverForIntent(change));
    }

    @Test
    public void downloadUpdateReportsItsOutcome() throws Exception {
        String path = new File(activity.getCacheDir(), "fw.apk").getPath();
        UpdateDownloadTask cancelled = new UpdateDownloadTask(activity, path);
        // A task cancelled before downloadUpdate returns the cancel message instead of
        // downloading.
        cancelled.cancel();
        assertEquals("用户取消下载", cancelled.downloadUpdate());
        install(4008005);
        // With version 4008005 installed, a fresh task returns the other error text.
        assertEquals("获取下载信息出错", new UpdateDownloadTask(activity, path).downloadUpdate());
    }

    @Test
    public void upgradeDialogShowsTheDescriptionAndCallsItsListener() {
        UpdateInfo update = new UpdateInfo();
        update.mVersionDesc = "<b>2.0</b> 修复问题";
        List<String> calls = new ArrayList<>();
        UpgradeDialog dialog = new UpgradeDialog(activity, update);
        dialog.setListener(new UpgradeDialog.UpgradeDialogListener() {
            public void onConfirm() { calls.add("confirm"); }
            public void onCancel() { calls.add("cancel"); }
        });
        dialog.show();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // The description's HTML tags are stripped for display: "<b>2.0</b> 修复问题" becomes "2.0
        // 修复问题".
        assertEquals("2.0 修复问题", shadowOf(shown).getMessage().toString());
        shown.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Cancelling the dialog calls onCancel after the earlier onConfirm, so the calls are
        // recorded in that order.
        shown.cancel();
        await(() -> calls.size() == 2);
        assertEquals(List.of("confirm", "cancel"), calls);
    }

    @Test
    public void httpRequestPostsFormsAndReportsFailures() {
        Map<String, String> role = new HashMap<>();
        role.put("appId", APP);
        role.put("roleId", "r9");
        // The sign is computed while roleId is "r9" and roleId is then changed to "r10", so the
        // posted sign no longer matches and the server answers 402.
        role.put("sign", UpdateChecker.sign(role, KEY));
        role.put("roleId", "r10");
        List<String> results = new ArrayList<>();
        ResponseCallback cb = new ResponseCallback() {
            public void onSuccess(String body) { results.add("ok " + body); }
            public void onFailure(int code, String message) { results.add(code + " " + message); }
        };
        new HttpRequest().postFormAsync("https://gamecenter.example/game/role/report", role, cb);
        await(() -> results.size() == 1);
        // The /game/missing path gives 404, and the failure message is "network error" rather than
        // the response body.
        new HttpRequest().postFormAsync("https://gamecenter.example/game/missing", role, cb);
        await(() -> results.size() == 2);
        assertEquals(List.of("402 {\"code\":402,\"message\":\"sign error\"}", "404 network error"), results);
    }

    @Test
    public void retryStopsAtTheFirstSuccess() {
        int[] runs = {0};
        assertTrue(new RetryHelper.RetryTask() {
            // The first attempt fails (runs becomes 1) and the second succeeds (runs becomes 2),
            // so runWithRetry returns true without a third attempt.
            protected boolean attempt() { return ++runs[0] == 2; }
        }.runWithRetry());
        assertEquals(2, runs[0]);
    }
}
