/*
 * Stand-in of the gamecenter.example server for tests, mounted by SdkServer.start() on the shared HTTPS
 * stand-in: /game/framework/check answers UpdateChecker.checkUpdate (an update when the posted service
 * version "vc" is below the latest framework version), /game/framework/service-<version>.apk serves that
 * APK, /game/role/report takes RoleInfoSubmitter's role report after checking its md5 sign with the
 * app's secret. Apps, the latest version, checks and reports are kept in memory.
 */
package com.meizu.stub;

import com.bridenor.stub.SdkServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers three paths on the HTTPS server it is mounted on: a framework update check, the
 * framework APK download and a role report checked by an md5 sign with the app's secret. All of
 * this state is static: apps, checks and reports are kept in memory, and the latest version is
 * fixed.
 */
public class GameCenterHttp {
    private static final Map<String, String> apps = new ConcurrentHashMap<>();
    private static final List<Map<String, String>> roles = Collections.synchronizedList(new ArrayList<>());
    private static final List<Map<String, String>> checks = Collections.synchronizedList(new ArrayList<>());
    private static final int latest = 4008005;

    public static void addApp(String appId, String secret) { apps.put(appId, secret); }

    public static List<Map<String, String>> roleReports() { synchronized (roles) { return new ArrayList<>(roles); } }

    public static List<Map<String, String>> checks() { synchronized (checks) { return new ArrayList<>(checks); } }

    public static byte[] apk(int version) {
        return ("framework apk " + version + "\n").repeat(200).getBytes(StandardCharsets.UTF_8);
    }

    public static void register(HttpServer s) {
        s.createContext("/game/framework/check", ex -> {
            Map<String, String> f = form(ex);
            checks.add(f);
            boolean update = Integer.parseInt(f.getOrDefault("vc", "0")) < latest;
            reply(ex, 200, "{\"code\":200,\"existsUpdate\":" + update + ",\"updateUrl\":\"https://gamecenter.example/game/framework/service-"
                    + latest + ".apk\",\"versionDesc\":\"游戏框架 <b>" + latest + "</b>\"}");
        });
        s.createContext("/game/framework/", ex -> {
            if (ex.getRequestURI().getPath().equals("/game/framework/service-" + latest + ".apk")) reply(ex, 200, apk(latest));
            else reply(ex, 404, "not found");
        });
        s.createContext("/game/role/report", ex -> {
            Map<String, String> f = form(ex);
            String secret = apps.get(f.get("appId"));
            if (secret == null) { reply(ex, 200, "{\"code\":401,\"message\":\"unknown app\"}"); return; }
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : new TreeMap<>(f).entrySet())
                if (!e.getKey().equals("sign") && !e.getKey().equals("signType")) sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            if (!SdkServer.md5(SdkServer.utf8(sb + secret)).equals(f.get("sign"))) { reply(ex, 200, "{\"code\":402,\"message\":\"sign error\"}"); return; }
            roles.add(f);
            reply(ex, 200, "{\"code\":200,\"message\":\"ok\"}");
        });
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        return SdkServer.form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, String body) throws IOException { reply(ex, code, body.getBytes(StandardCharsets.UTF_8)); }

    private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}
