/*
 * Tests registration and password reset. The helpers open the login screen, then the register
 * screen from its register link. Clicking the code button fetches an SMS code from the test server
 * and starts a countdown thread, so each such screen is recorded and its loop flag is cleared
 * after the test. The tests cover phone and account registration, the panel switch and the
 * agreement and info web page, and the reset path from the login screen's forget link through the
 * JavaScript bridge to KLForgetpasswordActivity.
 */
package com.bridenor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.bridenor.activity.KLForgetpasswordActivity;
import com.bridenor.activity.KLLoginActivity;
import com.bridenor.activity.KLRegisterActivity;
import com.bridenor.activity.KLUserinfoActivity;
import com.bridenor.api.AppConfig;
import com.bridenor.utils.JsInterface;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Registration, its side pages and the SMS password reset. */
public class RegisterScreenTest extends UiBase {
    /**
     * The base URL that the agreement and forget pages load from; the info page opens links
     * outside it in the browser.
     */
    static final String BASE = "https://api.gamesdk.example/";
    /** Screens whose code button started a countdown thread; it would tick on into the next test. */
    final List<Activity> countdowns = new ArrayList<>();

    /**
     * Each recorded screen's countdown loop is stopped by setting its flag field to false by
     * reflection. The field is sendingCode on KLRegisterActivity and canSendCode on the other
     * screen class.
     */
    @After
    public void stopCountdowns() throws Exception {
        for (Activity a : countdowns) {
            Field running = a.getClass().getDeclaredField(a instanceof KLRegisterActivity ? "sendingCode" : "canSendCode");
            running.setAccessible(true);
            running.setBoolean(a, false);
        }
        if (!countdowns.isEmpty()) {
            // Sleeps 1100 ms so a running countdown thread can see the cleared flag before the
            // next test starts, then idles the main looper to run whatever the thread posted.
            Thread.sleep(1100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Clicks the login screen's register link and builds the register screen from the intent that
     * click started.
     */
    KLRegisterActivity openRegister(KLLoginActivity s) {
        click(s, R.id.kl_register);
        return open(KLRegisterActivity.class, shadowOf(s).getNextStartedActivity());
    }

    /** Registers a phone account through the register screen with the code from the stand-in's outbox. */
    void registerPhone(KLLoginActivity from, String phone, String pw) throws InterruptedException {
        KLRegisterActivity r = openRegister(from);
        type(r, R.id.kl_edit_iphone, phone);
        click(r, R.id.kl_codebt);
        // The code button has just started a countdown thread, so the screen is recorded for
        // stopCountdowns.
        countdowns.add(r);
        awaitToast("验证码已发送");
        // Uses the last code the test server sent to this phone number.
        type(r, R.id.kl_edit_cord, server.lastSms(phone));
        type(r, R.id.kl_edit_password2, pw);
        click(r, R.id.kl_phoneregister);
        await(r::isFinishing);
    }

    @Test
    public void phoneRegisterWithSmsCodeThenLoginScreenLogsInOnce() throws Exception {
        ActivityController<KLLoginActivity> login = openLogin();
        KLRegisterActivity r = openRegister(login.get());
        type(r, R.id.kl_edit_iphone, "13900000601");
        click(r, R.id.kl_codebt);
        countdowns.add(r);
        // The code button must become unclickable at once on click, before the send result
        // arrives.
        assertFalse(r.findViewById(R.id.kl_codebt).isClickable());
        awaitToast("验证码已发送");
        // Waits for the button label to show the first countdown tick.
        await(() -> "发送59秒".equals(text(r, R.id.kl_codebt)));
        type(r, R.id.kl_edit_password2, "pw601");
        // Picks a code that is sure to be wrong: if the real code is "000000" it types "111111",
        // otherwise "000000".
        type(r, R.id.kl_edit_cord, "000000".equals(server.lastSms("13900000601")) ? "111111" : "000000");
        click(r, R.id.kl_phoneregister);
        awaitToast("验证码错误");
        type(r, R.id.kl_edit_cord, server.lastSms("13900000601"));
        click(r, R.id.kl_phoneregister);
        await(r::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // Resuming the login screen after registration fills in the new phone number and logs in,
        // reporting success with the number as the message.
        login.pause().resume();
        assertEquals("13900000601", text(login.get(), R.id.kl_edit_user));
        await(() -> !results.isEmpty());
        assertEquals("success", last().getResult());
        assertEquals("13900000601", last().getMsg());
        // A second pause and resume must not log in again; the sleep and idle give any extra
        // attempt time to report, and exactly one result may exist.
        login.pause().resume();
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
    }

    @Test
    public void accountRegisterChecksConfirmation() throws Exception {
        KLRegisterActivity r = openRegister(openLogin().get());
        click(r, R.id.kl_userregistertv);
        type(r, R.id.kl_edit_user, "acct602");
        type(r, R.id.kl_edit_password, "pw602");
        type(r, R.id.kl_edit_password3, "other");
        click(r, R.id.kl_userregisterbt);
        // Mismatched passwords are refused with a toast, and the screen stays open for the second
        // try.
        assertEquals("密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        type(r, R.id.kl_edit_password3, "pw602");
        click(r, R.id.kl_userregisterbt);
        await(r::isFinishing);
        // Successful account registration stores the user name and password in
        // AppConfig.registeredAccount and turns on autoLogin.
        assertEquals("acct602", AppConfig.registeredAccount.get("user"));
        assertEquals("pw602", AppConfig.registeredAccount.get("password"));
        assertTrue(AppConfig.autoLogin);
    }

    @Test
    public void panelsSwitchLinksOpenAgreementAndEveryBackOrCloseFinishes() {
        // Set before the screens open, so the agreement link carries this URL.
        AppConfig.agreementUrl = BASE + "agreement";
        KLLoginActivity s = openLogin().get();
        KLRegisterActivity r = openRegister(s);
        View phone = r.findViewById(R.id.kl_phoneregisterl), user = r.findViewById(R.id.kl_userregisterl);
        // The two panels toggle: tapping one panel's link shows it and hides the other, in both
        // directions.
        click(r, R.id.kl_userregistertv);
        assertEquals(View.GONE, phone.getVisibility());
        assertEquals(View.VISIBLE, user.getVisibility());
        click(r, R.id.kl_iphoneregister);
        assertEquals(View.VISIBLE, phone.getVisibility());
        assertEquals(View.GONE, user.getVisibility());
        click(r, R.id.usrtagreement);
        Intent i = shadowOf(r).getNextStartedActivity();
        assertEquals(KLUserinfoActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(BASE + "agreement", i.getStringExtra("url"));
        // Each back or close button is tried on a fresh register screen, because the first click
        // finishes the screen.
        for (int id : new int[] {R.id.kl_iphoneback, R.id.kl_iphoneclose, R.id.kl_userback}) {
            KLRegisterActivity one = openRegister(s);
            click(one, id);
            assertTrue(one.isFinishing());
        }
    }

    @Test
    public void userinfoPageBackAndCloseFinish() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), KLUserinfoActivity.class).putExtra("url", BASE + "agreement");
        // The same intent is reused, but each button gets a new page, since clicking finishes the
        // page.
        for (int id : new int[] {R.id.kl_iphoneback, R.id.kl_close}) {
            KLUserinfoActivity page = open(KLUserinfoActivity.class, i);
            assertEquals(BASE + "agreement", shadowOf((WebView) page.findViewById(R.id.kl_webview)).getLastLoadedUrl());
            click(page, id);
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void userinfoPageOpensOutsideLinksInTheBrowser() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), KLUserinfoActivity.class).putExtra("url", BASE + "agreement");
        KLUserinfoActivity page = open(KLUserinfoActivity.class, i);
        WebView web = page.findViewById(R.id.kl_webview);
        // A URL outside BASE is overridden, that is the method returns true, and is sent to the
        // browser as ACTION_VIEW, while the web view stays on the agreement page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/"));
        assertEquals(BASE + "agreement", shadowOf(web).getLastLoadedUrl());
        Intent out = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://elsewhere.example/", out.getDataString());
        // A URL under BASE is instead loaded inside the web view itself.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, BASE + "forget");
        assertEquals(BASE + "forget", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void forgetPageOpensSmsResetWhosePasswordLogsIn() throws Exception {
        // Set before the login screen opens, so its forget link opens this URL.
        AppConfig.forgetPasswordUrl = BASE + "forget";
        ActivityController<KLLoginActivity> login = openLogin();
        KLLoginActivity s = login.get();
        registerPhone(s, "13900000605", "old605");
        // Resuming logs in with the newly registered phone account; the test waits for that result
        // before going on.
        login.pause().resume();
        await(() -> !results.isEmpty());
        click(s, R.id.kl_forgetpassword);
        KLUserinfoActivity page = open(KLUserinfoActivity.class, shadowOf(s).getNextStartedActivity());
        WebView web = page.findViewById(R.id.kl_webview);
        assertEquals(BASE + "forget", shadowOf(web).getLastLoadedUrl());
        ((JsInterface) shadowOf(web).getJavascriptInterface("AndroidWebView")).openForgetPassword();

        KLForgetpasswordActivity f = open(KLForgetpasswordActivity.class, shadowOf(page).getNextStartedActivity());
        type(f, R.id.kl_edit_changeiphone, "13900000605");
        click(f, R.id.kl_changecodebt);
        countdowns.add(f);
        awaitToast("验证码已发送");
        type(f, R.id.kl_edit_changecord, server.lastSms("13900000605"));
        click(f, R.id.kl_changepassword);
        await(f::isFinishing);
        // The reset sends the new password by SMS, so the last SMS now holds it; it must differ
        // from the old one and must work for login.
        assertEquals("新密码已通过短信发送至13900000605", ShadowToast.getTextOfLatestToast());
        String pw = server.lastSms("13900000605");
        assertNotEquals("old605", pw);
        assertEquals("success", login("13900000605", pw).getResult());
    }
}
