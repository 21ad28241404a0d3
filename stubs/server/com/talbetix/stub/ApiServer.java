/*
 * Maps each path to a Route and serves them through the JDK HttpServer on a free port, so url()
 * works only after start(). The constructor has each feature class register its paths, and a later
 * registration of the same path replaces the earlier one. serve holds the Store lock around both
 * the route lookup and the handler, so handlers run one at a time and can change the store
 * directly. A JSON body is parsed only when Content-Type starts with application/json. Otherwise
 * Req sees an empty body and only the query parameters, and a body value wins over a query value
 * of the same name. Whatever a handler returns is written out with Gson, and onUser wraps a route
 * in the _uid/_key check.
 */
package com.talbetix.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's API server (not reachable here): JSON over POST on 127.0.0.1, every
 * endpoint answered from the in-memory Store, with the error codes that ApiCodeUtils names.
 * Uploaded files are served back under /download/.
 */
public class ApiServer {

    public interface Route {
        Object handle(Req req);
    }

    /** A route for logged-in users only. */
    public interface UserRoute {
        Object handle(Req req, Store.Account a);
    }

    /** One request: the JSON body (or raw bytes for uploads) and the query parameters. */
    public static class Req {
        public final String path;
        public final JsonObject body;
        public final byte[] raw;
        public final Map<String, String> query;
        public final Store store;

        Req(String path, JsonObject body, byte[] raw, Map<String, String> query, Store store) {
            this.path = path;
            this.body = body;
            this.raw = raw;
            this.query = query;
            this.store = store;
        }

        public boolean has(String name) {
            return (body.has(name) && !body.get(name).isJsonNull()) || query.containsKey(name);
        }

        public String s(String name) {
            if (body.has(name) && !body.get(name).isJsonNull()) {
                JsonElement e = body.get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return query.get(name);
        }

        public int i(String name) {
            String v = s(name);
            return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
        }

        public double d(String name) {
            String v = s(name);
            return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
        }

        /** The logged-in account of this request (_uid and _key), or null. */
        public Store.Account user() {
            Store.Account a = store.accounts.get(i("_uid"));
            return a != null && a.key.equals(s("_key")) ? a : null;
        }
    }

    public final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;

    public ApiServer() {
        AccountApi.register(this);
        HomeApi.register(this);
        NewsApi.register(this);
        ChatApi.register(this);
        ContactApi.register(this);
        MomentApi.register(this);
        EnterpriceApi.register(this);
        MarketApi.register(this);
        DonateApi.register(this);
        ParkApi.register(this);
        MyApi.register(this);
    }

    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** Answers -1002 (账号不存在) unless the request carries a valid login (_uid, _key). */
    public void onUser(String path, UserRoute route) {
        on(path, req -> {
            Store.Account a = req.user();
            return a == null ? error(-1002) : route.handle(req, a);
        });
    }

    public static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        return m;
    }

    public static Map<String, Object> error(int code) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        return m;
    }

    /** The time in seconds, as the API stores and answers it. */
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public ApiServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] raw = readAll(ex.getRequestBody());
        byte[] out;
        int status = 200;
        String type = "application/json; charset=utf-8";
        synchronized (store) {
            if (path.startsWith("/download/") && store.files.containsKey(path.substring(10))) {
                out = store.files.get(path.substring(10));
                type = "application/octet-stream";
            } else {
                Route route = routes.get(path);
                if (route == null) {
                    status = 404;
                    out = gson.toJson(error(-1000)).getBytes(StandardCharsets.UTF_8);
                } else {
                    JsonObject body = new JsonObject();
                    String ct = ex.getRequestHeaders().getFirst("Content-Type");
                    if (ct != null && ct.startsWith("application/json") && raw.length > 0) {
                        try {
                            JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                            if (!e.isJsonObject()) {
                                out = gson.toJson(error(-1)).getBytes(StandardCharsets.UTF_8);
                                send(ex, status, type, out);
                                return;
                            }
                            body = e.getAsJsonObject();
                        } catch (RuntimeException notJson) {
                            out = gson.toJson(error(-1)).getBytes(StandardCharsets.UTF_8);
                            send(ex, status, type, out);
                            return;
                        }
                    }
                    Req req = new Req(path, body, raw, query(ex.getRequestURI().getRawQuery()), store);
                    try {
                        out = gson.toJson(route.handle(req)).getBytes(StandardCharsets.UTF_8);
                    } catch (RuntimeException e) {
                        // A route that throws answers 500 instead of leaving the request open.
                        status = 500;
                        out = gson.toJson(error(-1000)).getBytes(StandardCharsets.UTF_8);
                    }
                }
            }
        }
        send(ex, status, type, out);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
