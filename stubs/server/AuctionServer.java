// Stand-in auction server (replaces the app's backend, which is not part of this project).
// HTTP on 127.0.0.1:<port>: POST /<action> with form parameters answers {"code","message","obj","list"};
// GET /img/<path> a placeholder PNG; GET /page/<file> a small HTML page; GET [/download]/<name>.apk a
// small stand-in file for the update download. WebSocket pushes on <port>+1.
// Run: java -cp <class path> server.AuctionServer [port]   (default 8686; prints the URL and SMS codes)
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Handles every form action from seed data held in memory, taking one lock on the store around
 * each action, each WebSocket open and each one-second clock tick, so requests run one at a time
 * and nothing is kept once the process stops.
 */
public final class AuctionServer {

    /** The result codes the app knows (enums.ResultCode), with the text it shows. */
    enum Code {
        Success(0, "成功"), Fail(1, "操作失败"), TokenExpired(2, "登录已过期，请重新登录"),
        UserNotExist(3, "用户不存在"), PasswordError(4, "密码错误"), VerifyCodeError(5, "验证码错误"),
        PayPWDError(6, "支付密码错误"), BalanceNotEnough(7, "余额不足"), RepeatRemindCode(8, "已设置过提醒"),
        WithdrawalFactorageMismatch(9, "提现手续费已变化"), UserExist(10, "该手机号已注册"), ParamError(11, "参数错误"),
        AuctionFinished(12, "拍卖已结束");

        final int code;
        final String reason;

        Code(int code, String reason) {
            this.code = code;
            this.reason = reason;
        }
    }

    /** Thrown by an action to answer with a code other than Success. */
    static final class Fail extends RuntimeException {
        final Code code;

        Fail(Code code) {
            super(code.reason, null, false, false);
            this.code = code;
        }
    }

    /** One request: its parameters and the store. */
    static final class Call {
        final Map<String, String> params;
        final Store store;
        final long now = System.currentTimeMillis();

        Call(Map<String, String> params, Store store) {
            this.params = params;
            this.store = store;
        }

        String str(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        String need(String key) {
            String v = str(key);
            if (v.isEmpty()) throw new Fail(Code.ParamError);
            return v;
        }

        long num(String key) {
            try {
                return Long.parseLong(need(key));
            } catch (NumberFormatException e) {
                throw new Fail(Code.ParamError);
            }
        }

        BigDecimal money(String key) {
            try {
                return new BigDecimal(need(key));
            } catch (NumberFormatException e) {
                throw new Fail(Code.ParamError);
            }
        }

        /** The user of the token, or null when there is none or it is no longer valid. */
        Store.User userOrNull() {
            return store.userByToken(str("token"));
        }

        Store.User user() {
            Store.User u = userOrNull();
            if (u == null) throw new Fail(Code.TokenExpired);
            return u;
        }
    }

    /** An action answers a List (sent as "list") or any other value (sent as "obj"). */
    interface Action {
        Object handle(Call call);
    }

    private final HttpServer http;
    private final Pusher pusher;
    private final Store store;
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, Action> actions = new HashMap<>();
    private final int port;

    private AuctionServer(int port) throws IOException {
        this.port = port;
        try (InputStream in = AuctionServer.class.getResourceAsStream("/server/seed.json")) {
            if (in == null) throw new IOException("server/seed.json is not on the class path");
            store = new Store(JSON.parseObject(readAll(in), JSONObject.class), System.currentTimeMillis());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pusher = new Pusher(port + 1, store);
        store.pusher = pusher;
        pusher.start();
        try {
            pusher.ready.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (pusher.startError != null || pusher.ready.getCount() > 0) {
            http.stop(0);
            throw new IOException("WebSocket port " + (port + 1) + " unavailable", pusher.startError);
        }
        new Actions(store, this).register(actions);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        clock.scheduleWithFixedDelay(() -> {
            synchronized (store) {
                store.tick(System.currentTimeMillis());
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    /** Starts the server on httpPort (0 = a free port whose next port is free too for the WebSocket). */
    public static AuctionServer start(int httpPort) {
        for (int attempt = 0; ; attempt++) {
            try {
                return new AuctionServer(httpPort == 0 ? freePort() : httpPort);
            } catch (IOException e) {
                if (httpPort != 0 || attempt == 9) throw new UncheckedIOException(e);
            }
        }
    }

    private static int freePort() throws IOException {
        try (ServerSocket a = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            try (ServerSocket b = new ServerSocket(a.getLocalPort() + 1, 50, InetAddress.getLoopbackAddress())) {
                return a.getLocalPort();
            }
        }
    }

    public String baseUrl() {
        return "http://localhost:" + port;
    }

    public void stop() {
        clock.shutdownNow();
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
        try {
            pusher.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) {
        AuctionServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
        System.out.println("[server] stand-in auction server at " + server.baseUrl()
                + " (WebSocket ws://localhost:" + (server.port + 1) + "/ws)");
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("img/")) {
                reply(ex, 200, "image/png", png(path));
            } else if (path.endsWith(".apk")) {
                reply(ex, 200, "application/vnd.android.package-archive", ("stand-in for " + path).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("page/")) {
                String title = store.config.getJSONObject("pages").getString(path.substring(5));
                if (title == null) {
                    reply(ex, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
                } else {
                    reply(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                            + "</title></head><body><h1>" + title + "</h1><p>" + title + "（示例页面）</p></body></html>").getBytes(StandardCharsets.UTF_8));
                }
            } else {
                Action action = actions.get(path);
                if (action == null) {
                    reply(ex, 404, "text/plain", ("unknown action " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Map<String, String> params = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), params);
                parseForm(readAll(ex.getRequestBody()), params);
                JSONObject answer = new JSONObject(true);
                synchronized (store) {
                    Code code = Code.Success;
                    Object result = null;
                    try {
                        result = action.handle(new Call(params, store));
                    } catch (Fail f) {
                        code = f.code;
                    }
                    answer.put("code", code.code);
                    answer.put("message", code.reason);
                    answer.put(result instanceof List ? "list" : "obj", result);
                }
                reply(ex, 200, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            try {
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A solid-colour PNG, its colour taken from the path; "…/m" (medium) is half the size. */
    static byte[] png(String path) throws IOException {
        int size = path.endsWith("/m") ? 120 : 240, rgb = path.hashCode() & 0x7f7f7f | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < size; y++) {
                z.write(0); // no filter
                for (int x = 0; x < size; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(ihdr);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB
        chunk(d, "IHDR", ihdr.toByteArray());
        chunk(d, "IDAT", raw.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
