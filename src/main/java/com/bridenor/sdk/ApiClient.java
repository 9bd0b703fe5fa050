/*
 * Builds and sends the SDK's HTTP calls: update check, init, login, registration, SMS codes,
 * password reset, logout, role reporting and payment. Each method lazily creates a DeviceInfo,
 * fills a string map with shared fields (app id, version, device type, request id, and for most
 * calls session id and token read from AppConfig) plus its own fields. It then passes the map, a
 * fixed endpoint URL, the caller's listener and the sign to ApiConfig.startRequest and returns the
 * resulting ApiRequest. Callers reach all methods through the single instance from getInstance().
 */
package com.bridenor.sdk;

import android.content.Context;

import com.bridenor.api.ApiConfig;
import com.bridenor.api.AppConfig;
import com.bridenor.http.ApiRequest;
import com.bridenor.http.ApiRequestListener;
import com.bridenor.utils.DeviceInfo;

import java.util.HashMap;

public class ApiClient
{
    /**
     * Created by the first getInstance() call and then reused for the life of the process.
     */
    private static ApiClient instance;

    /**
     * Sent as the "device" parameter on every call; nothing in this class changes it.
     */
    private static int deviceType = 1;

    /**
     * Built from the Context of whichever call runs first; later calls reuse it and ignore their
     * own Context.
     */
    DeviceInfo deviceInfo;

    private ApiClient()
    {
    }

    public static ApiClient getInstance()
    {
	if (instance == null)
	{
	    instance = new ApiClient();
	}
	return instance;
    }

    /**
     * 检测更新接口
     */
    public ApiRequest checkUpdate(Context context, int appId, String sign,
	    String version, ApiRequestListener listener)
    {
	// 初始化设备信息
	if (deviceInfo == null)
	{
	    // Device details are read once here; a later call with another Context still gets values
	    // from this first one.
	    deviceInfo = new DeviceInfo(context);
	}
	HashMap<String, String> params = new HashMap<String, String>();
	// Appending "" turns each value into text; a null String becomes the four characters "null",
	// not a null entry.
	params.put("appid", appId + "");
	params.put("ver", version + "");
	params.put("device", deviceType + "");
	params.put("sdkversion", "1.0");
	params.put("pkversion", deviceInfo.getPkVersion() + "");
	// Current time in milliseconds as decimal text, so two calls in the same millisecond send the
	// same request id.
	params.put("requestid", System.currentTimeMillis() + "");
	// Session id and token come from static AppConfig fields, so each request carries whatever
	// values are stored there at the moment of the call.
	params.put("sessid", AppConfig.sessionId + "");
	// Unlike the other methods, the token is put without + "", so a null token stays null in the
	// map instead of becoming "null".
	params.put("token", AppConfig.token);

	// The returned ApiRequest is whatever startRequest gives back; the result reaches the caller
	// through the listener passed in.
	return ApiConfig.startRequest("https://api.gamesdk.example/Api/Common/SdkUpdate", listener, params,
		sign);
    }

    /**
     * 聚合登录接口
     */
    public ApiRequest fusionLogin(Context context, int appId, String sign,
	    String version, String verinfo, ApiRequestListener listener)
    {
	if (deviceInfo == null)
	{
	    deviceInfo = new DeviceInfo(context);
	}
	// 整合参数
	HashMap<String, String> params = new HashMap<String, String>();
	params.put("appid", appId + "");
	params.put("ver", version + "");
	params.put("device", deviceType + "");
	// Unlike checkUpdate, this call also sends the device's udid.
	params.put("udid", deviceInfo.getUdid() + "");
	params.put("sdkversion", "1.0");
	params.put("pkversion", deviceInfo.getPkVersion() + "");
	params.put("requestid", System.currentTimeMillis() + "");
	params.put("sessid", AppConfig.sessionId + "");
	params.put("token", AppConfig.token + "");
	// verinfo is sent as given, converted to text; a null becomes "null".
	params.put("verinfo", verinfo + "");

	return ApiConfig.startRequest("https://api.gamesdk.example/Api/Common/FusionLogin", listener,
		params, sign);
    }

    /**
     * 获取短信验证码接口
     */
    public ApiRequest requestSms(Context context, int appId, String sign,
	    String version, String mobile, String smsType,
	    ApiRequestListener listener)
    {
	if (deviceInfo == null)
	{
	    deviceInfo = new DeviceInfo(context);
	}
	// 整合参数
	HashMap<String, String> params = new HashMap<String, String>();
	params.put("appid", appId + "");
	params.put("ver", version + "");
	params.put("device", deviceType + "");
	params.put("udid", deviceInfo.getUdid() + "");
	params.put("sdkversion", "1.0");
	params.put("pkversion", deviceInfo.getPkVersion() + "");
	params.put("requestid", System.currentTimeMillis() + "");
	params.put("sessid", AppConfig.sessionId + "");
	params.put("token", AppConfig.token + "");
	// The phone number and the code type are the only fields added to the shared set.
	params.put("mobile", mobile + "");
	params.put("type", smsType + "");

	return ApiConfig.startRequest("https://api.gamesdk.example/Api/Common/RequestSMS", listener, params,
		sign);
    }

