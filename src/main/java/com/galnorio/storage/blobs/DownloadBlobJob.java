/*
 * Base job holding a blob path and a local Uri, both null until set; each setter calls
 * verifyInitState before assigning and returns this for chaining.
 */
package com.galnorio.storage.blobs;

import android.net.Uri;

import com.galnorio.ebocore.tasks.Job;

abstract public class DownloadBlobJob extends Job<Boolean> {
    String blobPath = null;
    Uri localFile = null;

    public DownloadBlobJob setBlobPath(String blobPath) {
        verifyInitState();
        this.blobPath = blobPath;
        return this;
    }

    public DownloadBlobJob setLocalFile(Uri localFile) {
        verifyInitState();
        this.localFile = localFile;
        return this;
    }
}
