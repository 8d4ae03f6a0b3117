// Stand-in for the Realtime Database server (not served): one in-process tree of values per database URL, with its listeners.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Values are null (absent), Boolean, Long, Double, String or an unmodifiable NavigableMap of
 * children (never empty). Writes replace the maps along the path, so a value once read never
 * changes. Events are posted to the main thread in the order the writes happened.
 */
final class LocalTree {
    /** Keys that are 32-bit integers come first in numeric order, then the others as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = asInt(a), y = asInt(b);
        if (x != null && y != null) return x.compareTo(y);
        if (x != null || y != null) return x != null ? -1 : 1;
        return a.compareTo(b);
    };
    private static final Map<String, LocalTree> TREES = new HashMap<>();

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    private static final class Registration {
        final DatabaseReference ref;
        final Object listener;
        Object last;
        volatile boolean active = true;

        Registration(DatabaseReference ref, Object listener) {
            this.ref = ref;
            this.listener = listener;
        }
    }

    static synchronized LocalTree forUrl(String url) {
        return TREES.computeIfAbsent(url, u -> new LocalTree());
    }

    static Integer asInt(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})")) return null;
        long v = Long.parseLong(key);
        return v == (int) v ? (int) v : null;
    }

    synchronized Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    synchronized void set(List<String> path, Object value) {
        root = with(root, path, 0, value);
        for (Registration r : registrations) {
            Object now = get(r.ref.path);
            if (!Objects.equals(r.last, now)) {
                fire(r, r.last, now);
                r.last = now;
            }
        }
    }

    /**
     * The snapshot is taken from the in-process tree at the moment of the call, with no server
     * round trip; delivery is still posted to the main thread.
     */
    synchronized void readOnce(DatabaseReference ref, ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(ref, get(ref.path));
        post(null, () -> listener.onDataChange(snapshot));
    }

    /**
     * No registration here ever gets onCancelled, unlike the real service, which cancels a
     * listener whose read the security rules deny.
     */
    synchronized void listen(DatabaseReference ref, Object listener) {
        Registration r = new Registration(ref, listener);
        r.last = get(ref.path);
        registrations.add(r);
        fire(r, null, r.last);
    }

    synchronized void unlisten(DatabaseReference ref, Object listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration r = it.next();
            if (r.listener == listener && r.ref.path.equals(ref.path)) {
                r.active = false;
                it.remove();
            }
        }
    }

    private static Object with(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) copy.putAll(children(node));
        Object child = with(copy.get(path.get(i)), path, i + 1, value);
        if (child == null) copy.remove(path.get(i));
        else copy.put(path.get(i), child);
        return copy.isEmpty() ? null : Collections.unmodifiableNavigableMap(copy);
    }

    @SuppressWarnings("unchecked")
    private static NavigableMap<String, Object> children(Object node) {
        return node instanceof NavigableMap ? (NavigableMap<String, Object>) node
                : Collections.emptyNavigableMap();
    }

    /** Posts the events that take the registration's listener from the value before to now. */
    private void fire(Registration r, Object before, Object now) {
        if (r.listener instanceof ValueEventListener) {
            DataSnapshot snapshot = new DataSnapshot(r.ref, now);
            post(r, () -> ((ValueEventListener) r.listener).onDataChange(snapshot));
            return;
        }
        ChildEventListener listener = (ChildEventListener) r.listener;
        NavigableMap<String, Object> old = children(before), current = children(now);
        for (Map.Entry<String, Object> e : old.entrySet()) {
            if (!current.containsKey(e.getKey())) {
                DataSnapshot snapshot = new DataSnapshot(r.ref.child(e.getKey()), e.getValue());
                post(r, () -> listener.onChildRemoved(snapshot));
            }
        }
        for (Map.Entry<String, Object> e : current.entrySet()) {
            DataSnapshot snapshot = new DataSnapshot(r.ref.child(e.getKey()), e.getValue());
            String previous = current.lowerKey(e.getKey());
            if (!old.containsKey(e.getKey())) {
                post(r, () -> listener.onChildAdded(snapshot, previous));
            } else if (!old.get(e.getKey()).equals(e.getValue())) {
                post(r, () -> listener.onChildChanged(snapshot, previous));
            }
        }
    }

    private static void post(Registration r, Runnable event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (r == null || r.active) event.run();
        });
    }
}