    /**
     * 用户注册接口
     */
    public ApiRequest register(Context context, int appId, String sign,
	    String version, String uname, String password, String verifycode,
	    String visitor, ApiRequestListener listener)
    {
	if (deviceInfo == null)
	{
	    deviceInfo = new DeviceInfo(context);
	}
	// 整合参数
	HashMap<String, String> params = new HashMap<String, String>();
	params.put("appid", appId + "");
	params.put("ver", version + "");
	params.put("device", deviceType + "");
	params.put("udid", deviceInfo.getUdid() + "");
	params.put("sdkversion", "1.0");
	params.put("pkversion", deviceInfo.getPkVersion() + "");
	params.put("requestid", System.currentTimeMillis() + "");
	params.put("sessid", AppConfig.sessionId + "");
	params.put("token", AppConfig.token + "");
	// Username, password, verification code and visitor flag are sent as given; nulls become the
	// text "null".
	params.put("uname", uname + "");
	params.put("password", password + "");
	params.put("verifycode", verifycode + "");
	params.put("visitor", visitor + "");

	return ApiConfig.startRequest("https://api.gamesdk.example/Api/Common/Register", listener, params,
		sign);

    }

    /**
     * 用户登录接口
     */
    public ApiRequest login(Context context, int appId, String sign,
	    String version, String uname, String password,
	    ApiRequestListener listener)
    {
	if (deviceInfo == null)
	{
	    deviceInfo = new DeviceInfo(context);
	}
	// 整合参数
	HashMap<String, String> params = new HashMap<String, String>();
	params.put("appid", appId + "");
	params.put("ver", version + "");
	params.put("device", deviceType + "");
	params.put("udid", deviceInfo.getUdid() + "");
	params.put("sdkversion", "1.0");
	params.put("pkversion", deviceInfo.getPkVersion() + "");
	params.put("requestid", System.currentTimeMillis() + "");
	params.put("sessid", AppConfig.sessionId + "");
	params.put("token", AppConfig.token + "");
	// Only username and password are added to the shared fields.
	params.put("uname", uname + "");
	params.put("password", password + "");

	return ApiConfig.startRequest("https://api.gamesdk.example/Api/Common/Login", listener, params, sign);
    }

    /**
     * 注销
     */
    public ApiRequest logout(Context context, int appId, String sign,
	    String version, ApiRequestListener listener)
    {
	if (deviceInfo == null)
	{
	    deviceInfo = new DeviceInfo(context);
	}
	// 整合参数
	HashMap<String, String> params = new HashMap<String, String>();
	params.put("appid", appId + "");
	params.put("ver", version + "");
	params.put("device", deviceType + "");
	params.put("udid", deviceInfo.getUdid() + "");
	params.put("sdkversion", "1.0");
	params.put("pkversion", deviceInfo.getPkVersion() + "");
	params.put("requestid", System.currentTimeMillis() + "");
	params.put("sessid", AppConfig.sessionId + "");
	params.put("token", AppConfig.token + "");

	// Sends the shared fields only; the session being ended is identified by sessid and token from
	// AppConfig.
	return ApiConfig.startRequest("https://api.gamesdk.example/Api/Member/Loginout", listener, params, sign);
    }

    /**
     * 重置密码
     */
    public ApiRequest resetPassword(Context context, int appId, String sign,
	    String version, String mobile, String verifycode,
	    ApiRequestListener listener)
    {

	if (deviceInfo == null)
	{
	    deviceInfo = new DeviceInfo(context);
	}
	// 整合参数
	HashMap<String, String> params = new HashMap<String, String>();
	params.put("appid", appId + "");
	params.put("ver", version + "");
	params.put("device", deviceType + "");
	params.put("udid", deviceInfo.getUdid() + "");
	params.put("sdkversion", "1.0");
	params.put("pkversion", deviceInfo.getPkVersion() + "");
	params.put("requestid", System.currentTimeMillis() + "");
	params.put("sessid", AppConfig.sessionId + "");
	params.put("token", AppConfig.token + "");
	// Mobile number and verification code are the only fields added to the shared set.
	params.put("mobile", mobile + "");
	params.put("verifycode", verifycode + "");

	return ApiConfig.startRequest("https://api.gamesdk.example/Api/Common/ResetPwd", listener, params,
		sign);
    }

