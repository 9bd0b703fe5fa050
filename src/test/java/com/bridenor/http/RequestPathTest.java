/*
 * Tests the request path behind ApiClient and RequestBuilder. One test calls fusionInit with the
 * test server stopped and expects error code -1 on the listener. The other checks that a GET
 * request carries its values in the query, followed by a signature over those values and the key.
 */
package com.bridenor.http;

import static org.junit.Assert.*;

import com.bridenor.sdk.ApiClient;
import com.bridenor.stub.SdkServer;
import com.bridenor.utils.SignUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** ApiClient -> ApiConfig -> ApiTask -> RequestBuilder -> HTTPS -> ResponseParser -> listener. */
@RunWith(RobolectricTestRunner.class)
public class RequestPathTest {
    static final int APP = 7301;
    static final String KEY = "k7301";
    /**
     * Callbacks arrive on worker threads, so results go into a blocking queue that the test thread
     * polls.
     */
    final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
    /**
     * Successes add the response object and errors add an Integer code, so a test tells them apart
     * by type.
     */
    final ApiRequestListener listener = new ApiRequestListener() {
        public void onSuccess(Object o) { results.add(o); }
        public void onError(int code) { results.add(code); }
    };

    Object result() throws InterruptedException {
        // Waits at most 20 seconds; a null result means no callback came at all.
        Object o = results.poll(20, TimeUnit.SECONDS);
        assertNotNull("no callback", o);
        return o;
    }

    @Test
    public void unreachableServerGivesOnError() throws Exception {
        SdkServer.stop();
        try {
            ApiClient.getInstance().fusionInit(RuntimeEnvironment.getApplication(), APP, KEY, "1.0", listener);
            assertEquals(-1, result());
        } finally {
            // Restarts the server even if the assertion fails, so later tests still have it.
            SdkServer.start();
        }
    }

    @Test
    public void getRequestIsSignedOverItsValues() {
        HashMap<String, String> data = new HashMap<>();
        data.put("uname", "p1");
        data.put("appid", String.valueOf(APP));
        String url = RequestBuilder.buildRequest("https://api.gamesdk.example/Api/Common/Login", "get", data, KEY).getURI().toString();
        // The parameters appear in key order, appid before uname, with sign last; the signed
        // string joins the values in the same order plus the key, here "7301" + "p1" + "k7301".
        assertEquals("https://api.gamesdk.example/Api/Common/Login?appid=7301&uname=p1&sign=" + SignUtils.sign(APP + "p1" + KEY), url);
    }
}
