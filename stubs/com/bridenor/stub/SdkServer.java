/*
 * Stand-in of the SDK server api.gamesdk.example for tests: a JDK HttpsServer on 127.0.0.1:443 keeping apps,
 * accounts, an SMS outbox (the last code or password sent to each mobile), sessions, orders and role reports
 * in memory. It checks each /Api/ call's appid and sign, answers the endpoints ApiClient calls and serves the
 * agreement, forgot-password, pay and update-file pages; GameCenterHttp adds the gamecenter.example paths.
 */
package com.bridenor.stub;

import com.meizu.stub.GameCenterHttp;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.*;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SdkServer implements HttpHandler {
    static final String BASE = "https://api.gamesdk.example/";
    private static SdkServer instance;
    private HttpsServer server;
    private final Map<String, String> apps = new ConcurrentHashMap<>();
    private final Map<String, String[]> versions = new ConcurrentHashMap<>(); // appid -> {name, mandatory}
    private final Map<String, String[]> accounts = new ConcurrentHashMap<>(); // name -> {pw, phone, uid}
    private final Map<String, String> codes = new ConcurrentHashMap<>(), outbox = new ConcurrentHashMap<>(),
            sessions = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    private final List<Map<String, String>> roles = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger seq = new AtomicInteger(10000);
    private final Random rnd = new SecureRandom();

    public static synchronized SdkServer start() {
        if (instance == null) instance = new SdkServer();
        if (instance.server == null) {
            try {
                char[] pw = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
                KeyStore ks = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
                    ks.load(in, pw);
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, pw);
                SSLContext ctx = SSLContext.getInstance("TLS");
                ctx.init(kmf.getKeyManagers(), null, null);
                HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
                s.setHttpsConfigurator(new HttpsConfigurator(ctx));
                for (String p : new String[] {"/Api/", "/agreement", "/forget", "/pay/", "/update/"}) s.createContext(p, instance);
                GameCenterHttp.register(s);
                s.setExecutor(Executors.newCachedThreadPool());
                s.start();
                instance.server = s;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** Closes the port; the state stays for the next start(). */
    public static synchronized void stop() {
        if (instance != null && instance.server != null) {
            instance.server.stop(0);
            instance.server = null;
        }
    }

    public void addApp(int appid, String appKey) { apps.put(appid + "", appKey); }

    public void setLatestVersion(int appid, String versionName, boolean mandatory) {
        versions.put(appid + "", new String[] {versionName, mandatory + ""});
    }

    public String lastSms(String mobile) { return outbox.get(mobile); }

    public List<Map<String, String>> roleReports() { synchronized (roles) { return new ArrayList<>(roles); } }

    public String addAccount(String name, String pw) {
        String uid = seq.incrementAndGet() + "";
        accounts.put(name, new String[] {pw, "", uid});
        return uid;
    }

    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int code = 200;
        String type = "text/html; charset=utf-8";
        byte[] out;
        try {
            if (path.startsWith("/Api/")) {
                out = utf8(api(path.substring(5), form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))));
                type = "application/json; charset=utf-8";
            } else if (path.equals("/agreement")) {
                out = utf8(page("用户协议", "<p>注册或登录即表示您同意本协议。</p>"));
            } else if (path.equals("/forget")) {
                out = utf8(page("忘记密码", "<script>function reset(){AndroidWebView.openForgetPassword();}</script>"
                        + "<button onclick=\"reset()\">通过手机验证码找回</button>"));
            } else if (path.startsWith("/pay/") && orders.containsKey(path.substring(5))) {
                Map<String, String> o = orders.get(path.substring(5));
                out = utf8(page("支付", "<p>订单号：" + path.substring(5) + "<p>商品：" + o.get("subject")
                        + "<p>金额：" + o.get("amount") + " 元<p><button>确认支付</button>"));
            } else if (path.startsWith("/update/") && path.endsWith(".apk") && isLatest(path.substring(8, path.length() - 4))) {
                out = apk(path.substring(8, path.length() - 4));
                type = "application/vnd.android.package-archive";
            } else {
                code = 404;
                out = utf8("页面不存在");
            }
        } catch (RuntimeException e) {
            code = 500;
            out = utf8(String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private String api(String ep, Map<String, String> p) {
        String sign = p.remove("sign"), appid = p.get("appid"), key = appid == null ? null : apps.get(appid);
        if (key == null) return fail("应用不存在");
        if (!signed(p, key, sign)) return fail("签名错误");
        String sess = p.get("sessid"), user = sess == null ? null : sessions.get(sess), mobile = p.get("mobile");
        switch (ep) {
        case "Common/FusionInit":
            return json("success", true, "message", "初始化成功", "forgetPasswordUrl", BASE + "forget", "agreementUrl",
                    BASE + "agreement", "gameName", "游戏" + appid, "appName", "应用" + appid, "qq", "800" + appid, "phone", "400-800-" + appid);
        case "Common/SdkUpdate": {
            String[] v = versions.get(appid);
            boolean up = v != null && !v[0].equals(p.get("ver"));
            String name = up ? appid + "-" + v[0] : "";
            return json("success", true, "message", up ? "发现新版本" : "已是最新版本", "mandatory", up && Boolean.parseBoolean(v[1]),
                    "versionName", up ? v[0] : p.get("ver"), "apkUrl", up ? BASE + "update/" + name + ".apk" : "",
                    "updateContent", up ? "新版本 " + v[0] + " 已发布" : "", "publishTime",
                    java.time.LocalDate.now() + "", "md5", up ? md5(apk(name)) : "");
        }
        case "Common/RequestSMS": {
            if (mobile == null || mobile.isEmpty()) return fail("请输入手机号");
            String c = String.format("%06d", rnd.nextInt(1000000));
            codes.put(mobile + "#" + p.get("type"), c);
            outbox.put(mobile, c);
            return json("success", true, "message", "验证码已发送");
        }
        case "Common/Register": {
            String name = p.get("uname"), pw = p.get("password"), vc = p.get("verifycode"), phone = "";
            if ("1".equals(p.get("visitor"))) {
                do name = "yk" + (100000 + rnd.nextInt(900000)); while (accounts.containsKey(name));
                pw = gen();
            } else if (name == null || name.isEmpty() || pw == null || pw.isEmpty()) {
                return fail("账号或密码不能为空");
            } else if (vc != null && !vc.isEmpty()) {
                if (!vc.equals(codes.get(name + "#1"))) return fail("验证码错误");
                codes.remove(name + "#1");
                phone = name;
            }
            if (accounts.putIfAbsent(name, new String[] {pw, phone, seq.incrementAndGet() + ""}) != null) return fail("账号已存在");
            return login(name, "1".equals(p.get("visitor")) ? pw : "");
        }
        case "Common/Login": {
            String[] a = accounts.get(String.valueOf(p.get("uname")));
            if (a == null) return fail("账号不存在");
            return a[0].equals(p.get("password")) ? login(p.get("uname"), "") : fail("密码错误");
        }
        case "Common/FusionLogin":
            return user == null ? fail("登录已失效，请重新登录") : login(user, "");
        case "Common/ResetPwd": {
            if (mobile == null || !String.valueOf(p.get("verifycode")).equals(codes.get(mobile + "#3"))) return fail("验证码错误");
            for (String[] a : accounts.values()) {
                if (mobile.equals(a[1])) {
                    codes.remove(mobile + "#3");
                    a[0] = gen();
                    outbox.put(mobile, a[0]);
                    return json("success", true, "message", "新密码已通过短信发送至" + mobile);
                }
            }
            return fail("该手机号未绑定账号");
        }
        case "Member/Loginout":
            return sess != null && sessions.remove(sess) != null ? json("success", true, "message", "注销成功") : fail("未登录");
        case "Rolemember/Roleinfo":
            roles.add(new TreeMap<>(p));
            return json("success", true, "message", "上报成功");
        case "Member/FusionPay": {
            if (user == null) return fail("请先登录");
            double amount;
            try { amount = Double.parseDouble(p.get("amount")); } catch (RuntimeException e) { amount = 0; }
            if (!(amount > 0)) return fail("支付金额错误");
            String id = "P" + System.currentTimeMillis() + seq.incrementAndGet();
            Map<String, String> o = new TreeMap<>(p);
            o.put("uname", user);
            orders.put(id, o);
            return json("success", true, "message", "下单成功", "url", BASE + "pay/" + id);
        }
        default:
            return fail("接口不存在");
        }
    }

    /** Sign = md5(values in key order + key); a key without '=' is "null", and since httpclient sends a null
     *  value as "key=", an empty value may stand for "" or "null". */
    private static boolean signed(Map<String, String> p, String key, String sign) {
        List<String> empty = new ArrayList<>();
        p.forEach((k, v) -> { if ("".equals(v)) empty.add(k); });
        for (int mask = 0; mask < 1 << empty.size(); mask++) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) {
                int i = empty.indexOf(e.getKey());
                sb.append(i >= 0 && (mask >> i & 1) == 1 ? "null" : e.getValue());
            }
            if (md5(utf8(sb.append(key).toString())).equals(sign)) return true;
        }
        return false;
    }

    private String login(String name, String extra) {
        String[] a = accounts.get(name);
        String sess = md5(utf8(name + System.nanoTime() + rnd.nextLong()));
        sessions.put(sess, name);
        return json("success", true, "message", name, "uid", a[2], "sessionId", sess, "phone", a[1],
                "token", md5(utf8(sess + a[2])), "extra", extra);
    }

    private boolean isLatest(String name) {
        int i = name.indexOf('-');
        String[] v = i < 0 ? null : versions.get(name.substring(0, i));
        return v != null && v[0].equals(name.substring(i + 1));
    }

    private String gen() { return Integer.toString(60466176 + rnd.nextInt(Integer.MAX_VALUE - 60466176), 36); }

    private static byte[] apk(String name) { return utf8("PK\u0003\u0004 stand-in apk " + name); }

    public static Map<String, String> form(String body) {
        Map<String, String> m = new TreeMap<>();
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) m.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? null : dec(kv.substring(i + 1)));
        }
        return m;
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static String fail(String msg) { return json("success", false, "message", msg); }

    private static String json(Object... kv) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            sb.append(i == 0 ? "" : ",").append(q(kv[i])).append(':').append(v instanceof Boolean ? v : q(v));
        }
        return sb.append('}').toString();
    }

    private static String q(Object o) { return "\"" + String.valueOf(o).replace("\\", "\\\\").replace("\"", "\\\"") + "\""; }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    public static byte[] utf8(String s) { return s.getBytes(StandardCharsets.UTF_8); }

    public static String md5(byte[] b) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(b)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
