// Stand-in for Firebase Storage (not served): the callers only name its snapshot; downloads hand back a plain Task of it.
package com.google.firebase.storage;

public class FileDownloadTask {
    public static class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
