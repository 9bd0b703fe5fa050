/*
 * Maps each API endpoint URL to the HTTP method used for it, and starts requests by wrapping a
 * URL, listener, parameters and signing key in an ApiTask. The URL strings are the same ones
 * ResponseParser.parse compares against, so a key has to match there exactly for its response to
 * be parsed.
 */
package com.bridenor.api;

import com.bridenor.http.ApiRequest;
import com.bridenor.http.ApiRequestListener;
import com.bridenor.http.ApiTask;

import java.util.HashMap;
import java.util.Map;

/**
 * HTTP method used for each API endpoint.
 */
public class ApiConfig {
    /**
     * Public, static and mutable, filled once by the static block below when the class loads.
     * Every value is the lowercase word post, which matches the case-sensitive check in
     * RequestBuilder.buildRequest.
     */
    public static Map<String, String> apiMethods = new HashMap<String, String>();

    static {
        apiMethods.put("https://api.gamesdk.example/Api/Common/SdkInit", "post");           //游戏初始化接口地址
        apiMethods.put("https://api.gamesdk.example/Api/Common/SdkUpdate", "post");             //应用更新
        apiMethods.put("https://api.gamesdk.example/Api/Common/RequestSMS", "post");            //发送短信验证
        apiMethods.put("https://api.gamesdk.example/Api/Common/Register", "post");           //注册接口
        apiMethods.put("https://api.gamesdk.example/Api/Common/Login", "post");                //登录接口
        apiMethods.put("https://api.gamesdk.example/Api/Member/GetPay", "post");            //获取余额
        apiMethods.put("https://api.gamesdk.example/Api/Member/CenterToPay", "post");          //发起充值
        apiMethods.put("https://api.gamesdk.example/Api/Member/Loginout", "post");         //注销
        apiMethods.put("https://api.gamesdk.example/Api/Common/ResetPwd", "post");         //更改密码
        apiMethods.put("https://api.gamesdk.example/Api/Rolemember/Roleinfo", "post");     //游戏信息上报
        //===============第三方接入==================
        apiMethods.put("https://api.gamesdk.example/Api/Common/FusionInit", "post");         //游戏初始化接口地址
        apiMethods.put("https://api.gamesdk.example/Api/Common/FusionLogin", "post");         //第三方登陆
        apiMethods.put("https://api.gamesdk.example/Api/Member/FusionPay", "post");         //第三方支付
        // No branch in ResponseParser.parse matches this URL or the ThirdInfo URL below, so parse
        // returns null for both.
        apiMethods.put("https://api.gamesdk.example/Api/PayBack/VerBack", "post");
        apiMethods.put("https://api.gamesdk.example/Api/Member/ThirdInfo", "post");         //第三方用户信息获取
    }

    /**
     * Creates the task and starts it at once, then returns the started request so the caller can
     * keep a reference to it.
     */
    public static ApiRequest startRequest(String url, ApiRequestListener listener, HashMap<String, ?> datas,
            String signKey) {
        ApiRequest api = new ApiTask(url, listener, datas, signKey);
        api.start();
        return api;
    }

}