    /**
     * 角色信息上报
     */
    public ApiRequest requestRoleInfo(Context context, int appId, String sign,
	    String version, String uid, String serverid, String servername,
	    String roleid, String rolename, String rolelevel,
	    ApiRequestListener listener)
    {
	if (deviceInfo == null)
	{
	    deviceInfo = new DeviceInfo(context);
	}
	// 整合参数
	HashMap<String, String> params = new HashMap<String, String>();
	// This call omits sdkversion, pkversion, requestid and token; instead it sends the uid, server
	// and role fields passed in.
	params.put("appid", appId + "");
	params.put("ver", version + "");
	params.put("device", deviceType + "");
	params.put("udid", deviceInfo.getUdid() + "");
	params.put("serverid", serverid + "");

	params.put("servername", servername + "");
	params.put("roleid", roleid + "");
	params.put("sessid", AppConfig.sessionId + "");
	params.put("uid", uid + "");
	// idfa is always sent as an empty value.
	params.put("idfa", "");
	params.put("rolename", rolename + "");
	params.put("rolelevel", rolelevel + "");

	return ApiConfig.startRequest("https://api.gamesdk.example/Api/Rolemember/Roleinfo", listener, params,
		sign);
    }

    /**
     * 请求支付
     */
    public ApiRequest requestPayment(Context context, int appId, String sign,
	    String version, String verinfo, String billno, String amount,
	    String extrainfo, String serverid, String istest, String rolename,
	    String rolelevel, String roleid, String subject, String productid,
	    ApiRequestListener listener)
    {
	if (deviceInfo == null)
	{
	    deviceInfo = new DeviceInfo(context);
	}
	// 整合参数
	HashMap<String, String> params = new HashMap<String, String>();
	params.put("appid", appId + "");
	params.put("ver", version + "");
	params.put("device", deviceType + "");
	params.put("udid", deviceInfo.getUdid() + "");
	params.put("sdkversion", "1.0");
	params.put("pkversion", deviceInfo.getPkVersion() + "");
	params.put("requestid", System.currentTimeMillis() + "");
	params.put("sessid", AppConfig.sessionId + "");
	params.put("token", AppConfig.token + "");
	// verinfo through roleid are converted to text, so a null becomes "null".
	params.put("verinfo", verinfo + "");
	params.put("billno", billno + "");
	params.put("amount", amount + "");
	params.put("extrainfo", extrainfo + "");
	params.put("serverid", serverid + "");
	params.put("istest", istest + "");
	params.put("rolename", rolename + "");
	params.put("rolelevel", rolelevel + "");
	params.put("roleid", roleid + "");
	// subject and productid are put without + "", so a null value stays null in the map.
	params.put("subject", subject);
	params.put("productid", productid);

	return ApiConfig.startRequest("https://api.gamesdk.example/Api/Member/FusionPay", listener, params,
		sign);
    }

    /**
     * 聚合SDK初始化方法
     */
    public ApiRequest fusionInit(Context context, int appId, String sign,
	    String version, ApiRequestListener listener)
    {
	if (deviceInfo == null)
	{
	    deviceInfo = new DeviceInfo(context);
	}
	// 整合参数
	HashMap<String, String> params = new HashMap<String, String>();
	// The largest parameter set: along with the shared ids it sends the device details read from
	// DeviceInfo, but no sessid or token.
	params.put("appid", appId + "");
	params.put("ver", version + "");
	params.put("device", deviceType + "");
	params.put("udid", deviceInfo.getUdid() + "");
	params.put("imei", deviceInfo.getImei() + "");
	params.put("screen", deviceInfo.getScreen() + "");
	params.put("serial", deviceInfo.getSerial() + "");
	params.put("mobile", deviceInfo.getMobile() + "");
	params.put("systeminfo", deviceInfo.getSystemInfo() + "");
	params.put("requestid", System.currentTimeMillis() + "");
	params.put("sysversion", deviceInfo.getSysVersion() + "");
	params.put("sdkversion", "1.0");
	params.put("pkversion", deviceInfo.getPkVersion() + "");
	params.put("model", deviceInfo.getModel() + "");
	params.put("imsi", deviceInfo.getImsi() + "");
	params.put("mac", deviceInfo.getMac() + "");
	// These four keys are sent with fixed values that do not depend on the device.
	params.put("idfa", "");
	params.put("idfv", "");
	params.put("iscrack", "1");
	params.put("ua", "");
	return ApiConfig.startRequest("https://api.gamesdk.example/Api/Common/FusionInit", listener, params,
		sign);
    }
}
