/*
 * Once started, builds the request with RequestBuilder, using the HTTP method ApiConfig.apiMethods
 * maps to this url. It executes the request with a fresh DefaultHttpClient and parses a 200 reply
 * with ResponseParser. The listener is called on this worker thread, so UI work in it has to be
 * posted to the main thread.
 */
package com.bridenor.http;

import com.bridenor.api.ApiConfig;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;

import java.util.HashMap;

/**
 * Sends one signed request and reports the parsed reply (HTTP 200) or the status (-1 on failure).
 */
public class ApiTask extends ApiRequest {
    private final String url;
    private final ApiRequestListener listener;
    private final HashMap<String, ?> datas;
    private final String signKey;

    public ApiTask(String url, ApiRequestListener listener, HashMap<String, ?> datas, String signKey) {
        this.url = url;
        this.listener = listener;
        this.datas = datas;
        this.signKey = signKey;
    }

    @Override
    public void run() {
        int status = -1;
        Object result = null;
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpResponse response = client.execute(RequestBuilder.buildRequest(url, ApiConfig.apiMethods.get(url), datas, signKey));
            status = response.getStatusLine().getStatusCode();
            if (status == 200) {
                result = ResponseParser.parse(url, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one thrown while parsing, forces -1, so a 200 whose body
            // failed to parse is still reported as an error.
            status = -1;
        } finally {
            // The client is shut down on every path, before the listener runs.
            client.getConnectionManager().shutdown();
        }
        // Each run makes exactly one listener call.
        if (status == 200) {
            listener.onSuccess(result);
        } else {
            listener.onError(status);
        }
    }
}
