/*
 * Sends a form-encoded POST on a background thread and passes the outcome to
 * HttpRequest.postResult, which runs the callback on the main thread. On HTTP 200 the body is read
 * whole, parsed as JSON, and its "code" field is the result code, paired with the raw body. Any
 * other status is sent with "network error". Any exception, including a missing "code" field, a
 * non-JSON body or a non-https URL, is sent as code 10000. The connection is disconnected in every
 * case.
 */
package com.meizu.gamesdk.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

final class AsyncPostTask
  implements Runnable
{
  private ResponseCallback callback;
  private Map<String, String> params;
  private HttpRequest owner;
  private String url;

  AsyncPostTask(HttpRequest owner, String url, Map<String, String> params, ResponseCallback callback)
  {
    this.owner = owner;
    this.url = url;
    this.params = params;
    this.callback = callback;
  }

  public final void run()
  {
    int responseCode;
    HttpsURLConnection connection = null;

    try
    {
      // The returned connection is already connected, so the body can be written straight away.
      connection = HttpRequest.openTrustedConnection(this.url);
      
      StringBuilder body = new StringBuilder();
      Iterator<Map.Entry<String, String>> iterator = this.params.entrySet().iterator();
      while (iterator.hasNext())
      {
        Map.Entry<String, String> entry = iterator.next();
        // Keys go in as they are and only values are URL-encoded, so {"a":"x y"} gives "a=x+y&".
        // The last '&' is kept.
        body.append(entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8") + "&");
      }
      
      DataOutputStream out = new DataOutputStream(connection.getOutputStream());
      out.writeBytes(body.toString());
      
      responseCode = connection.getResponseCode();

      if (responseCode == 200)
      {
        InputStream in = connection.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuffer response = new StringBuffer();
        
        while (true)
        {
          String line = reader.readLine();
          if (line == null)
            break;
          response.append(line);
        }

        in.close();
        reader.close();
        
        String result = response.toString();
        JSONObject json = new JSONObject(result);
        int code = json.getInt("code");
        // ResultDispatcher treats only 200 as success, so the JSON "code", not the HTTP status,
        // decides between onSuccess and onFailure.
        HttpRequest.postResult(code, result, this.callback);
      }
      else
      {
        HttpRequest.postResult(responseCode, "network error", this.callback);

      }   
      return;
    }
    catch (Exception ex)  
    {
      Log.w("UrlRequest", ex);
      HttpRequest.postResult(10000, "network error", this.callback); 
    }
    finally
    {   
      if (connection != null)
        connection.disconnect();
    }
  }
}
