// Stand-in for Firebase Storage (not served): blobs kept as files under the app's files dir, one folder per bucket.
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    private final FirebaseApp app;
    private final File root;

    private FirebaseStorage(FirebaseApp app, File root) {
        this.app = app;
        this.root = root;
    }

    public static FirebaseStorage getInstance(FirebaseApp app) {
        String bucket = app.getOptions().getStorageBucket();
        File base = new File(app.getApplicationContext().getFilesDir(), "firebase-storage");
        return new FirebaseStorage(app, new File(base, bucket != null ? bucket : app.getName()));
    }

    public StorageReference getReference() {
        return new StorageReference(app.getApplicationContext(), root);
    }
}
