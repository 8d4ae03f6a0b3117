// Stand-in for Firebase Realtime Database (not served): one database per app, its data in the in-process tree of its URL.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

    private final FirebaseApp app;
    final String url;
    final LocalTree tree;

    private FirebaseDatabase(FirebaseApp app, String url) {
        this.app = app;
        this.url = url;
        this.tree = LocalTree.forUrl(url);
    }

    public static synchronized FirebaseDatabase getInstance(FirebaseApp app) {
        String url = String.valueOf(app.getOptions().getDatabaseUrl()).replaceAll("/+$", "");
        return INSTANCES.computeIfAbsent(app.getName() + " " + url, k -> new FirebaseDatabase(app, url));
    }

    public FirebaseApp getApp() {
        return app;
    }

    /** The path of the URL names the place; its host is taken to be this database's. */
    public DatabaseReference getReferenceFromUrl(String url) {
        int start = url.indexOf("://");
        String rest = start < 0 ? url : url.substring(start + 3);
        int slash = rest.indexOf('/');
        List<String> path = new ArrayList<>();
        DatabaseReference root = new DatabaseReference(this, path);
        return slash < 0 ? root : root.child(rest.substring(slash).replaceAll("[?#].*$", ""));
    }

    /** The tree lives as long as the process, whatever is asked. */
    public void setPersistenceEnabled(boolean isEnabled) {
    }

    /** There is no server to leave: reads and writes keep working on the tree. */
    public void goOffline() {
    }

    /** Writes are applied at once, so none are waiting. */
    public void purgeOutstandingWrites() {
    }
}
