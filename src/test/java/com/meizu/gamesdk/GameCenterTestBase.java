/*
 * Provides the shared setup for the game center SDK tests. Before each test it resets the SDK's
 * static facade and session singletons and builds a game activity. It creates a service object
 * with one app and one signed-in user, and registers its auth and game bar binders so bindService
 * reaches them. install() fakes the service package at a chosen version, onResult gathers callback
 * results into fields, and transfer() passes the SDK's transfer intent to the service object.
 */
package com.meizu.gamesdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.meizu.gamesdk.model.AuthInfo;
import com.meizu.gamesdk.online.facade.SdkFacade;
import com.meizu.gamesdk.util.SessionManager;
import com.meizu.stub.GameCenterService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** The game's activity, the game center service stand-in bound for bindService, and result holders. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameCenterTestBase {
    /**
     * SVC is the package name that both the binder registrations and the faked install use.
     */
    public static final String APP = "1001", KEY = "secret-1001", SVC = GameCenterService.PKG;
    protected Application app;
    protected Activity activity;
    protected String pkg;
    protected GameCenterService svc;
    /**
     * Stays null until a callback arrives; tests wait on it and reset it between calls.
     */
    protected Integer code;
    protected String msg;
    protected AuthInfo info;
    protected Bundle data;

    @Before
    public void setUpGame() {
        // The facade delegate and session singleton are static, so they are cleared by reflection
        // to start each test uninitialised.
        ReflectionHelpers.setStaticField(SdkFacade.class, "delegate", null);
        ReflectionHelpers.setStaticField(SessionManager.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        pkg = activity.getPackageName();
        svc = new GameCenterService();
        svc.addApp(APP, KEY);
        // Signs in a user whose token "u42" is later checked as the access token.
        svc.signIn("玩家一", "u42");
        bind("com.meizu.account.auth.service", svc.auth);
        bind("com.meizu.gamecenter.gamebar.service", svc.bar);
    }

    protected void bind(String action, IBinder binder) {
        // Makes bindService for an intent with this action and package SVC connect to the given
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(action).setPackage(SVC),
                new ComponentName(SVC, action), binder);
    }

    /**
     * Fakes the service package at versionCode; tests choose the number to send the SDK down
     * different paths, while the version name stays fixed.
     */
    protected void install(int versionCode) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = SVC;
        pi.versionCode = versionCode;
        pi.versionName = "4.0";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = SVC;
        shadowOf(app.getPackageManager()).installPackage(pi);
    }

    /**
     * Matches the SDK callback shape. Code and message are always stored, but the result is kept
     * only if it is an AuthInfo or a Bundle.
     */
    protected void onResult(int code, Object result, String msg) {
        this.code = code;
        this.msg = msg;
        if (result instanceof AuthInfo) info = (AuthInfo) result;
        if (result instanceof Bundle) data = (Bundle) result;
    }

    /** Runs the main looper and lets worker threads go on until cond holds (at most 10 s). */
    public static void await(BooleanSupplier cond) {
        // 400 rounds of 25 ms add up to the 10-second limit; the assertion fails on the 401st
        // check.
        for (int i = 0; !cond.getAsBoolean(); i++) {
            assertTrue("timed out", i < 400);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Interruption becomes an AssertionError, so callers need no throws clause.
                throw new AssertionError(e);
            }
        }
    }

    /** The intent the SDK started for the TransferActivity, handed to the stand-in. */
    protected Intent transfer() throws Exception {
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda store the intent. Each poll takes the next started
        // intent, so any intents before it are consumed.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        svc.onTransfer(app, started[0]);
        return started[0];
    }
}
