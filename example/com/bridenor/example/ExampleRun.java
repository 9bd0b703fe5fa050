/*
 * Runs the example end to end as one Robolectric test. It first starts an SdkServer holding the
 * app and one account, then registers the app and a signed-in user with a GameCenterService bound
 * to the auth intent. It installs that service's package, sets MAINCLASS metadata and grants
 * permissions. It then sets up KlSplashActivity and advances the main looper by two seconds.
 * Finally it polls started activities up to 200 times: it builds the game activity, fills and
 * submits the login form, or hands any other intent to the center.
 */
package com.bridenor.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.bridenor.activity.KLLoginActivity;
import com.bridenor.activity.KlSplashActivity;
import com.bridenor.api.AppConfig;
import com.bridenor.stub.SdkServer;
import com.meizu.stub.GameCenterService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: does the host's part under Robolectric (stand-ins, the game center app, MAINCLASS,
 * permissions), launches KlSplashActivity and prints what the game's SDK calls return.
 * Run with: mvn -B -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        SdkServer server = SdkServer.start();
        server.addApp(ExampleGameActivity.APP_ID, ExampleGameActivity.APP_KEY);
        server.addAccount("player1", "secret1");
        Application app = RuntimeEnvironment.getApplication();
        GameCenterService center = new GameCenterService();
        center.addApp(ExampleGameActivity.APP_ID + "", ExampleGameActivity.APP_KEY);
        center.signIn("玩家一", "u42");
        // An intent with the auth action and the center's package binds to center.auth, so a
        // bindService call for it reaches the in-process center.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent("com.meizu.account.auth.service")
                .setPackage(GameCenterService.PKG), new ComponentName(GameCenterService.PKG, "auth"), center.auth);
        PackageInfo service = new PackageInfo();
        service.packageName = GameCenterService.PKG;
        service.versionCode = 4005000;
        service.applicationInfo = new ApplicationInfo();
        service.applicationInfo.packageName = GameCenterService.PKG;
        // Installing the package makes package-manager lookups of GameCenterService.PKG find it
        // with this version code.
        shadowOf(app.getPackageManager()).installPackage(service);
        Bundle meta = new Bundle();
        meta.putString("MAINCLASS", ExampleGameActivity.class.getName());
        // Metadata is set on the mutable package info, so later reads of the app's meta-data see
        // MAINCLASS.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_SMS);

        Robolectric.buildActivity(KlSplashActivity.class).setup();
        // Runs every main-looper task posted up to two seconds ahead before polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // At most 200 rounds. A round with no started activity idles the looper and sleeps 50 ms
        // so background threads can post back, which allows about 10 seconds of waiting in total.
        for (int i = 0; i < 200; i++) {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started == null) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            } else if (started.getComponent().getClassName().equals(ExampleGameActivity.class.getName())) {
                System.out.println("KlSplashActivity -> started " + started.getComponent().getClassName());
                Robolectric.buildActivity(ExampleGameActivity.class, started).setup();
            } else if (started.getComponent().getClassName().equals(KLLoginActivity.class.getName())) {
                System.out.println("BRIDENOR.login -> opened " + started.getComponent().getClassName());
                Activity login = Robolectric.buildActivity(KLLoginActivity.class, started).setup().get();
                ((EditText) login.findViewById(AppConfig.getResId(login, "kl_edit_user", "id"))).setText("player1");
                ((EditText) login.findViewById(AppConfig.getResId(login, "kl_edit_pwd", "id"))).setText("secret1");
                // The click submits player1 / secret1, the account added to SdkServer above.
                login.findViewById(AppConfig.getResId(login, "kl_login", "id")).performClick();
            } else {
                // Any other started intent goes to center.onTransfer.
                center.onTransfer(app, started);
            }
        }
    }
}
