/*
 * Builds model objects from JSON reply text using org.json's opt getters, so a missing key yields
 * false, an empty string or 0 rather than an error. JSONException comes only from malformed JSON
 * or a non-object entry in items. The login and pay-order parsers share parseResultOnly for the
 * success and message pair, then add their own fields.
 */
package com.bridenor.http;

import com.bridenor.model.AccountInfo;
import com.bridenor.model.ApiResponse;
import com.bridenor.model.ConfigInfo;
import com.bridenor.model.PayChannel;
import com.bridenor.model.UpdateInfo2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the server's JSON replies into models; keys are named after the setters they fill.
 */
class ApiResponseParser {

    static ApiResponse parseResultOnly(String json) throws JSONException {
        return parseResultOnly(new JSONObject(json));
    }

    /**
     * Shared by the String overload and the richer parsers, so every ApiResponse gets success and
     * message the same way.
     */
    private static ApiResponse parseResultOnly(JSONObject o) {
        ApiResponse r = new ApiResponse();
        r.setSuccess(o.optBoolean("success"));
        r.setMessage(o.optString("message"));
        return r;
    }

    static ApiResponse parseSimpleResult(String json) throws JSONException {
        return parseResultOnly(json);
    }

    /**
     * Adds forgetPasswordUrl, agreementUrl, gameName, appName, qq and phone to the success and
     * message pair.
     */
    static ApiResponse parseLogin(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        ApiResponse r = parseResultOnly(o);
        r.setForgetPasswordUrl(o.optString("forgetPasswordUrl"));
        r.setAgreementUrl(o.optString("agreementUrl"));
        r.setGameName(o.optString("gameName"));
        r.setAppName(o.optString("appName"));
        r.setQq(o.optString("qq"));
        r.setPhone(o.optString("phone"));
        return r;
    }

    /**
     * Meanings shift here: success becomes enabled and message becomes nickname.
     * GuestLoginCallback and RegisterRequestListener show that nickname as the error text when
     * enabled is false. extra is copied as given.
     */
    static AccountInfo parseGameLogin(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        AccountInfo a = new AccountInfo();
        a.setEnabled(o.optBoolean("success"));
        a.setNickname(o.optString("message"));
        a.setUid(o.optString("uid"));
        a.setSessionId(o.optString("sessionId"));
        a.setPhone(o.optString("phone"));
        a.setEmail(o.optString("email"));
        a.setAvatar(o.optString("avatar"));
        a.setAddress(o.optString("address"));
        a.setToken(o.optString("token"));
        a.setExtra(o.optString("extra"));
        return a;
    }

    /**
     * UpdateDialogController offers no update when apkUrl comes back empty, and uses mandatory to
     * choose the non-cancelable dialog.
     */
    static UpdateInfo2 parseUpdate(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        UpdateInfo2 u = new UpdateInfo2();
        u.setMandatory(o.optBoolean("mandatory"));
        u.setVersionName(o.optString("versionName"));
        u.setApkUrl(o.optString("apkUrl"));
        u.setUpdateContent(o.optString("updateContent"));
        u.setPublishTime(o.optString("publishTime"));
        u.setMd5(o.optString("md5"));
        return u;
    }

    static ApiResponse parsePayOrder(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        ApiResponse r = parseResultOnly(o);
        r.setUrl(o.optString("url"));
        return r;
    }

    /**
     * Missing width, height or depth read as 0, and a missing or non-array items gives an empty
     * list, never null. Example: {"items":[{"name":"A","type":"x"}]} yields one PayChannel with
     * name A and type x.
     */
    static ConfigInfo parseBalance(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        ConfigInfo c = new ConfigInfo();
        c.setSuccess(o.optBoolean("success"));
        c.setMessage(o.optString("message"));
        c.setWidth((float) o.optDouble("width", 0));
        c.setHeight((float) o.optDouble("height", 0));
        c.setDepth((float) o.optDouble("depth", 0));
        List<PayChannel> items = new ArrayList<PayChannel>();
        JSONArray arr = o.optJSONArray("items");
        // The null test in the condition skips the loop when items is absent.
        for (int i = 0; arr != null && i < arr.length(); i++) {
            PayChannel p = new PayChannel();
            p.setName(arr.getJSONObject(i).optString("name"));
            p.setType(arr.getJSONObject(i).optString("type"));
            items.add(p);
        }
        c.setItems(items);
        return c;
    }

    /**
     * Returns only the url field, or an empty string when it is absent.
     */
    static String parsePayUrl(String json) throws JSONException {
        return new JSONObject(json).optString("url");
    }
}
