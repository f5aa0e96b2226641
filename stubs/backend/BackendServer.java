/*
 * Stand-in for the app's own HTTP backend (not available): a small JDK HTTP server on 127.0.0.1
 * that serves the endpoints the jobs call, at the paths AdressApi/HttpApi build, with the JSON
 * shapes {status, message, data} that the beans parse. Its state is held in memory (Store), seeded
 * from stubs/backend/seed*.json; requests change what later requests see. The app reaches it through
 * the system property melbenex.host (see AdressApi.HOST_NAME).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import java.util.Map;

public class BackendServer {

    /** One request: the path below /app/, its query and form parameters merged, and the raw body. */
    public static class Request {
        public final String path;
        /** The HTTP method (GET, POST, PUT, ...). */
        public String method = "GET";
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public byte[] body = new byte[0];
        /** The request headers (first value of each, names in lower case). */
        public final Map<String, String> headers = new HashMap<>();
        /** Headers a handler adds to its reply (a Content-Type here replaces the default). */
        public final Map<String, String> replyHeaders = new HashMap<>();
        /** The reply's HTTP status (200 unless a handler changes it). */
        public int replyCode = 200;

        Request(String path) {
            this.path = path;
        }

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    public interface Handler {
        /** The reply: a JSON value, raw bytes, or null for 404 (nothing at that path). */
        Object handle(Request request);
    }

    private static BackendServer running;

    private final HttpServer server;
    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixRoutes = new HashMap<>();
    /** Asked first, for every request: a handler for requests that no path names (OSS objects). */
    private RequestFilter filter;

    /** Picks requests by their headers, e.g. the OSS SDK's signed requests. */
    public interface RequestFilter {
        /** The reply, or null when the request is not this filter's. */
        Object handle(Request request);
    }

    private BackendServer(Store store) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        Routes.register(this, store);
    }

    /**
     * Starts the server once per JVM on a free loopback port and points the app at it (the
     * melbenex.host, melbenex.www.host and melbenex.imgcode.host properties, read by AdressApi and
     * HttpApi when they load). Later calls return the same one.
     */
    public static synchronized BackendServer start() {
        if (running == null) {
            try {
                running = new BackendServer(Store.seeded());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            running.server.start();
            System.setProperty("melbenex.host", running.baseUrl() + "app/");
            System.setProperty("melbenex.www.host", running.baseUrl());
            System.setProperty("melbenex.imgcode.host", running.baseUrl() + "app/");
        }
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
    }

    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** A handler for every path below the prefix that has no route of its own (longest prefix wins). */
    void routePrefix(String prefix, Handler handler) {
        prefixRoutes.put(prefix, handler);
    }

    void filter(RequestFilter requestFilter) {
        filter = requestFilter;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String rawPath = exchange.getRequestURI().getRawPath();
        if (exchange.getRequestURI().getScheme() == null && exchange.getRequestURI().getRawAuthority() != null) {
            // a request path starting with "//" (the OSS SDK's) reads as an authority: keep it as path
            rawPath = "/" + exchange.getRequestURI().getRawAuthority() + rawPath;
        }
        String path = URLDecoder.decode(rawPath, "UTF-8").replaceAll("/+", "/");
        if (path.startsWith("/app/")) {
            path = path.substring("/app/".length());
        } else if (path.startsWith("/")) {
            path = path.substring(1);
        }
        Request request = new Request(path);
        request.method = exchange.getRequestMethod();
        for (Map.Entry<String, java.util.List<String>> header : exchange.getRequestHeaders().entrySet()) {
            if (!header.getValue().isEmpty()) {
                request.headers.put(header.getKey().toLowerCase(java.util.Locale.ROOT), header.getValue().get(0));
            }
        }
        parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
        request.body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(request.body, StandardCharsets.UTF_8), request.params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(request.body, type, request.params, request.files);
        } else if (type != null && type.contains("json") && request.body.length > 0) {
            try {
                JSONObject json = JSON.parseObject(new String(request.body, StandardCharsets.UTF_8));
                for (String key : json.keySet()) {
                    request.params.put(key, String.valueOf(json.get(key)));
                }
            } catch (RuntimeException ignored) {
                // not a JSON object: the handler reads the raw body
            }
        }
        Handler handler = routes.get(path);
        if (handler == null) {
            String best = null;
            for (String prefix : prefixRoutes.keySet()) {
                if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                    best = prefix;
                }
            }
            handler = best == null ? null : prefixRoutes.get(best);
        }
        int code = 200;
        byte[] out;
        String contentType = "application/json;charset=utf-8";
        Object filtered = null;
        if (filter != null) {
            synchronized (store) {
                filtered = filter.handle(request);
            }
        }
        if (filtered != null) {
            code = request.replyCode;
            out = filtered instanceof byte[] ? (byte[]) filtered : JSON.toJSONString(filtered).getBytes(StandardCharsets.UTF_8);
            contentType = "application/octet-stream";
        } else if (handler == null) {
            code = 404;
            out = ("{\"status\":0,\"message\":\"no such endpoint: " + path + "\"}").getBytes(StandardCharsets.UTF_8);
        } else {
            Object result;
            synchronized (store) {
                result = handler.handle(request);
            }
            if (result == null) {
                code = 404;
                out = ("{\"status\":0,\"message\":\"not found: " + path + "\"}").getBytes(StandardCharsets.UTF_8);
            } else if (result instanceof byte[]) {
                out = (byte[]) result;
                contentType = "application/octet-stream";
            } else {
                out = JSON.toJSONString(result).getBytes(StandardCharsets.UTF_8);
            }
        }
        if (Boolean.getBoolean("melbenex.backend.log")) {
            System.out.println("backend: " + path + " " + request.params + " -> " + code + " " + new String(out, 0, Math.min(out.length, 300), StandardCharsets.UTF_8));
        }
        if (request.replyHeaders.isEmpty()) {
            exchange.getResponseHeaders().add("Content-Type", contentType);
        } else {
            if (!request.replyHeaders.containsKey("Content-Type")) {
                request.replyHeaders.put("Content-Type", contentType);
            }
            for (Map.Entry<String, String> header : request.replyHeaders.entrySet()) {
                addExact(exchange.getResponseHeaders(), header.getKey(), header.getValue());
            }
        }
        if ("HEAD".equals(request.method)) {
            exchange.getResponseHeaders().add("Content-Length", String.valueOf(out.length));
            out = new byte[0];
        }
        exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    /**
     * Adds a reply header under exactly the given name. The JDK server writes names as
     * "Content-type"; the OSS SDK looks its reply headers up as "Content-Type" or in lower case
     * only, as a real OSS server writes them. Falls back to the normalised name.
     */
    @SuppressWarnings("unchecked")
    private static void addExact(com.sun.net.httpserver.Headers headers, String name, String value) {
        try {
            java.lang.reflect.Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
            java.lang.reflect.Field mapField = com.sun.net.httpserver.Headers.class.getDeclaredField("map");
            Map<String, java.util.List<String>> map = (Map<String, java.util.List<String>>) unsafe.getObject(headers, unsafe.objectFieldOffset(mapField));
            java.util.List<String> values = new java.util.ArrayList<>();
            values.add(value);
            map.put(name, values);
        } catch (ReflectiveOperationException | RuntimeException e) {
            headers.add(name, value);
        }
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(key, value);
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                // a malformed pair is skipped, as a lenient server would
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
