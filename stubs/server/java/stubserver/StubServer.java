/*
 * Each request goes through handle: read turns the query plus a JSON, form or multipart body into
 * one Req parameter map and its file parts. Then, holding the server's own lock, api/ and page/
 * paths get a session from the JSESSIONID cookie or a new one, and dispatch picks a route from the
 * map filled in the constructor. Routes registered by user answer error 105 when the session has
 * no user, and the result is written out as JSON. Paths outside api/ go to pages.serve, and a null
 * reply becomes a 404 page. The static test accessors read current and lock on that same instance,
 * so they never see a request half-applied, and their results are copies.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Replacement of the app's backend, for running and testing the app on this machine (the real
 * backend can't be had). Plain JDK HttpServer on the loopback address, JSON by Gson, all state in
 * memory; it starts with no users.
 * <p>
 * Routes are the paths of the app's ApiUrls with the base stripped: "api/..." answer JSON,
 * "page/..." small HTML pages, "download/app-&lt;code&gt;.apk" the update package.
 * Start it alone with {@code java stubserver.StubServer [port]} (default 8090), or in a test's
 * JVM with {@link #start(int)} / {@link #stop()}.
 */
public class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String NOT_LOGGED_IN = "未登录或登录已过期";

    /** The server last started; the accessors read it, also after stop(). */
    private static StubServer current;

    // 版本信息 (static: tests set it before or after start)
    static int latestVersionCode = 1;
    static String latestVersionName = "1.0";
    static boolean forcedUpdate;
    static List<String> updateNotes = Collections.singletonList("修复已知问题");
    static long latestReleaseTime = System.currentTimeMillis();

    final Accounts accounts = new Accounts();
    final Funds funds = Funds.load();
    final Pages pages = new Pages(this);
    final List<Map<String, String>> feedbacks = new ArrayList<>();
    final List<Upload> uploads = new ArrayList<>();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;

    /** One uploaded file, as the feedback upload received it. */
    public static class Upload {
        public final String name;
        public final int size;
        public final String contentType;
        public final String url;
        final byte[] data;

        Upload(String name, String contentType, byte[] data, String url) {
            this.name = name;
            this.size = data.length;
            this.contentType = contentType;
            this.data = data;
            this.url = url;
        }
    }

    // ---------------------------------------------------------------- start / stop / test API

    public static void main(String[] args) {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("stub server listening on http://localhost:" + port + "/ (loopback "
                + InetAddress.getLoopbackAddress().getHostAddress() + ")");
    }

    /** Starts a fresh server (no users) on the loopback address; port 0 = a free port. */
    public static synchronized int start(int port) {
        stop();
        StubServer server = new StubServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        server.http.createContext("/", server::handle);
        server.http.start();
        current = server;
        return port();
    }

    public static synchronized void stop() {
        if (current != null && current.http != null) {
            current.http.stop(0);
            current.http = null;
        }
    }

    public static synchronized int port() {
        return current == null || current.http == null ? -1 : current.http.getAddress().getPort();
    }

    /** The base address the app should use (its "xunleijr.api.base"). */
    public static String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    /** The last SMS code issued to this phone (any purpose), or null. */
    public static String lastSmsCode(String phone) {
        StubServer s = current;
        if (s == null) return null;
        synchronized (s) {
            return s.accounts.lastCodes.get(phone);
        }
    }

    /** The feedback received so far (all fields as posted, plus "user" = phone when logged in). */
    public static List<Map<String, String>> feedbacks() {
        StubServer s = current;
        if (s == null) return Collections.emptyList();
        synchronized (s) {
            return new ArrayList<>(s.feedbacks);
        }
    }

    /** The files received by the image upload so far. */
    public static List<Upload> uploads() {
        StubServer s = current;
        if (s == null) return Collections.emptyList();
        synchronized (s) {
            return new ArrayList<>(s.uploads);
        }
    }

    /** The newest version the update check knows (the app's own is versionCode 1, "1.0"). */
    public static synchronized void setLatestVersion(int versionCode, String versionName, boolean forced, String... notes) {
        latestVersionCode = versionCode;
        latestVersionName = versionName;
        forcedUpdate = forced;
        updateNotes = notes.length > 0 ? Arrays.asList(notes) : Collections.singletonList("修复已知问题");
        latestReleaseTime = System.currentTimeMillis();
    }

    /** Freezes (login answers loginStatus 3) or thaws a registered user. */
    public static void setFrozen(String phone, boolean frozen) {
        changeUser(phone, user -> user.frozen = frozen);
    }

    /** Makes a registered user one that signed in on the third-party web page (no login phone), or not. */
    public static void setWebSignIn(String phone, boolean webSignIn) {
        changeUser(phone, user -> user.webSignIn = webSignIn);
    }

    private static void changeUser(String phone, Consumer<Accounts.User> change) {
        StubServer s = current;
        if (s == null) return;
        synchronized (s) {
            Accounts.User user = s.accounts.users.get(phone);
            if (user != null) change.accept(user);
        }
    }

    // ---------------------------------------------------------------- routes

    interface Api {
        Object handle(Req r);
    }

    private static class Route {
        final boolean needsUser;
        final Api api;

        Route(boolean needsUser, Api api) {
            this.needsUser = needsUser;
            this.api = api;
        }
    }

    private void pub(String path, Api api) {
        routes.put(path, new Route(false, api));
    }

    private void user(String path, Api api) {
        routes.put(path, new Route(true, api));
    }

    StubServer() {
        Accounts a = accounts;
        Funds f = funds;
        // 账户
        pub("api/logout", a::logout);
        pub("api/login/password", a::passwordLogin);
        pub("api/login/code", a::codeLogin);
        pub("api/sms/code", a::smsCode);
        pub("api/register/sms", a::registerSms);
        pub("api/register/verify", a::registerVerify);
        pub("api/register", a::register);
        pub("api/password/reset/sms", a::resetSms);
        pub("api/password/reset", a::resetPassword);
        user("api/password/change", a::changePassword);
        user("api/bind/sms", a::bindSms);
        user("api/bind/verify", a::bindVerify);
        user("api/bind/submit", a::bindSubmit);
        user("api/fund-password/change", a::changeFundPassword);
        user("api/card/unbind", a::unbindCard);
        user("api/user/detail", a::userDetail);
        // 基金
        pub("api/funds/list", f::list);
        pub("api/funds/choice", f::choice);
        pub("api/funds/topic", f::topic);
        // 资产
        user("api/assets/total", f::assets);
        user("api/assets/profit", f::profitOrLoss);
        user("api/assets/holdon", f::holdOn);
        user("api/assets/records", f::records);
        user("api/codes/list", a::codes);
        user("api/codes/mark", a::markCode);
        // 消息
        user("api/message/list", a::messages);
        pub("api/message/bulletin", a::bulletins);
        user("api/message/read", a::markRead);
        user("api/message/switch", r -> a.switches(r, r.user().messageSwitches, Accounts.MESSAGE_SWITCHES));
        user("api/message/switch/update", r -> a.updateSwitches(r, r.user().messageSwitches));
        user("api/push/switch", r -> a.switches(r, r.user().pushSwitches, Accounts.PUSH_SWITCHES));
        user("api/push/switch/update", r -> a.updateSwitches(r, r.user().pushSwitches));
        // 更多
        pub("api/update", this::updateInfo);
        pub("api/feedback/upload", this::upload);
        pub("api/feedback", this::feedback);
        pub("api/share", f::share);
    }

    static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", 1);
        m.put("errorCode", 0);
        m.put("errorMsg", "");
        return m;
    }

    static Map<String, Object> fail(int errorCode, String errorMsg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", 0);
        m.put("errorCode", errorCode);
        m.put("errorMsg", errorMsg);
        return m;
    }

    /** 1-based page of a list; past the end an empty list. */
    static <T> List<T> page(List<T> all, Req r, int defaultSize) {
        int index = Math.max(1, r.i("pageIndex", 1));
        int size = Math.max(1, r.i("pageSize", defaultSize));
        long from = (long) (index - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    // ---------------------------------------------------------------- 更多: update, feedback, upload

    private Object updateInfo(Req r) {
        int current = r.i("appVersion", 0);
        byte[] apk = pages.apk(latestVersionCode);
        Map<String, Object> m = ok();
        m.put("needUpgrade", latestVersionCode > current ? (forcedUpdate ? 2 : 1) : 0);
        m.put("latestVersion", latestVersionName);
        m.put("latestReleaseTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(latestReleaseTime)));
        m.put("updateInfoList", updateNotes);
        m.put("MD5", Pages.md5(apk));
        m.put("latestInstallPack", r.base + "download/app-" + latestVersionCode + ".apk");
        m.put("latestPackSize", String.format("%.1fKB", apk.length / 1024.0));
        return m;
    }

    private Object feedback(Req r) {
        if (r.p("content").trim().isEmpty()) return fail(100, "反馈内容不能为空");
        Map<String, String> entry = new LinkedHashMap<>(r.params);
        if (r.user() != null) entry.put("user", r.user().phone);
        feedbacks.add(entry);
        System.out.println("[stub server] feedback: " + entry);
        return ok();
    }

    /** Multipart image upload: answers a JSON array of {"url": ...}, one per file part. */
    private Object upload(Req r) {
        List<Map<String, String>> answer = new ArrayList<>();
        for (Part part : r.files) {
            String url = r.base + "files/" + (uploads.size() + 1) + "/" + enc(part.fileName);
            uploads.add(new Upload(part.fileName, part.contentType, part.data, url));
            Map<String, String> m = new LinkedHashMap<>();
            m.put("url", url);
            answer.add(m);
        }
        return answer;
    }

    Upload uploadByPath(String path) {
        for (Upload u : uploads) {
            if (u.url.endsWith("/" + path)) return u;
        }
        return null;
    }

    // ---------------------------------------------------------------- transport

    /** A parsed request: path without the leading "/", parameters of query + body, file parts, session. */
    static class Req {
        String method;
        String path;
        String query;
        String base;
        final Map<String, String> params = new LinkedHashMap<>();
        final List<Part> files = new ArrayList<>();
        Accounts.Session session;
        boolean newSession;

        /** A parameter as sent, "" when absent. */
        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(p(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        Accounts.User user() {
            return session == null ? null : session.user;
        }
    }

    static class Part {
        String name;
        String fileName;
        String contentType;
        byte[] data;
    }

    /** An answer: status, content type and bytes. */
    static class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(Object o) {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        Req r = null;
        try {
            r = read(ex);
            synchronized (this) {
                if (r.path.startsWith("api/") || r.path.startsWith("page/")) attachSession(r, ex);
                reply = dispatch(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(fail(100, "服务器内部错误"));
        }
        if (reply == null) {
            reply = new Reply(404, "text/html; charset=utf-8", Pages.html("404", "<p>没有这个页面</p>").getBytes(StandardCharsets.UTF_8));
        }
        if (r != null && r.newSession) {
            ex.getResponseHeaders().set("Set-Cookie", "JSESSIONID=" + r.session.token + "; Path=/");
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
        ex.close();
    }

    private Reply dispatch(Req r) {
        if (!r.path.startsWith("api/")) return pages.serve(r);
        Route route = routes.get(r.path);
        if (route == null) return Reply.json(fail(100, "没有这个接口: " + r.path));
        if (route.needsUser && r.user() == null) return Reply.json(fail(105, NOT_LOGGED_IN));
        return Reply.json(route.api.handle(r));
    }

    /** The session of the JSESSIONID cookie, or a new one (answered with one Set-Cookie). */
    private void attachSession(Req r, HttpExchange ex) {
        String token = null;
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", Collections.<String>emptyList())) {
            for (String c : header.split(";")) {
                c = c.trim();
                if (c.startsWith("JSESSIONID=")) token = c.substring("JSESSIONID=".length());
            }
        }
        r.session = token == null ? null : accounts.sessions.get(token);
        if (r.session == null) {
            r.session = accounts.newSession();
            r.newSession = true;
        }
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
        r.query = ex.getRequestURI().getRawQuery();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : "localhost:" + ex.getLocalAddress().getPort()) + "/";
        parseForm(r.query, r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String lower = type.toLowerCase();
        if (lower.startsWith("multipart/form-data")) {
            parseMultipart(body, type, r);
        } else if (lower.startsWith("application/json") && body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                JsonObject o = json.getAsJsonObject();
                for (String key : o.keySet()) {
                    JsonElement v = o.get(key);
                    r.params.put(key, v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(dec(key), dec(value));
        }
    }

    private static void parseMultipart(byte[] body, String contentType, Req r) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // 结束
            start += 2; // CRLF
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0 || next < 0) break;
            Part part = new Part();
            for (String line : new String(body, start, headersEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String l = line.toLowerCase();
                if (l.startsWith("content-disposition:")) {
                    part.name = headerParam(line, "name");
                    part.fileName = headerParam(line, "filename");
                } else if (l.startsWith("content-type:")) {
                    part.contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            part.data = Arrays.copyOfRange(body, headersEnd + 4, next);
            if (part.fileName != null) {
                r.files.add(part);
            } else if (part.name != null) {
                r.params.put(part.name, new String(part.data, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String headerParam(String line, String name) {
        for (String p : line.split(";")) {
            p = p.trim();
            if (p.startsWith(name + "=")) return p.substring(name.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (Exception e) {
            return s;
        }
    }
}
