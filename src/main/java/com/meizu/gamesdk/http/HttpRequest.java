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
        ThreadUtils.runOnMainThread(new ResultDispatcher(code, callback, message));
    }

    /**
     * Sends a synchronous form-encoded POST and returns the body with its line breaks stripped, or
     * null for any non-200 status or exception.
     */
    public static String postForm(String paramString, Map<String, String> paramMap)
    {
        try
        {
            StringBuffer localStringBuffer = new StringBuffer();
            for (Iterator<Map.Entry<String, String>> iterator = paramMap.entrySet().iterator(); iterator.hasNext();)
            {
                Map.Entry<String, String> localEntry = iterator.next();
                // Only values are URL-encoded; keys are appended as they are.
                localStringBuffer.append((String)localEntry.getKey() + "=" + URLEncoder.encode((String)localEntry.getValue(), "UTF-8") + "&");
            }

            String str = localStringBuffer.toString();
            // Removes the trailing "&", so {a=1,b=2} gives "a=1&b=2". If the map is empty,
            // substring(0,-1) throws, and the method returns null.
            String body = str.substring(0, str.length() - 1);
            HttpURLConnection localHttpURLConnection = (HttpURLConnection)new URL(paramString).openConnection();
            localHttpURLConnection.setRequestMethod("POST");
            localHttpURLConnection.setDoInput(true);
            localHttpURLConnection.setDoOutput(true);
            localHttpURLConnection.setUseCaches(false);
            localHttpURLConnection.setRequestProperty("User-agent", "MEIZU");
            localHttpURLConnection.setConnectTimeout(10000);
            localHttpURLConnection.setReadTimeout(30000);
            
            localHttpURLConnection.connect();
            OutputStream localOutputStream = localHttpURLConnection.getOutputStream();
            // getBytes() uses the platform default charset, but the encoded body is ASCII anyway.
            localOutputStream.write(body.getBytes());
            int i = localHttpURLConnection.getResponseCode();
            
            if (i== 200)
            {
                InputStream   localInputStream = localHttpURLConnection.getInputStream();
                BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(localInputStream));
                StringBuffer   responseBuffer = new StringBuffer();
                while (true)
                {
                    String line = localBufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    responseBuffer.append(line);
                }
                  
                String postStr = responseBuffer.toString();
                // An exception leaves the streams and the connection to the runtime.
                localInputStream.close();
                localHttpURLConnection.disconnect();
                localBufferedReader.close();
                localOutputStream.close();
          
                return postStr;
            }
            localOutputStream.close();
            localHttpURLConnection.disconnect();
        }
        catch (Exception localException1)
        {
            Log.w("UrlRequest", localException1);
        }
    
        return null;
   }

    /**
     * The request runs on a background thread, and the callback is always invoked on the main
     * thread.
     */
    public final void postFormAsync(String paramString, Map<String, String> paramMap, ResponseCallback paramResponseCallback)
    {
        ThreadUtils.runInBackground(new AsyncPostTask(this, paramString, paramMap, paramResponseCallback));
    }
    
    /**
     * The cast assumes an https URL; an http URL throws ClassCastException here.
     */
    static HttpsURLConnection openTrustedConnection(String paramString)
      throws IOException
    {
        HttpsURLConnection localHttpsURLConnection = (HttpsURLConnection)new URL(paramString).openConnection();
        localHttpsURLConnection.setDoOutput(true);
        localHttpsURLConnection.setDoInput(true);
        localHttpsURLConnection.setRequestMethod("POST");
        localHttpsURLConnection.setUseCaches(false);
        localHttpsURLConnection.setConnectTimeout(10000);
        localHttpsURLConnection.setReadTimeout(30000);
        localHttpsURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

        // The connection is already open when it is returned, so callers can only write the body
        // and read the response.
        localHttpsURLConnection.connect();
        return localHttpsURLConnection;
    }
}
