/*
 * Reads an HTTP response body as text, drops a leading byte-order mark, and picks an
 * ApiResponseParser method by comparing the request URL with each known endpoint. An unknown URL
 * or a parser exception both give null, so callers get null when no result could be parsed.
 */
package com.bridenor.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;

public class ResponseParser {

	
	/**
	 * The URL must be passed exactly as requested, because matching is plain string equality; a
	 * query string or trailing slash makes no branch match.
	 */
	public static Object parse(String url, HttpResponse response) {
		InputStream is = HttpEntityReader.getResponseStream(response);
		String jsonData = readStream(is);
		// The whole raw body is written to the Android log under tag data before parsing.
		Log.i("data", jsonData);
		String json = stripBom(jsonData);
		Object object = null;
		
		try {
			if (url.equals("https://api.gamesdk.example/Api/Common/SdkInit")) { //游戏初始化接口地址
				// Initialisation, role-info reporting and FusionInit all go through parseLogin.
				// Register, login and FusionLogin share parseGameLogin, and logout and password
				// reset share parseResultOnly.
				object = ApiResponseParser.parseLogin(json);
			}else if (url.equals("https://api.gamesdk.example/Api/Common/SdkUpdate")) { //应用更新
				object = ApiResponseParser.parseUpdate(json);
			}else if (url.equals("https://api.gamesdk.example/Api/Common/RequestSMS")){ //发送短信验证
				object = ApiResponseParser.parseSimpleResult(json);
			}else if (url.equals("https://api.gamesdk.example/Api/Common/Register")){ //注册接口
				object = ApiResponseParser.parseGameLogin(json);
			}else if (url.equals("https://api.gamesdk.example/Api/Common/Login")){ //登录接口
				object = ApiResponseParser.parseGameLogin(json);
			}else if (url.equals("https://api.gamesdk.example/Api/Member/GetPay")){ //查询余额
				object = ApiResponseParser.parseBalance(json);
			}else if (url.equals("https://api.gamesdk.example/Api/Member/CenterToPay")){ //发起充值
				object = ApiResponseParser.parsePayUrl(json);
			}else if (url.equals("https://api.gamesdk.example/Api/Member/Loginout")){ //注销
				object = ApiResponseParser.parseResultOnly(json);
			}else if (url.equals("https://api.gamesdk.example/Api/Common/ResetPwd")){ //更改密码
				object = ApiResponseParser.parseResultOnly(json);
			}else if (url.equals("https://api.gamesdk.example/Api/Rolemember/Roleinfo")){ //游戏信息上报
				object = ApiResponseParser.parseLogin(json);
			}else if (url.equals("https://api.gamesdk.example/Api/Common/FusionInit")) { //第三方 游戏初始化接口地址
				object = ApiResponseParser.parseLogin(json);
			}else if (url.equals("https://api.gamesdk.example/Api/Common/FusionLogin")){ //第三方登录
				object = ApiResponseParser.parseGameLogin(json);
			}else if (url.equals("https://api.gamesdk.example/Api/Member/FusionPay")){ //第三方支付
				object = ApiResponseParser.parsePayOrder(json);
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}


	/**
	 * Joins the lines without their line breaks, so a body of the two lines {"a": and 1} becomes
	 * {"a":1}. Decoding uses the platform default charset, and on an IOException the text read so
	 * far is discarded and an empty string is returned.
	 */
	private static String readStream(InputStream is) {
		String result = "";
		try {
			StringBuilder sb = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line = reader.readLine();
			while (line != null) {
				sb.append(line);
				line = reader.readLine();
			}
			result = sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Removes one leading U+FEFF character so that parsing starts at the first JSON character.
	 */
	private static String stripBom(String jsonData) {
		String ret = jsonData;
		if (jsonData.startsWith("\uFEFF")) {
			ret = jsonData.substring(1);
		}
		return ret;
	}
}
