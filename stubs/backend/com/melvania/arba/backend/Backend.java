package com.melvania.arba.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's REST backend (shared/notes/backend.md), which can't be had: the JDK's HTTP
 * server on a free port of 127.0.0.1, data kept in memory. Every route stores what the app sends and
 * answers from what it holds. Point the app at {@link #url()} through the system property
 * "arba.api.url".
 */
public class Backend {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    final Map<String, Table> tables = new HashMap<>();
    /** device_token -> user id */
    final Map<String, Integer> sessions = new HashMap<>();
    /** Uploaded files, served back under /files/. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;

    public static Backend start() throws IOException {
        Backend b = new Backend();
        Catalogs.register(b);
        Accounts.register(b);
        Garage.register(b);
        Timeline.register(b);
        Reports.register(b);
        Backup.register(b);
        Moderation.register(b);
        Social.register(b);
        Posts.register(b);
        Companies.register(b);
        Dsb.register(b);
        Channels.register(b);
        b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        b.server.createContext("/", b::serve);
        b.server.setExecutor(Executors.newCachedThreadPool());
        b.server.start();
        return b;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    // ---- routing

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.parts = path.split("/");
            this.handler = handler;
        }
    }

    /** A literal route must be declared before a {param} route it overlaps. */
    void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    /** An HTTP error answer: status and JSON body. */
    static class Fail extends RuntimeException {
        final int code;
        final Object body;

        Fail(int code, Object body) {
            super(String.valueOf(body));
            this.code = code;
            this.body = body;
        }

        /** {"error": message}, the shape ArbaCallback shows. */
        static Fail of(int code, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("error", message);
            return new Fail(code, o);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        Object out;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] data = files.get(path.substring(7));
                ex.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
                if (data != null) ex.getResponseBody().write(data);
                ex.close();
                return;
            }
            Req r = new Req(this, ex);
            out = dispatch(r, path.replaceFirst("^/api/", ""));
        } catch (Fail f) {
            code = f.code;
            out = f.body;
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = Fail.of(500, String.valueOf(e)).body;
        }
        // A handler's bytes go out as a file; anything else as JSON.
        byte[] body = out instanceof byte[] ? (byte[]) out : GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "text/csv" : "application/json; charset=utf-8");
        // A file answer is named after the route's last part ("export.csv"), the name the app saves it under.
        String[] route = ex.getRequestURI().getPath().split("/");
        if (out instanceof byte[]) ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=" + route[route.length - 1] + ".csv");
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private Object dispatch(Req r, String path) throws Exception {
        String[] parts = path.split("/");
        for (Route route : routes) {
            if (!route.method.equals(r.method) || route.parts.length != parts.length) continue;
            Map<String, String> vars = new HashMap<>();
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                if (route.parts[i].startsWith("{")) vars.put(route.parts[i], URLDecoder.decode(parts[i], "UTF-8"));
                else match = route.parts[i].equals(parts[i]);
            }
            if (match) {
                r.vars = vars;
                synchronized (this) {
                    return route.handler.handle(r);
                }
            }
        }
        throw Fail.of(404, "Not found: " + r.method + " " + path);
    }

    // ---- requests

    /** One request: path variables, and the query, form, multipart and JSON keys merged. */
    static class Req {
        final Backend b;
        final String method;
        final Map<String, String> p = new LinkedHashMap<>();
        /** Every value of each query and form key, for repeated keys such as cars[]. */
        final Map<String, List<String>> all = new HashMap<>();
        /** Uploaded file parts by name. */
        final Map<String, byte[]> uploads = new HashMap<>();
        final HttpExchange ex;
        Map<String, String> vars;
        JsonObject json;

        Req(Backend b, HttpExchange ex) throws IOException {
            this.b = b;
            this.ex = ex;
            readPairs(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) readParts(body, type.substring(type.indexOf("boundary=") + 9));
            else if (type.startsWith("application/json")) {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                json.entrySet().forEach(e -> {
                    if (e.getValue().isJsonPrimitive()) p.put(e.getKey(), e.getValue().getAsString());
                });
            } else readPairs(new String(body, StandardCharsets.UTF_8));
            String override = p.remove("_method");
            method = override != null ? override.toUpperCase() : ex.getRequestMethod();
        }

        private void readPairs(String raw) throws IOException {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) continue;
                String key = URLDecoder.decode(pair.substring(0, eq), "UTF-8"), value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                p.put(key, value);
                all.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }

        private void readParts(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            Pattern name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");
            for (String part : text.split("--" + Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                Matcher m = name.matcher(part.substring(0, split));
                if (!m.find()) continue;
                byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (m.group(3) != null) {
                    String file = UUID.randomUUID() + "_" + m.group(3);
                    b.files.put(file, content);
                    uploads.put(m.group(1), content);
                    p.put(m.group(1), "http://127.0.0.1:" + b.server.getAddress().getPort() + "/files/" + file);
                } else {
                    p.put(m.group(1), new String(content, StandardCharsets.UTF_8));
                    all.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(p.get(m.group(1)));
                }
            }
        }

        String var(String name) {
            return vars.get("{" + name + "}");
        }

        int id(String name) {
            return Integer.parseInt(var(name));
        }

        String s(String key) {
            return p.get(key);
        }

        Integer i(String key) {
            String v = p.get(key);
            return v == null || v.isEmpty() || v.equals("null") ? null : (int) Double.parseDouble(v);
        }

        /** The rows from offset, at most limit of them (both optional). */
        <T> List<T> page(List<T> rows) {
            int from = Math.max(0, Math.min(rows.size(), i("offset") == null ? 0 : i("offset")));
            int limit = i("limit") == null || i("limit") <= 0 ? rows.size() : i("limit");
            return rows.subList(from, Math.min(rows.size(), from + limit));
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** The signed-in user, by the raw Authorization header; 403 (the app's re-login) when unknown. */
        JsonObject user() {
            JsonObject u = userOrNull();
            if (u == null) throw Fail.of(403, "Unauthenticated");
            return u;
        }

        JsonObject userOrNull() {
            Integer id = b.sessions.get(String.valueOf(header("Authorization")));
            return id == null ? null : b.table("users").find(id);
        }

        int userId() {
            return user().get("id").getAsInt();
        }

        /** Copies the given keys that were sent, typed as JSON values, onto the row. */
        JsonObject fill(JsonObject row, String... keys) {
            for (String key : keys) if (p.containsKey(key)) row.add(key, value(p.get(key)));
            return row;
        }

        /** The values of a list key: a multipart int[] part comes as one JSON array ("[3,5]"), a query or form key repeats. */
        List<String> ids(String key) {
            List<String> ids = new ArrayList<>();
            all.getOrDefault(key, List.of()).forEach(v -> {
                if (v.startsWith("[")) JsonParser.parseString(v).getAsJsonArray().forEach(e -> ids.add(e.getAsString()));
                else ids.add(v);
            });
            return ids;
        }

        /** Collects indexed keys such as items[0][name] into a list of objects, by index. */
        List<JsonObject> list(String prefix) {
            Map<String, JsonObject> out = new LinkedHashMap<>();
            Pattern key = Pattern.compile(Pattern.quote(prefix) + "\\[(\\d+)]\\[(\\w+)]");
            p.forEach((k, v) -> {
                Matcher m = key.matcher(k);
                if (m.matches()) out.computeIfAbsent(m.group(1), x -> new JsonObject()).add(m.group(2), value(v));
            });
            return new ArrayList<>(out.values());
        }
    }

    /**
     * A sent text as JSON: whole and decimal numbers (no leading zeros), booleans, null (the app sends
     * its nulls as the text "null"), else a string.
     */
    static JsonElement value(String v) {
        if (v == null || v.equals("null")) return JsonNull.INSTANCE;
        if (v.matches("-?(0|[1-9]\\d{0,15})")) return new JsonPrimitive(Long.parseLong(v));
        if (v.matches("-?(0|[1-9]\\d{0,15})\\.\\d+")) return new JsonPrimitive(Double.parseDouble(v));
        if (v.equals("true") || v.equals("false")) return new JsonPrimitive(Boolean.parseBoolean(v));
        return new JsonPrimitive(v);
    }

    /** Lenient JSON for the seeds. */
    static JsonElement json(String text) {
        JsonReader reader = new JsonReader(new StringReader(text));
        reader.setLenient(true);
        return JsonParser.parseReader(reader);
    }

    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        return o;
    }

    /** An entry in a user's activity feed: its data opens the item by dataType and the keys given, and names who did it. */
    static void activity(Backend b, JsonElement userId, String type, String dataType, String title, String text, JsonObject from, Object... keys) {
        JsonObject data = obj(keys);
        data.addProperty("type", dataType);
        data.addProperty("title", title);
        data.addProperty("text", text);
        data.add("user_id_from", from.get("id"));
        data.add("user_name_from", from.get("name"));
        data.add("username", from.get("username"));
        b.table("activity").add(obj("user_id", userId, "type", type, "shown", false, "title", title, "description", text, "user_date", now(), "data", data));
    }

    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    /** A stored time (yyyy-MM-dd HH:mm:ss, UTC) in another pattern, as a model reads it. */
    static String format(String stored, String pattern) {
        java.time.LocalDateTime t = java.time.LocalDateTime.parse(stored.replace(' ', 'T'));
        return t.format(java.time.format.DateTimeFormatter.ofPattern(pattern));
    }

    /** A stored time as the text of how long ago it was ("3 minutes ago"). */
    static String ago(String stored) {
        long s = java.time.Duration.between(java.time.LocalDateTime.parse(stored.replace(' ', 'T')),
                java.time.LocalDateTime.now(java.time.ZoneOffset.UTC)).getSeconds();
        long[] steps = {86400 * 365, 86400 * 30, 86400, 3600, 60};
        String[] units = {"year", "month", "day", "hour", "minute"};
        for (int i = 0; i < steps.length; i++)
            if (s >= steps[i]) return s / steps[i] + " " + units[i] + (s / steps[i] > 1 ? "s" : "") + " ago";
        return "just now";
    }

    // ---- storage

    Table table(String name) {
        return tables.computeIfAbsent(name, n -> new Table());
    }

    /** One collection of rows by id, with the time (epoch seconds) each row last changed. */
    static class Table {
        final Map<Integer, JsonObject> rows = new LinkedHashMap<>();
        final Map<Integer, Long> changed = new HashMap<>();
        int next = 1;

        JsonObject add(JsonObject row) {
            int id = row.has("id") ? row.get("id").getAsInt() : next;
            next = Math.max(next, id + 1);
            row.addProperty("id", id);
            if (!row.has("created_at")) row.addProperty("created_at", now());
            rows.put(id, row);
            return touch(row);
        }

        JsonObject touch(JsonObject row) {
            row.addProperty("updated_at", now());
            changed.put(row.get("id").getAsInt(), System.currentTimeMillis() / 1000);
            return row;
        }

        JsonObject find(int id) {
            JsonObject row = rows.get(id);
            return row == null || !live(row) ? null : row;
        }

        JsonObject get(int id) {
            JsonObject row = find(id);
            if (row == null) throw Fail.of(404, "Not found");
            return row;
        }

        /** Marks the row deleted; it stays so that sync readers learn of the deletion. */
        JsonObject delete(int id) {
            JsonObject row = get(id);
            row.addProperty("deleted_at", now());
            return touch(row);
        }

        List<JsonObject> where(Predicate<JsonObject> test) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : rows.values())
                if (live(row) && test.test(row)) out.add(row);
            return out;
        }

        /** Rows, deleted ones too, changed at or after the time (all when since is null). */
        List<JsonObject> since(Long since, Predicate<JsonObject> test) {
            List<JsonObject> out = new ArrayList<>();
            rows.forEach((id, row) -> {
                if ((since == null || changed.get(id) >= since) && test.test(row)) out.add(row);
            });
            return out;
        }
    }

    /** Sent 0/1 flags as the booleans the app's models read. */
    static void flag(JsonObject row, String key) {
        if (row.has(key) && row.get(key).isJsonPrimitive() && !row.get(key).getAsJsonPrimitive().isBoolean())
            row.addProperty(key, row.get(key).getAsDouble() != 0);
    }

    /** The width and height of an uploaded picture part, as the server measures it on upload. */
    static void size(Req r, JsonObject row, String part) throws IOException {
        java.awt.image.BufferedImage image = r.uploads.containsKey(part)
                ? javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(r.uploads.get(part))) : null;
        if (image == null) return;
        row.addProperty("width", image.getWidth());
        row.addProperty("height", image.getHeight());
    }

    /** A number of the row; 0 when absent. */
    static double num(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static boolean live(JsonObject row) {
        return !row.has("deleted_at") || row.get("deleted_at").isJsonNull();
    }

    /** Whether the row (which may be null) holds the value under the key, compared as text. */
    static boolean is(JsonObject row, String key, Object value) {
        JsonElement e = row == null ? null : row.get(key);
        return e != null && !e.isJsonNull() && e.getAsString().equals(String.valueOf(value));
    }

    /** Puts a copy of the row the id key names (or null) under the object key. */
    void ref(JsonObject row, String idKey, String objKey, String table) {
        JsonElement id = row.get(idKey);
        boolean number = id != null && id.isJsonPrimitive() && id.getAsJsonPrimitive().isNumber();
        JsonObject target = number ? table(table).find(id.getAsInt()) : null;
        row.add(objKey, target == null ? JsonNull.INSTANCE : target.deepCopy());
    }

    /** A success envelope (BaseResponse) plus any extra keys. */
    static JsonObject ok(Object... pairs) {
        JsonObject o = obj(pairs);
        if (!o.has("success")) o.addProperty("success", true);
        if (!o.has("message")) o.addProperty("message", "OK");
        return o;
    }
}
