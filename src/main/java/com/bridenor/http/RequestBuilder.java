/*
 * Turns a URL, a method name and a parameter map into a signed Apache request. Parameters are
 * taken in ascending key order and their values concatenated, the signing key is appended, and the
 * SignUtils.sign result is added as an extra sign parameter, either in the query string or in a
 * UTF-8 form body.
 */
package com.bridenor.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import com.bridenor.utils.SignUtils;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class RequestBuilder {

    /**
     * Builds a signed GET or POST request; returns null for any other method.
     */
    public static HttpUriRequest buildRequest(String url, String method, HashMap<String, ?> datas, String signKey) {
        // Sorting makes the signature independent of HashMap iteration order. Keys and values must
        // be Strings, or the casts below throw ClassCastException.
        Object[] keys = datas.keySet().toArray();
        Arrays.sort(keys);
        HttpUriRequest request = null;
        // The comparison is case-sensitive and a null method throws. Any method other than get or
        // post leaves request null.
        if (method.equals("get")) {

            StringBuilder signText = new StringBuilder();
            StringBuilder urlBuilder = new StringBuilder(url);

            urlBuilder.append("?");
            // Example: datas {b=2, a=1} with signKey K gives the sign text 12K and the URL
            // url?a=1&b=2&sign= followed by the signature of 12K.
            for (int i = 0; i < keys.length; i++) {
                String tempkey = (String) keys[i];
                String tempvalue = (String) datas.get(tempkey);
                // In the get branch, a null value is signed and sent as an empty string.
                if (tempvalue == null) {
                    tempvalue = "";
                }
                signText.append(tempvalue);
                try {
                    urlBuilder.append(tempkey).append("=").append(URLEncoder.encode(tempvalue, "UTF-8")).append("&");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }

            String sign = SignUtils.sign(signText.append(signKey).toString());
            urlBuilder.append("sign=").append(sign);

            request = new HttpGet(urlBuilder.toString());
        } else if (method.equals("post")) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            StringBuilder signText = new StringBuilder();

            for (int i = 0; i < keys.length; i++) {
                String tempkey = (String) keys[i];
                String tempvalue = (String) datas.get(tempkey);
                nameValuePairs.add(new BasicNameValuePair(tempkey, tempvalue));
                // In the post branch, a null value is appended to the sign text as the text null,
                // while BasicNameValuePair keeps the null itself.
                signText.append(tempvalue);

            }

            String sign = SignUtils.sign(signText.append(signKey).toString());
            nameValuePairs.add(new BasicNameValuePair("sign", sign));

            HttpPost httppost = new HttpPost(url);
            request = httppost;
            try {

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return request;
    }
}
