/*
 * Provides the shared setup for the BRIDENOR screen tests. Before each test it starts the test
 * server with one registered app, resets the static AppConfig login state and builds a bare game
 * activity. Small static helpers type, click, read text and wait for toasts on real views.
 * openLogin and login go through BRIDENOR.login, so every result reaches the one listener, which
 * appends it to results.
 */
package com.bridenor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bridenor.activity.KLLoginActivity;
import com.bridenor.api.AppConfig;
import com.bridenor.common.ApiListenerInfo;
import com.bridenor.common.BRIDENOR;
import com.bridenor.model.LoginMessageinfo;
import com.bridenor.stub.SdkServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Shared host part of the screen tests: the stand-in, a game activity and the game's listener. */
@RunWith(RobolectricTestRunner.class)
public abstract class UiBase {
    /**
     * The app id and key come from BridenorInitTest, so both test sets use the same registered
     * app.
     */
    static final int APP = BridenorInitTest.APP;
    static final String KEY = BridenorInitTest.KEY;
    SdkServer server;
    Activity game;
    /**
     * Every object the SDK passes to onSuccess, in arrival order; tests read its size and its last
     * entry.
     */
    final List<Object> results = new ArrayList<>();
    final ApiListenerInfo listener = new ApiListenerInfo() {
        public void onSuccess(Object o) { results.add(o); }
    };

    @Before
    public void setUp() {
        server = SdkServer.start();
        server.addApp(APP, KEY);
        // AppConfig state is static and outlives each test, so it is cleared here, before the game
        // activity is built.
        AppConfig.registeredAccount.clear();
        AppConfig.savedLogin.clear();
        AppConfig.autoLogin = false;
        AppConfig.sessionId = null;
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        BridenorInitTest.await(done);
    }

    /**
     * setup() drives the activity through create, start and resume, so its views are ready when it
     * returns.
     */
    static <T extends Activity> T open(Class<T> c, Intent i) { return Robolectric.buildActivity(c, i).setup().get(); }

    static void type(Activity a, int id, String s) { ((EditText) a.findViewById(id)).setText(s); }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    static void click(Activity a, int id) { a.findViewById(id).performClick(); }

    static void awaitToast(String t) throws InterruptedException { await(() -> t.equals(ShadowToast.getTextOfLatestToast())); }

    /**
     * BRIDENOR.login records its started intent on the game activity, and that intent builds the
     * login screen; the controller is returned so tests can pause and resume it.
     */
    ActivityController<KLLoginActivity> openLogin() {
        BRIDENOR.login(game, APP, KEY, listener);
        return Robolectric.buildActivity(KLLoginActivity.class, shadowOf(game).getNextStartedActivity()).setup();
    }

    LoginMessageinfo last() { return (LoginMessageinfo) results.get(results.size() - 1); }

    LoginMessageinfo login(String user, String pw) throws InterruptedException {
        KLLoginActivity s = openLogin().get();
        type(s, R.id.kl_edit_user, user);
        type(s, R.id.kl_edit_pwd, pw);
        // The size is taken before the click, so a result already in the list is not mistaken for
        // this login's result.
        int n = results.size();
        click(s, R.id.kl_login);
        await(() -> results.size() > n);
        // Casts the newest result, which throws ClassCastException if the listener last received
        // something other than a LoginMessageinfo.
        return last();
    }
}
