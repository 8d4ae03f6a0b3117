// Stand-in for Firebase Realtime Database (not served): a place in the in-process tree; writes change it at once.
package com.google.firebase.database;

import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Writes change the in-process tree at once, so each returned Task is already complete.
 */
public class DatabaseReference {
    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPushTime;
    private static int pushesThisTime;

    private final FirebaseDatabase database;
    final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = Collections.unmodifiableList(path);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        // Empty segments are dropped and no character is rejected, where the library throws on
        // ".", "#", "$", "[" or "]".
        for (String part : pathString.split("/")) {
            if (!part.isEmpty()) childPath.add(part);
        }
        return new DatabaseReference(database, childPath);
    }

    /** A new child whose key sorts after every key pushed before it: time, a counter, then random. */
    public DatabaseReference push() {
        StringBuilder key = new StringBuilder(20);
        synchronized (DatabaseReference.class) {
            long now = System.currentTimeMillis();
            // Unlike the library, which bumps its random part, same-millisecond pushes share a
            // 4-character counter, so order holds for 16,777,216 pushes per millisecond.
            pushesThisTime = now == lastPushTime ? pushesThisTime + 1 : 0;
            lastPushTime = now;
            appendDigits(key, now, 8);
            appendDigits(key, pushesThisTime, 4);
        }
        appendDigits(key, RANDOM.nextLong() & Long.MAX_VALUE, 8);
        return child(key.toString());
    }

    private static void appendDigits(StringBuilder out, long value, int count) {
        for (int i = count - 1; i >= 0; i--) {
            out.append(PUSH_CHARS.charAt((int) ((value >>> (6 * i)) & 63)));
        }
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public FirebaseDatabase getDatabase() {
        return database;
    }

    /** Writing null removes the value and everything under it. */
    public Task<Void> setValue(Object value) {
        database.tree.set(path, Values.toTree(value));
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.tree.listen(this, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.tree.readOnce(this, listener);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.tree.listen(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.tree.unlisten(this, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.tree.unlisten(this, listener);
    }

    /** Everything is held in the process already. */
    public void keepSynced(boolean keepSynced) {
    }

    @Override
    public String toString() {
        return database.url + "/" + TextUtils.join("/", path);
    }
}
