// Stand-in for the app's backend, used by tests and the start command: one request with its
// decoded path and query, and the ways to answer it.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Req {

    /** Ends a request with an HTTP status and a message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    final StandInBackend app;
    final HttpExchange ex;
    final String method;
    final List<String> seg = new ArrayList<>();
    final Map<String, String> query = new HashMap<>();
    /** One clock reading per request, so every part of an answer agrees on "now". */
    final long now = System.currentTimeMillis();
    private byte[] body;

    Req(StandInBackend app, HttpExchange ex) {
        this.app = app;
        this.ex = ex;
        this.method = ex.getRequestMethod();
        for (String p : ex.getRequestURI().getRawPath().split("/")) {
            if (!p.isEmpty()) seg.add(URLDecoder.decode(p.replace("+", "%2B"), StandardCharsets.UTF_8));
        }
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                query.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    boolean starts(String... prefix) {
        return seg.size() >= prefix.length && seg.subList(0, prefix.length).equals(Arrays.asList(prefix));
    }

    /** The path segment at index i, or null. */
    String seg(int i) {
        return i < seg.size() ? seg.get(i) : null;
    }

    void method(String... allowed) {
        if (!Arrays.asList(allowed).contains(method)) throw new Fail(405, "method " + method + " not allowed");
    }

    void size(int n) {
        if (seg.size() != n) throw new Fail(404, "unknown path");
    }

    String q(String key) {
        return query.get(key);
    }

    String need(String key) {
        String v = query.get(key);
        if (v == null || v.isEmpty()) throw new Fail(400, "missing query parameter " + key);
        return v;
    }

    static long parseLong(String s, String what) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw new Fail(400, what + " is not a number: " + s);
        }
    }

    static double parseDouble(String s, String what) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Fail(400, what + " is not a number: " + s);
        }
    }

    byte[] body() throws IOException {
        if (body == null) body = ex.getRequestBody().readAllBytes();
        return body;
    }

    /** Answers with the element after resolving its placeholders ({base}, {now...}) and dropping "_" keys. */
    void json(int code, JsonElement e) throws IOException {
        String text = Json.GSON.toJson(Json.resolve(e, app.baseUrl(), now, app.zone));
        send(code, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    void error(int code, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("status", code);
        o.addProperty("error", message);
        send(code, "application/json; charset=utf-8", Json.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    void send(int code, String type, byte[] data) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        boolean noBody = code == 204 || method.equals("HEAD");
        ex.sendResponseHeaders(code, noBody ? -1 : data.length);
        if (!noBody) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }
}
