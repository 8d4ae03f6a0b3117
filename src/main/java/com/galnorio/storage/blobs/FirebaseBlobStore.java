/*
 * Implements BlobStore on Firebase Storage, resolving every blob name as a child of the storage
 * root reference of the supplied app. The direct upload and download methods start the Firebase
 * task and return an empty Result at once; a private completion listener fills it later with true
 * or with an exception. The job factories build inner job subclasses whose main runs a
 * BlindGmsWrapperJob, linked to the outer job, that starts the Firebase task with itself as the
 * completion listener. The job classes are inner, not static, so they can reach getRef and the
 * root reference.
 */
package com.galnorio.storage.blobs;

import android.net.Uri;

import com.galnorio.debug.Debug;
import com.galnorio.ebocore.tasks.BlindGmsWrapperJob;
import com.galnorio.ebocore.tasks.Job;
import com.galnorio.ebocore.tasks.Result;
import com.galnorio.ebologger.EboLogger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;

public class FirebaseBlobStore implements BlobStore {
    /**
     * Root reference of the app's storage instance; all blob paths are resolved relative to it.
     */
    private final StorageReference root;

    public FirebaseBlobStore(FirebaseApp initializedApp) {
        root = FirebaseStorage.getInstance(initializedApp).getReference();
    }

    // Convert a path to an absolute blob.
    private StorageReference getRef(String path) {
        // child accepts slash-separated paths, so "a/b.png" resolves to a nested reference under
        // the root.
        return root.child(path);
    }

    // Upload a byte array.
    @Override
    public Result<Boolean> uploadFile(String blobName, byte[] data) {
        // The Result is returned before the upload finishes, so callers must wait on it rather
        // than assume the blob exists on return.
        Result<Boolean> copyComplete = new Result<Boolean>();
        getRef(blobName).putBytes(data).addOnCompleteListener(
                new UploadResultHandler(copyComplete));
        return copyComplete;
    }

    // Upload a file.
    @Override
    public Result<Boolean> uploadFile(String blobName, File file) {
        Result<Boolean> copyComplete = new Result<Boolean>();
        // putFile takes a Uri, so the File is first turned into a file Uri.
        Uri localPath = Uri.fromFile(file);
        getRef(blobName).putFile(localPath)
                .addOnCompleteListener(new UploadResultHandler(copyComplete));
        return copyComplete;
    }

    @Override
    public Result<Boolean> downloadFile(String blobName, String localFile) {
        // Delegates to the File overload, so both overloads share the same completion handling.
        return downloadFile(blobName, new File(localFile));
    }

    // Download a file.
    @Override
    public Result<Boolean> downloadFile(String blobName, File downloadedFile) {
        Result<Boolean> copyComplete = new Result<Boolean>();
        getRef(blobName).getFile(downloadedFile).addOnCompleteListener(
                new DownloadResultHandler(copyComplete));
        return copyComplete;

    }

    @Override
    public Job<Boolean> newDownloadFileJob(String blobName, Uri localFile) {
        // Configures the new job through its chained setters before handing it back.
        return new FirebaseDownloadBlobJob().setBlobPath(blobName).setLocalFile(localFile);
    }

    @Override
    public Job<Boolean> newDeleteFileJob(String blobName) {
        return new FirebaseDeleteBlobJob().setBlobPath(blobName);
    }

    @Override
    public Job<Boolean> newUploadFileJob(String blobName, Uri localFile) {
        return new FirebaseUploadBlobJob().setBlobPath(blobName).setLocalFile(localFile);
    }

    /**
     * Maps a finished download task onto the Result: success sets true, a task exception is logged
     * and passed on, and a failure with no exception becomes a plain Exception, so every branch
     * completes the Result.
     */
    private static class DownloadResultHandler
            implements OnCompleteListener<FileDownloadTask.TaskSnapshot> {
        private final EboLogger logger = EboLogger.get(this);
        private final Result<Boolean> result;

        private DownloadResultHandler(Result<Boolean> result) {
            this.result = result;
        }

        @Override
        public void onComplete(Task<FileDownloadTask.TaskSnapshot> task) {
            if (task.isSuccessful()) {
                logger.verbose().log("Copy successful");
                result.setResult(true);
            } else if (task.getException() != null) {
                logger.error().exception(task.getException()).
                        log("Error uploading file to Firebase storage");
                result.setException(task.getException());
            } else {
                // Covers a failed task that reports no exception, such as a cancelled one, so
                // anyone waiting on the Result is not left hanging.
                result.setException(new Exception());
            }
        }
    }

    /**
     * Same mapping as the download handler, but without logging.
     */
    private static class UploadResultHandler
            implements OnCompleteListener<UploadTask.TaskSnapshot> {
        private final Result<Boolean> result;

        public UploadResultHandler(Result<Boolean> result) {
            this.result = result;
        }

        @Override
        public void onComplete(Task<UploadTask.TaskSnapshot> task) {
            if (task.isSuccessful()) {
                result.setResult(true);
            } else if (task.getException() != null) {
                result.setException(task.getException());
            } else {
                result.setException(new Exception());
            }
        }
    }

    /**
     * Upload job built on the base that holds a blob path and a local Uri; main checks that both
     * are set, logs, then starts the transfer.
     */
    public class FirebaseUploadBlobJob extends DownloadBlobJob {
        @Override
        protected void main() {
            // Make sure we have blob and file set.
            Debug.verify(blobPath != null);
            Debug.verify(localFile != null);

            logger.verbose().log("Uploading file %s to Firebase Cloud %s",
                    localFile.toString(), blobPath);

            // linkJob(this) is called before run, so the wrapper is linked to this outer job
            // before the Firebase task starts.
            new BlindGmsWrapperJob<UploadTask.TaskSnapshot>() {
                @Override
                public void main() {
                    // Inside the anonymous wrapper, this is the wrapper itself, which serves as
                    // the OnCompleteListener for the Firebase task.
                    getRef(blobPath).putFile(localFile).addOnCompleteListener(this);
                }
            }.linkJob(this).run();
        }
    }

    public class FirebaseDownloadBlobJob extends DownloadBlobJob {
        @Override
        protected void main() {
            // Make sure we have blob and file set.
            Debug.verify(blobPath != null);
            Debug.verify(localFile != null);

            new BlindGmsWrapperJob<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void main() {
                    // Unlike the upload job, logging happens inside the wrapper's main, just
                    // before the Firebase call.
                    logger.verbose().log("Downloading blob %s to %s from Firebase Cloud",
                            blobPath, localFile.toString());
                    getRef(blobPath).getFile(localFile).addOnCompleteListener(this);
                }

                @Override
                public String toString() {
                    // Gives a readable label such as "FirebaseDownloadBlobJob photos/a.jpg".
                    return "FirebaseDownloadBlobJob "+blobPath;
                }
            }.linkJob(this).run();
        }
    }

    public class FirebaseDeleteBlobJob extends DeleteBlobJob {
        @Override
        protected void main() {
            // Make sure we have the blob set.
            Debug.verify(blobPath != null);

            // Deletion yields no payload, so the wrapper is typed on Void.
            new BlindGmsWrapperJob<Void>() {
                @Override
                public void main() {
                    logger.verbose().log("Deleting blob %s from Firebase Cloud", blobPath);
                    getRef(blobPath).delete().addOnCompleteListener(this);
                }

                @Override
                public String toString() {
                    return "FirebaseDeleteBlobJob "+blobPath;
                }
            }.linkJob(this).run();
        }
    }
}
