/*
 * Offers a blocking form POST that returns the response body, and an asynchronous one that runs
 * AsyncPostTask and reports through a ResponseCallback. postResult and openTrustedConnection are
 * package helpers that AsyncPostTask uses. Both request paths use a 10 s connect timeout and a 30
 * s read timeout.
 */
package com.meizu.gamesdk.http;

import android.util.Log;

import com.meizu.gamesdk.util.ThreadUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class HttpRequest
{
    // Delivers the result to the callback on the main thread
    static void postResult(int code, String message, ResponseCallback callback)
    {
        // ResultDispatcher calls onSuccess for code 200 and onFailure for any other code.
        ThreadUtils.runOnMainThread(new ResultDispatcher(code, callback, message));
    }

    /**
     * Blocks the calling thread. It returns the response body with line breaks removed on HTTP
     * 200, and null on any other status or any exception.
     */
    public static String postForm(String url, Map<String, String> params)
    {
        try
        {
            StringBuffer buffer = new StringBuffer();
            // Pairs follow the map's iteration order, and only values are encoded. For example
            // {"a":"x y","b":"1"} builds "a=x+y&b=1&".
            for (Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator(); iterator.hasNext();)
            {
                Map.Entry<String, String> entry = iterator.next();
                buffer.append(entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8") + "&");
            }

            String str = buffer.toString();
            // Drops the last '&', giving "a=x+y&b=1". An empty map makes substring(0, -1) throw,
            // so the exception is caught and null is returned.
            String body = str.substring(0, str.length() - 1);
            HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            // Unlike openTrustedConnection, this path sets no Content-Type header and accepts
            // plain http URLs.
            connection.setRequestProperty("User-agent", "MEIZU");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            
            connection.connect();
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes());
            int responseCode = connection.getResponseCode();
            
            if (responseCode == 200)
            {
                InputStream in = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuffer responseBuffer = new StringBuffer();
                while (true)
                {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    responseBuffer.append(line);
                }
                  
                String postStr = responseBuffer.toString();
                // An exception leaves the streams and the connection to the runtime.
                in.close();
                connection.disconnect();
                reader.close();
                out.close();
          
                return postStr;
            }
            // For a non-200 status the output is closed and null is returned after the catch
            // block.
            out.close();
            connection.disconnect();
        }
        catch (Exception e)
        {
            Log.w("UrlRequest", e);
        }
    
        return null;
   }

    /**
     * Returns at once. The instance is passed only as the task's owner, and the result reaches the
     * callback later on the main thread.
     */
    public final void postFormAsync(String url, Map<String, String> params, ResponseCallback callback)
    {
        ThreadUtils.runInBackground(new AsyncPostTask(this, url, params, callback));
    }
    
    /**
     * The cast makes a non-https URL throw ClassCastException. The connection is connected before
     * it is returned, so callers only write the body and read the response.
     */
    static HttpsURLConnection openTrustedConnection(String url)
      throws IOException
    {
        HttpsURLConnection connection = (HttpsURLConnection)new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestMethod("POST");
        connection.setUseCaches(false);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

        connection.connect();
        return connection;
    }
}
