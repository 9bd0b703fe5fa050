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

/**
 * Posts params over HTTPS and reports the outcome through HttpRequest.postResult.
 */
final class AsyncPostTask
  implements Runnable
{
  private ResponseCallback callback;
  private Map params;
  private HttpRequest owner;
  private String url;

  AsyncPostTask(HttpRequest paramHttpRequest, String loginUrl, Map params1, ResponseCallback paramCallback)
  {
    this.owner = paramHttpRequest;
    this.url = loginUrl;
    this.params = params1;
    this.callback = paramCallback;
  }

  public final void run()
  {
    int responseCode;
    HttpsURLConnection local_HttpsURLConnection = null;

    try
    {
      local_HttpsURLConnection = HttpRequest.openTrustedConnection(this.url);
      
      StringBuilder localStringBuilder = new StringBuilder();
      Iterator localIterator = this.params.entrySet().iterator();
      while (localIterator.hasNext())
      {
        Map.Entry localEntry = (Map.Entry)localIterator.next();
        // Unlike HttpRequest.postForm, the trailing "&" is kept in the body here.
        localStringBuilder.append((String)localEntry.getKey() + "=" + URLEncoder.encode((String)localEntry.getValue(), "UTF-8") + "&");
      }
      
      DataOutputStream localDataOutputStream = new DataOutputStream(local_HttpsURLConnection.getOutputStream());
      // writeBytes keeps only the low byte of each char, which is enough because the encoded form
      // is ASCII.
      localDataOutputStream.writeBytes(localStringBuilder.toString());
      
      responseCode = local_HttpsURLConnection.getResponseCode();

      if (responseCode == 200)
      {
        InputStream       localInputStream = local_HttpsURLConnection.getInputStream();
        BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(localInputStream));
        StringBuffer    localStringBuffer2 = new StringBuffer();
        
        while (true)
        {
           String str1 = localBufferedReader.readLine();
          if (str1 == null)
            break;
          localStringBuffer2.append(str1);
        }

        localInputStream.close();
        localBufferedReader.close();
        
        String strResult = localStringBuffer2.toString();
        JSONObject localJSONObject = new JSONObject(strResult);
        // The JSON "code" field becomes the result code rather than the HTTP status, so the server
        // must return 200 in that field for onSuccess to fire.
        int i = localJSONObject.getInt("code");
        HttpRequest.postResult(i, strResult, this.callback);
      }
      else
      {
        // The HTTP status is passed to onFailure as the code, together with a fixed message.
        HttpRequest.postResult(responseCode, "network error", this.callback);

      }   
      return;
    }
    catch (Exception ex)  
    {
      Log.w("UrlRequest", ex);
      // 10000 marks any exception, including a JSON parse failure or a missing "code" field.
      HttpRequest.postResult(10000, "network error", this.callback); 
    }
    finally
    {   
      // This runs on every path, including the early return, so the connection is always released.
      if (local_HttpsURLConnection != null)
        local_HttpsURLConnection.disconnect();
    }
  }
}
