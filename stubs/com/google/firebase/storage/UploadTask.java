// Stand-in for Firebase Storage (not served): the callers only name its snapshot; uploads hand back a plain Task of it.
package com.google.firebase.storage;

public class UploadTask {
    public static class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
