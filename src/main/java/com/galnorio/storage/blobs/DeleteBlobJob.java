/*
 * Base job for deleting a blob; its setter returns this so calls can be chained.
 */
package com.galnorio.storage.blobs;

import com.galnorio.ebocore.tasks.Job;

abstract public class DeleteBlobJob extends Job<Boolean> {
    String blobPath = null;

    public DeleteBlobJob setBlobPath(String blobPath) {
        verifyInitState();
        this.blobPath = blobPath;
        return this;
    }
}
