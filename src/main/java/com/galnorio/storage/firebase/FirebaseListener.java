/*
 * Wraps one Firebase child or value listener together with the node it is attached to, so callers
 * can detach it through the Listener interface without knowing which kind it is. Each constructor
 * sets exactly one of the two listener fields and leaves the other null. After close, both fields
 * are null and the debug info reports a dead listener.
 */
package com.galnorio.storage.firebase;

import com.galnorio.debug.DebugInfo;
import com.galnorio.debug.DebugInfoProvider;
import com.galnorio.debug.DebugRef;
import com.galnorio.ebologger.EboLogger;
import com.galnorio.storage.Listener;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

class FirebaseListener implements Listener, DebugInfoProvider {

    /**
     * When true, creation and closing are logged at verbose level.
     */
    private final static boolean DEBUG = true;

    private final EboLogger logger = EboLogger.get(this);

    private ChildEventListener childListener;
    private ValueEventListener valueListener;

    private final DatabaseReference node;

    FirebaseListener(DatabaseReference node, ChildEventListener listener) {
        if (DEBUG) {
            logger.verbose().log(
                    "New child listener %s for node %s",
                    DebugRef.get(listener), node.toString());
        }
        this.childListener = listener;
        this.valueListener = null;
        this.node = node;
    }

    FirebaseListener(DatabaseReference node, ValueEventListener listener) {
        if (DEBUG) {
            logger.verbose().log(
                    "New value listener %s for node %s",
                    DebugRef.get(listener), node.toString());
        }
        this.childListener = null;
        this.valueListener = listener;
        this.node = node;
    }

    @Override
    public void close() {
        if (DEBUG) {
            logger.verbose().log("Closing listener at %s", node.toString());
        }
        // Each field is cleared after its removal, so calling close again removes nothing.
        if (childListener != null) {
            node.removeEventListener(childListener);
            childListener = null;
        }
        if (valueListener != null) {
            node.removeEventListener(valueListener);
            valueListener = null;
        }
    }

    @Override
    public String toString() {
        return "Listener@" + node;
    }

    @Override
    public DebugInfo getDebugInfo() {
        DebugInfo info = new DebugInfo();
        // The value listener is checked first, though neither constructor sets both.
        if (valueListener != null) {
            info.add("Type", "Value Listener");
        } else if (childListener != null) {
            info.add("Type", "Child Listener");
        } else {
            info.add("Type", "Dead listener");
        }

        info.add("Node", node.toString());
        return info;
    }
}
