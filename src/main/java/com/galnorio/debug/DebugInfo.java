/*
 * Builds a tree of debug text: plain strings in one map and nested DebugInfo children in another.
 * toString renders each entry as a "key:\nvalue\n" block, with all children first (each rendered
 * recursively) and then the strings. Order within each map follows HashMap iteration and is not
 * fixed.
 */
package com.galnorio.debug;

import java.util.HashMap;
import java.util.Map;

public class DebugInfo {
    private final HashMap<String, String> strings;
    private final HashMap<String, DebugInfo> children;

    public DebugInfo() {
        strings = new HashMap<>();
        children = new HashMap<>();
    }

    public void add(String key, String value) {
        // A key that already holds a string fails verify, and the put still runs afterwards,
        // replacing the value.
        Debug.verify(strings.get(key) == null);
        strings.put(key, value);
    }

    public void add(String key, int value) {
        add(key, Integer.toString(value));
    }

    public void add(String key, DebugInfo di) {
        Debug.verify(strings.get(key) == null);
        children.put(key, di);
    }

    /**
     * A null is dropped, a provider contributes its nested tree, and anything else contributes its
     * toString text.
     */
    public void add(String key, Object subObject) {
        if (subObject == null) {
            return;
        }

        if (subObject instanceof DebugInfoProvider) {
            add(key, ((DebugInfoProvider) subObject).getDebugInfo());
        } else {
            add(key, subObject.toString());
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(16384);

        for (Map.Entry<String, DebugInfo> tuples : children.entrySet()) {
            sb.append(tuples.getKey());
            sb.append(":\n");
            sb.append(tuples.getValue());
            sb.append("\n");
        }

        for (Map.Entry<String, String> tuples : strings.entrySet()) {
            sb.append(tuples.getKey());
            sb.append(":\n");
            sb.append(tuples.getValue());
            sb.append("\n");
        }

        return sb.toString();
    }
}
