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
    public static HttpUriRequest buildRequest(String url, String method, HashMap<String, ?> datas, String key2) {
        Object[] keySeta = datas.keySet().toArray();
        Arrays.sort(keySeta);
        HttpUriRequest request = null;
        if (method.equals("get")) {

            StringBuilder stringBuilder = new StringBuilder();
            StringBuilder stringBuilder2 = new StringBuilder(url);
            StringBuilder stringBuilder3 = new StringBuilder(url);

            stringBuilder2.append("?");
            stringBuilder3.append("?data=");
            for (int i = 0; i < keySeta.length; i++) {
                String tempkey = (String) keySeta[i];
                String tempvalue = (String) datas.get(tempkey);
                if (tempvalue == null) {
                    tempvalue = "";
                }
                stringBuilder.append(tempvalue);
                try {
                    stringBuilder2.append(tempkey).append("=").append(URLEncoder.encode(tempvalue, "UTF-8")).append("&");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }

            String sign = SignUtils.sign(stringBuilder.append(key2).toString());
            stringBuilder2.append("sign=").append(sign);

            HttpGet httpGet = new HttpGet(stringBuilder2.toString());
            request = httpGet;
        } else if (method.equals("post")) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            List<NameValuePair> nameValuePairs2 = new ArrayList<NameValuePair>();
            StringBuilder strcode = new StringBuilder();
            StringBuilder strcode1 = new StringBuilder();

            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < keySeta.length; i++) {
                String tempkey = (String) keySeta[i];
                String tempvalue = (String) datas.get(tempkey);
                nameValuePairs.add(new BasicNameValuePair(tempkey, tempvalue));
                strcode.append(tempvalue);

            }

            String sign = SignUtils.sign(strcode.append(key2).toString());
            nameValuePairs.add(new BasicNameValuePair("sign", sign));

            strcode1.append("sign=").append(sign);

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
