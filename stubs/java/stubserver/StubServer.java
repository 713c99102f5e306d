// Stand-in for the app's backend (the missing appapi server): one small HTTP server on loopback, built on the JDK's
// com.sun.net.httpserver. The app calls API_URL?service=Name.method&...; each service answers from the in-memory State
// and the request, wrapped in {"ret":200,"msg":"","data":{"code":"0","msg":"","info":...}}. Not part of the app.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** One backend service: returns the reply's data.info (a String, Number, Map, List or bean), or throws Fail. */
    public interface Service {
        Object handle(Request request);
    }

    /** A refusal: data.code and data.msg of the reply ("700" = token expired). */
    public static class Fail extends RuntimeException {
        public final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A reply whose entries stand in data itself, beside code and msg (as Upload.uploadBase64 answers data.url). */
    public static class Data extends LinkedHashMap<String, Object> {
        public Data(String key, Object value) {
            put(key, value);
        }
    }

    /** The parameters of one call (query string and form body together). */
    public class Request {
        public final Map<String, String> params;

        Request(Map<String, String> params) {
            this.params = params;
        }

        public String get(String key) {
            return params.get(key);
        }

        public String get(String key, String orElse) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? orElse : v;
        }

        public int getInt(String key, int orElse) {
            try {
                return Integer.parseInt(params.get(key));
            } catch (RuntimeException e) {
                return orElse;
            }
        }

        /** The user that the call names by "uid" and proves by "token"; a missing or wrong token fails with code 700. */
        public State.User user() {
            return user("uid");
        }

        public State.User user(String uidKey) {
            State.User u = state.user(getInt(uidKey, -1));
            String token = params.get("token");
            if (u == null || token == null || !token.equals(u.token)) {
                throw new Fail("700", "登录过期");
            }
            return u;
        }
    }

    public final State state;
    private final Map<String, Service> services = new HashMap<>();
    private final HttpServer http;

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.state = new State("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        http.createContext("/", this::serve);
        // Calls are answered side by side (the state is locked per call), so a burst of picture
        // requests does not hold up the services.
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "StubServer");
            t.setDaemon(true);
            return t;
        }));
        AccountServices.register(this);
        HomeServices.register(this);
        LiveServices.register(this);
        PersonalServices.register(this);
        ProfileServices.register(this);
        MomentServices.register(this);
        ChatServices.register(this);
        WalletServices.register(this);
        SettingServices.register(this);
    }

    /** Starts a server on loopback; port 0 takes a free one. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public void on(String name, Service service) {
        services.put(name.toLowerCase(Locale.ROOT), service);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base address for the app's dipper.api setting, e.g. http://127.0.0.1:8080/. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        LiveServices.stopRelay(this);
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        byte[] body;
        String type;
        if (exchange.getRequestURI().getPath().startsWith("/img/")) {
            body = Images.placeholder(exchange.getRequestURI().getPath());
            type = "image/png";
        } else {
            body = answer(params).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The JSON reply to one call. */
    public String answer(Map<String, String> params) {
        Map<String, Object> data = new LinkedHashMap<>();
        String name = params.get("service");
        Service service = name == null ? null : services.get(name.toLowerCase(Locale.ROOT));
        if (service == null) {
            data.put("code", "1");
            data.put("msg", "unknown service " + name);
            data.put("info", "");
        } else {
            try {
                Object info;
                synchronized (state) {
                    info = service.handle(new Request(params));
                }
                data.put("code", "0");
                data.put("msg", "");
                if (info instanceof Data) {
                    data.putAll((Data) info);
                    info = "";
                }
                data.put("info", info == null ? "" : info);
            } catch (Fail fail) {
                data.put("code", fail.code);
                data.put("msg", fail.getMessage());
                data.put("info", "");
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("ret", 200);
        reply.put("msg", "");
        reply.put("data", data);
        return new Gson().toJson(reply);
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** From the command line: java stubserver.StubServer [port] (default 8080). */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Dipper stub server on " + server.baseUrl());
    }
}
