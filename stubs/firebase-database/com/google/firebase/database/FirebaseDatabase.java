// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which no registry
// here serves: one in-memory tree of values shared by the whole process; listeners hear its changes.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    static final Gson GSON = new Gson();

    /** The tree: maps of children by key, leaves are String, Long, Double or Boolean. */
    final Map<String, Object> root = new TreeMap<>();

    final List<Query.Registration> registrations = new ArrayList<>();

    /** Paths to remove when this client goes offline (OnDisconnect.removeValue). */
    final List<String> onDisconnectRemovals = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());

    private boolean online = true;

    private long lastPushTime;

    private int pushCounter;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /**
     * Going offline runs the writes queued for disconnection, as the server would; then listeners
     * hear nothing until online again, while writes still land in the local tree, as in Firebase.
     */
    public void goOffline() {
        synchronized (this) {
            for (String path : onDisconnectRemovals) write(path, null);
            onDisconnectRemovals.clear();
        }
        dispatch();
        online = false;
    }

    public void goOnline() {
        online = true;
        dispatch();
    }

    /** Push ids sort in the order they were made, as Firebase's do. */
    synchronized String nextPushId() {
        long now = System.currentTimeMillis();
        if (now == lastPushTime) pushCounter++;
        else pushCounter = 0;
        lastPushTime = now;
        return String.format("-%013d%04d", now, pushCounter);
    }

    static String[] segments(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }

    static String join(String parent, String child) {
        String c = String.join("/", segments(child));
        return parent.isEmpty() ? c : c.isEmpty() ? parent : parent + "/" + c;
    }

    @SuppressWarnings("unchecked")
    synchronized Object read(String path) {
        Object node = root;
        for (String segment : segments(path)) {
            if (!(node instanceof Map)) return null;
            node = ((Map<String, Object>) node).get(segment);
        }
        return node;
    }

    /** Writes a plain value (null removes), dropping maps left empty on the way, then tells listeners. */
    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object value) {
        String[] segments = segments(path);
        if (segments.length == 0) {
            root.clear();
            if (value instanceof Map) root.putAll((Map<String, Object>) value);
            return;
        }
        List<Map<String, Object>> parents = new ArrayList<>();
        Map<String, Object> node = root;
        for (int i = 0; i < segments.length - 1; i++) {
            parents.add(node);
            Object next = node.get(segments[i]);
            if (!(next instanceof Map)) {
                if (value == null) return;
                next = new TreeMap<String, Object>();
                node.put(segments[i], next);
            }
            node = (Map<String, Object>) next;
        }
        String last = segments[segments.length - 1];
        if (value == null) node.remove(last);
        else node.put(last, value);
        for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
            parents.get(i).remove(segments[i]);
            node = parents.get(i);
        }
    }

    /** Turns an app object into the tree's plain form, the way Firebase maps beans to JSON. */
    static Object toPlain(Object value) {
        if (value == null) return null;
        return plain(GSON.toJsonTree(value));
    }

    private static Object plain(com.google.gson.JsonElement element) {
        if (element == null || element.isJsonNull()) return null;
        if (element.isJsonObject()) {
            Map<String, Object> map = new TreeMap<>();
            for (Map.Entry<String, com.google.gson.JsonElement> e : element.getAsJsonObject().entrySet()) {
                Object v = plain(e.getValue());
                if (v != null) map.put(e.getKey(), v);
            }
            return map.isEmpty() ? null : map;
        }
        if (element.isJsonArray()) {
            Map<String, Object> map = new TreeMap<>();
            int i = 0;
            for (com.google.gson.JsonElement e : element.getAsJsonArray()) {
                Object v = plain(e);
                if (v != null) map.put(String.valueOf(i), v);
                i++;
            }
            return map.isEmpty() ? null : map;
        }
        com.google.gson.JsonPrimitive p = element.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) (long) d : (Object) d;
        }
        return p.getAsString();
    }

    /** Compares every listener's view of the tree with what it last heard and posts the differences. */
    void dispatch() {
        if (!online) return;
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            for (Query.Registration registration : new ArrayList<>(registrations)) {
                registration.collect(events);
            }
        }
        for (Runnable event : events) main.post(event);
    }
}
