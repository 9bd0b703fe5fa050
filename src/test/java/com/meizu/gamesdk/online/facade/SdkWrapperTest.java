/*
 * Tests the floating game bar that SdkWrapper drives over the service from the test base, whose
 * maps record per package the shown gravity, the account info and the registered callback. Each
 * test calls the wrapper and then polls with await until those maps change. The connected helper
 * returns a wrapper whose callback is registered, so tests can push bar events and capture
 * requests back into the game through svc.
 */
package com.meizu.gamesdk.online.facade;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.view.Gravity;
import android.view.Surface;

import com.meizu.gamesdk.GameCenterTestBase;
import com.meizu.gamesdk.model.AuthInfo;
import com.meizu.gamesdk.model.GameCredentials;
import com.meizu.gamesdk.util.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;

/** The floating game bar through SdkWrapper, and the bar's events. */
public class SdkWrapperTest extends GameCenterTestBase {

    /**
     * Connects a wrapper built with the given second constructor argument and returns only after
     * its callback is stored under pkg; without that wait, svc.sendEvent would find no callback.
     */
    private SdkWrapper connected(int slot) {
        SdkWrapper bar = new SdkWrapper(activity, slot);
        bar.connect();
        await(() -> svc.callbacks.containsKey(pkg));
        return bar;
    }

    @Test
    public void showConnectUpdateHideAndDestroy() throws Exception {
        SdkWrapper bar = new SdkWrapper(activity, 1);
        bar.show();
        await(() -> svc.shown.containsKey(pkg));
        // With 1 as the second constructor argument, the recorded gravity must be exactly
        // Gravity.TOP | Gravity.LEFT.
        assertEquals(Gravity.TOP | Gravity.LEFT, (int) svc.shown.get(pkg));
        bar.connect();
        await(() -> svc.callbacks.containsKey(pkg));
        // The credentials and auth info are set before updateAccount, and the asserts expect the
        // bundle to carry the uid "u42" and the APP appid.
        SessionManager.getInstance().setCredentials(new GameCredentials(APP, KEY));
        SessionManager.getInstance().setAuthInfo(new AuthInfo("玩家一", "u42", "token"));
        bar.updateAccount();
        await(() -> svc.accountInfo.containsKey(pkg));
        assertEquals("u42", svc.accountInfo.get(pkg).getString("accountUid"));
        assertEquals(APP, svc.accountInfo.get(pkg).getString("appid"));
        bar.hide();
        await(() -> !svc.shown.containsKey(pkg));
        bar.destroy();
        bar.show();
        // After destroy, show must reach nothing and there is no change to wait for, so this await
        // just passes 21 polls before the check.
        int[] polls = {0};
        await(() -> ++polls[0] > 20);
        assertFalse(svc.shown.containsKey(pkg));
    }

    @Test
    public void showBindsAgainAfterAFailedBind() throws Exception {
        // Making the bar action unbindable fails the first bind. The test waits until that
        // connection is unbound, clears the rule, and expects a second show to bind again and be
        // recorded.
        shadowOf(app).declareActionUnbindable("com.meizu.gamecenter.gamebar.service");
        SdkWrapper bar = new SdkWrapper(activity, 1);
        bar.show();
        await(() -> !shadowOf(app).getUnboundServiceConnections().isEmpty());
        shadowOf(ShadowInstrumentation.getInstrumentation()).getUnbindableActions().clear();
        bar.show();
        await(() -> svc.shown.containsKey(pkg));
    }

    @Test
    public void barEventsStartItsScreenOrExitTheGame() throws Exception {
        connected(5);
        Bundle event = new Bundle();
        event.putParcelable("intentBackgroud", new Intent("com.example.BAR_PAGE"));
        svc.sendEvent(pkg, event);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.BAR_PAGE", started.getAction());
        assertTrue(started.hasExtra("systemUiVisibility"));
        // The default is true, so this passes only if the wrapper puts bFullScreen as false.
        assertFalse(started.getBooleanExtra("bFullScreen", true));
        Bundle exit = new Bundle();
        // An event with key_exit_game must finish the activity and kill this process, which
        // ShadowProcess records.
        exit.putInt("key_exit_game", 1);
        svc.sendEvent(pkg, exit);
        await(activity::isFinishing);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void screenCaptureWhenRotatedWritesTheImage() throws Exception {
        // Storage is mounted and the display rotated 90 degrees before connecting. The capture is
        // requested on its own thread, and the image must be non-empty under TempImage once that
        // thread ends.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        connected(3);
        Thread capture = new Thread(() -> {
            try {
                svc.requestCapture(pkg);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        capture.start();
        File image = new File(activity.getFilesDir(), "TempImage/" + pkg + ".jpg");
        await(() -> !capture.isAlive());
        assertTrue(image.length() > 0);
    }
}
