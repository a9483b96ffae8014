// Stand-in for Firebase Realtime Database's Query (see FirebaseDatabase.java): children ordered by
// key, cut by endAt and limitToLast, with value and child listeners; a listener is removed only at
// the location it listens to, as in Firebase.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    final FirebaseDatabase db;
    final String path;
    final String endAt;
    final int limitToLast;

    Query(FirebaseDatabase db, String path, String endAt, int limitToLast) {
        this.db = db;
        this.path = path;
        this.endAt = endAt;
        this.limitToLast = limitToLast;
    }

    /** Children are always kept in key order here, so this only marks the query as key-ordered. */
    public Query orderByKey() {
        return new Query(db, path, endAt, limitToLast);
    }

    /**
     * Calling endAt again here just replaces the bound, while Firebase throws
     * IllegalArgumentException when a query already has an end point.
     */
    public Query endAt(String key) {
        return new Query(db, path, key, limitToLast);
    }

    /**
     * A limit of zero or less is taken here as no limit (current skips the cut when limitToLast <=
     * 0), while Firebase rejects it with IllegalArgumentException.
     */
    public Query limitToLast(int limit) {
        return new Query(db, path, endAt, limit);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    @SuppressWarnings("unchecked")
    Object current() {
        Object value = db.read(path);
        if (!(value instanceof Map) || (endAt == null && limitToLast <= 0)) return value;
        List<Map.Entry<String, Object>> entries = new ArrayList<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
            // Keys are compared here as plain strings, so "10" sorts before "9", while Firebase
            // puts keys that parse as 32-bit integers first, in numeric order.
            if (endAt == null || e.getKey().compareTo(endAt) <= 0) entries.add(e);
        }
        if (limitToLast > 0 && entries.size() > limitToLast) {
            entries = entries.subList(entries.size() - limitToLast, entries.size());
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : entries) result.put(e.getKey(), e.getValue());
        return result.isEmpty() ? null : result;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        register(new Registration(this, listener, null, false));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        register(new Registration(this, listener, null, true));
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        register(new Registration(this, null, listener, false));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        unregister(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        unregister(listener);
    }

    private void register(Registration registration) {
        synchronized (db) {
            db.registrations.add(registration);
        }
        db.dispatch();
    }

    private void unregister(Object listener) {
        synchronized (db) {
            for (Iterator<Registration> it = db.registrations.iterator(); it.hasNext(); ) {
                Registration r = it.next();
                if ((r.valueListener == listener || r.childListener == listener) && r.query.path.equals(path)) r.removed = true;
                if (r.removed) it.remove();
            }
        }
    }

    /** One listener on one query and the state it last heard. */
    static class Registration {
        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        final boolean once;
        boolean heard;
        boolean removed;
        Object lastValue;

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener, boolean once) {
            this.query = query;
            this.valueListener = valueListener;
            this.childListener = childListener;
            this.once = once;
        }

        @SuppressWarnings("unchecked")
        void collect(List<Runnable> events) {
            Object now = copy(query.current());
            if (heard && Objects.equals(now, lastValue)) return;
            Object before = lastValue;
            heard = true;
            lastValue = now;
            DatabaseReference ref = query.getRef();
            if (valueListener != null) {
                DataSnapshot snapshot = new DataSnapshot(ref, now);
                events.add(() -> {
                    if (!removed) valueListener.onDataChange(snapshot);
                });
                // A one-shot listener leaves the list now but still hears this first value.
                if (once) query.db.registrations.remove(this);
                return;
            }
            Map<String, Object> old = before instanceof Map ? (Map<String, Object>) before : new LinkedHashMap<>();
            Map<String, Object> cur = now instanceof Map ? (Map<String, Object>) now : new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : old.entrySet()) {
                if (!cur.containsKey(e.getKey())) {
                    DataSnapshot snapshot = new DataSnapshot(ref.child(e.getKey()), e.getValue());
                    events.add(() -> {
                        if (!removed) childListener.onChildRemoved(snapshot);
                    });
                }
            }
            String previous = null;
            for (Map.Entry<String, Object> e : cur.entrySet()) {
                DataSnapshot snapshot = new DataSnapshot(ref.child(e.getKey()), e.getValue());
                String previousKey = previous;
                if (!old.containsKey(e.getKey())) {
                    events.add(() -> {
                        if (!removed) childListener.onChildAdded(snapshot, previousKey);
                    });
                } else if (!Objects.equals(old.get(e.getKey()), e.getValue())) {
                    events.add(() -> {
                        if (!removed) childListener.onChildChanged(snapshot, previousKey);
                    });
                }
                previous = e.getKey();
            }
        }

        @SuppressWarnings("unchecked")
        private static Object copy(Object value) {
            if (!(value instanceof Map)) return value;
            Map<String, Object> result = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                result.put(e.getKey(), copy(e.getValue()));
            }
            return result;
        }
    }
}
