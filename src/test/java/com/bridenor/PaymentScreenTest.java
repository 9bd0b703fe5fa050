/*
 * Tests payment in the BRIDENOR SDK. They log in, call BRIDENOR.payment from a plain game activity
 * and follow the started intent into KLPaymentActivity. That screen hands the pay URL to the
 * browser, shows a result dialog and reports "close" to the game's listener when the dialog or the
 * back key closes it. A further test round-trips PaymentInfo through a Parcel. The last test
 * drives openPayWeb into KLpayWebActivity and checks that only one web page can be open for a
 * request at a time.
 */
package com.bridenor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.bridenor.activity.KLPaymentActivity;
import com.bridenor.activity.KLpayWebActivity;
import com.bridenor.common.BRIDENOR;
import com.bridenor.model.PaymentInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Payment through BRIDENOR.payment and the pay web screen. */
public class PaymentScreenTest extends UiBase {

    /**
     * Fills a PaymentInfo with the shared app id and key, a fixed bill number and subject, and
     * empty strings in every other field set here, so tests vary only the amount.
     */
    PaymentInfo order(String amount) {
        PaymentInfo info = new PaymentInfo();
        info.appid = APP;
        info.appKey = KEY;
        info.billno = "B700";
        info.amount = amount;
        info.subject = "金币";
        // The chained assignment gives all seven fields the same empty string.
        info.serverid = info.extrainfo = info.istest = info.rolename = info.rolelevel = info.roleid = info.uid = "";
        return info;
    }

    /**
     * One ACTION_DOWN back key event, reused wherever a test calls onKeyDown directly instead of
     * dispatching a key.
     */
    static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @Test
    public void paymentAfterLoginOpensPayPageAndReportsClose() throws Exception {
        // The payment is accepted only because this account has logged in first;
        // refusedOrderShowsMessageAndOpensNothing skips this step.
        server.addAccount("payer7", "pw7");
        login("payer7", "pw7");
        BRIDENOR.payment(game, order("6"), listener);
        // The pay screen is started asynchronously, so this polls with peek, which leaves the
        // intent queued for the getNextStartedActivity call below.
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent started = shadowOf(game).getNextStartedActivity();
        String url = started.getStringExtra("url");
        // The URL is passed as the assertion message so that a failure shows what was actually
        // built.
        assertTrue(url, url.startsWith("https://api.gamesdk.example/pay/P"));

        // Opening the screen with the same intent makes it start an ACTION_VIEW intent for the URL
        // and show the result dialog.
        KLPaymentActivity pay = open(KLPaymentActivity.class, started);
        Intent view = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("支付结果请查看订单记录", ((android.widget.TextView) dialog.findViewById(R.id.result_message)).getText().toString());
        dialog.findViewById(R.id.result_close).performClick();
        // The close button is expected to make "close" the newest listener result and to finish
        // the screen.
        await(() -> "close".equals(results.get(results.size() - 1)));
        assertTrue(pay.isFinishing());

        // Clearing the results forces the back-key path to produce its own "close" rather than
        // pass on the earlier one.
        results.clear();
        KLPaymentActivity again = open(KLPaymentActivity.class, started);
        again.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        await(() -> results.contains("close"));
    }

    @Test
    public void refusedOrderShowsMessageAndOpensNothing() throws Exception {
        // No login happens in this test, and setUp has cleared the session, so the order is
        // refused with a toast and no screen is started.
        BRIDENOR.payment(game, order("6"), listener);
        awaitToast("请先登录");
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void paymentInfoSurvivesParcel() {
        PaymentInfo info = order("9.5");
        info.agent = "ag";
        info.roleid = "r1";
        Parcel p = Parcel.obtain();
        info.writeToParcel(p, 0);
        // The Parcel must be rewound to position 0 after writing, or createFromParcel would read
        // from the end.
        p.setDataPosition(0);
        PaymentInfo back = (PaymentInfo) PaymentInfo.CREATOR.createFromParcel(p);
        assertEquals(APP, back.getAppid());
        assertEquals(KEY, back.getAppKey());
        assertEquals("ag", back.getAgent());
        assertEquals("B700", back.billno);
        assertEquals("9.5", back.amount);
        assertEquals("金币", back.subject);
        assertEquals("r1", back.roleid);
    }

    @Test
    public void payWebReturnsResultAndAllowsNextPage() {
        String url = "https://api.gamesdk.example/pay/X1";
        KLPaymentActivity pay = open(KLPaymentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KLPaymentActivity.class).putExtra("url", url));
        // Discards whatever the screen recorded while opening, so the loop sees only the starts
        // made by openPayWeb.
        shadowOf(pay).getNextStartedActivityForResult();
        // The first pass closes the web page with its close button, the second with the back key;
        // both must return the same result.
        for (boolean closeButton : new boolean[] {true, false}) {
            // Request code 10 is checked below to come back unchanged on the recorded start.
            pay.openPayWeb(10, url);
            ShadowActivity.IntentForResult sent = shadowOf(pay).getNextStartedActivityForResult();
            assertEquals(10, sent.requestCode);
            KLpayWebActivity web = open(KLpayWebActivity.class, sent.intent);
            assertEquals(url, shadowOf((WebView) web.findViewById(R.id.kl_webview)).getLastLoadedUrl());
            if (closeButton) click(web, R.id.kl_close);
            else web.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
            assertTrue(web.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
            assertEquals("close", shadowOf(web).getResultIntent().getStringExtra("result"));
            // While the first web page's result has not been delivered, a second openPayWeb must
            // start nothing.
            pay.openPayWeb(10, url);
            assertNull(shadowOf(pay).getNextStartedActivityForResult());
            // Delivering RESULT_OK with the web page's "close" intent frees the screen, so the
            // next pass can open a page again.
            shadowOf(pay).receiveResult(sent.intent, Activity.RESULT_OK, shadowOf(web).getResultIntent());
        }
    }
}
