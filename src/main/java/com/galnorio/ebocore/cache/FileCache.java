/*
 * Serves files cached on disk in a directory under the app's external cache dir, each named from a
 * hash of its key. get() shares one asynchronous LoaderJob among callers asking for the same key
 * at once. The first caller registers a PendingLoad in pendingLoads, and later callers attach
 * their own Result to it. The job returns the existing file or has the FileLoader write it, then
 * completes every attached Result and removes the map entry. delete() runs the loader's deleteFile
 * and removes the local file in a separate job.
 */
package com.galnorio.ebocore.cache;

import android.content.Context;
import android.os.AsyncTask;

import com.galnorio.ebocore.Id;
import com.galnorio.ebocore.hash.Hash;
import com.galnorio.ebocore.tasks.ExecutableJob;
import com.galnorio.ebocore.tasks.Result;
import com.galnorio.ebologger.EboLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Utility class that keeps track of files that are cached.
 * Important: File IDs are internally hashed, and inserted in the relevant folder.
 */
public class FileCache {
    public interface FileLoader {
        boolean loadFile(String key, File file);
        boolean deleteFile(String key);
    }

    /**
     * Collects the Results waiting on one key's load and remembers its outcome, so a caller that
     * reaches it after completion still gets the file or error.
     */
    private static class PendingLoad {
        private final List<Result<File>> results = new ArrayList<>();
        private boolean done;
        private File file;
        private Throwable error;
        /**
         * A Result added before done is queued and later completed by onSuccess or onError. Once
         * done is set, the Result is completed here with the stored file or error. This covers
         * callers that found the entry after the load finished but before handleComplete removed
         * it.
         */
        public void addResult(Result<File> result) {
            synchronized (results) {
                if (!done) {
                    results.add(result);
                    return;
                }
            }
            if (error != null) {
                result.setException(error);
            } else {
                result.setResult(file);
            }
        }

        public void onSuccess(File result) {
            synchronized (results) {
                // Setting done under the lock stops further additions to results, so the list can
                // then be walked outside the lock without changing.
                done = true;
                file = result;
            }
            for (Result<File> listener : results) {
                listener.setResult(result);
            }
        }

        public void onError(Throwable t) {
            synchronized (results) {
                done = true;
                error = t;
            }
            for (Result<File> listener : results) {
                listener.setException(t);
            }
        }
    }

    private class DeleteJob extends ExecutableJob<Void> {
        private final FileLoader loader;
        private final String key;

        DeleteJob(String key, FileLoader loader) {
            this.key = key;
            this.loader = loader;
        }

        @Override
        protected Void execute() throws Exception {
            File localFile = getLocalFile(key);

            logger.verbose().log("Deleting key %s at %s", key, localFile.getAbsolutePath());
            loader.deleteFile(key);
            localFile.delete();
            return null;
        }
    }

    private class LoaderJob extends ExecutableJob<File> {
        private final FileLoader loader;
        private final String key;
        private final PendingLoad pendingLoad;

        LoaderJob(String key, FileLoader loader, PendingLoad pendingLoad) {
            this.key = key;
            this.loader = loader;
            this.pendingLoad = pendingLoad;
        }

        @Override
        protected File execute() throws Exception {
            File localFile = getLocalFile(key);

            logger.verbose().log("Looking up key %s at %s", key, localFile.getAbsolutePath());
            // An existing file counts as a hit without calling the loader, so a file written by an
            // earlier load is reused by any later request for the key.
            if (localFile.exists()) {
                logger.verbose().log("Key %s has already been cached in a local file", key);
                return localFile;
            }

            logger.verbose().log("Cache miss - loading key %s", key);
            // On failure the possibly partial file is deleted so a later request does not take it
            // for a cached hit; the thrown exception reaches every waiting Result through
            // handleError.
            if (!loader.loadFile(key, localFile)) {
                logger.verbose().log("Failed to load key %s", key);
                localFile.delete();

                throw new IllegalArgumentException("Could not load file for key " + key);
            }
            logger.verbose().log("Successfully loaded file, now locally at %s",
                    localFile.getAbsolutePath());
            // The file is returned even when the loader reported success without creating it; only
            // an error is logged.
            if (!localFile.exists()) {
                logger.error().log("File %s still doesn't exist", localFile.getAbsolutePath());
            }

            return localFile;
        }

        @Override
        protected void handleSuccess(File result) {
            super.handleSuccess(result);
            pendingLoad.onSuccess(result);
        }

        @Override
        protected void handleError(Throwable t) {
            super.handleError(t);
            pendingLoad.onError(t);
        }

        @Override
        protected void handleComplete() {
            super.handleComplete();
            // Removing the entry lets the next get() for this key start a fresh load, which after
            // a successful load finds the file on disk.
            synchronized (pendingLoads) {
                pendingLoads.remove(key);
            }
        }
    }

    private final File cacheDir;
    private final EboLogger logger = EboLogger.get(this);
    private final HashMap<String, PendingLoad> pendingLoads = new HashMap<>();

    public FileCache(Context context, String directory) {
        // mkdirs runs on a background thread, so the directory may not exist yet when the
        // constructor returns.
        this.cacheDir = new File(context.getExternalCacheDir(), directory);
        // Create directory in background thread.
        new AsyncTask<File, Void, Void>() {
            @Override
            protected Void doInBackground(File... files) {
                files[0].mkdirs();
                return null;
            }
        }.execute(cacheDir);
    }

    /**
     * Returns a reference to a cached file.
     */
    public Result<File> get(String key, FileLoader loader) {
        logger.verbose().log("Load request for file %s", key);

        PendingLoad load;
        synchronized (pendingLoads) {
            load = pendingLoads.get(key);
            if (load != null) {
                Result<File> result = new Result<>();
                load.addResult(result);
                return result;
            }

            load = new PendingLoad();
            pendingLoads.put(key, load);
        }

        // The caller's own Result is attached before the job starts, so it is completed through
        // the same PendingLoad path as later callers.
        LoaderJob loaderJob = new LoaderJob(key, loader, load);
        Result<File> result = new Result<>();
        load.addResult(result);
        loaderJob.runAsync();
        return result;
    }

    public Result<Void> delete(String key, FileLoader loader) {
        logger.verbose().log("Delete request for file %s", key);
        DeleteJob deleteJob = new DeleteJob(key, loader);
        deleteJob.runAsync();
        return deleteJob;
    }

    private File getLocalFile(String key) {
        // The same key always maps to the same file name, since the name is derived only from the
        // key's hash.
        return new File(cacheDir, Id.longToString(Hash.hash(key)));
    }
}
