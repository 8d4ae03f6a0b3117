// Stand-in for Firebase Storage (not served): one blob, a file in the bucket's folder; transfers copy bytes.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final Context context;
    private final File file;

    StorageReference(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    public StorageReference child(String path) {
        return new StorageReference(context, new File(file, path));
    }

    public Task<UploadTask.TaskSnapshot> putBytes(byte[] bytes) {
        return upload(() -> new ByteArrayInputStream(bytes));
    }

    public Task<UploadTask.TaskSnapshot> putFile(Uri uri) {
        return upload(() -> "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                : context.getContentResolver().openInputStream(uri));
    }

    public Task<FileDownloadTask.TaskSnapshot> getFile(File destination) {
        return download(() -> new FileOutputStream(destination));
    }

    public Task<FileDownloadTask.TaskSnapshot> getFile(Uri destination) {
        return download(() -> "file".equals(destination.getScheme()) ? new FileOutputStream(destination.getPath())
                : context.getContentResolver().openOutputStream(destination));
    }

    public Task<Void> delete() {
        return file.isFile() && file.delete() ? Tasks.forResult(null)
                : Tasks.forException(new FileNotFoundException("Object does not exist at location " + file));
    }

    private interface Opener<T> {
        T open() throws IOException;
    }

    /**
     * The bytes are copied at once on the calling thread and the Task comes back already complete,
     * whereas Firebase Storage transfers in the background.
     */
    private Task<UploadTask.TaskSnapshot> upload(Opener<InputStream> source) {
        file.getParentFile().mkdirs();
        try (InputStream in = source.open(); OutputStream out = new FileOutputStream(file)) {
            return Tasks.forResult(copy(in, out, new UploadTask.TaskSnapshot()));
        } catch (IOException | RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    private Task<FileDownloadTask.TaskSnapshot> download(Opener<OutputStream> destination) {
        // A missing object fails with FileNotFoundException; Firebase Storage fails with a
        // StorageException whose code means the object was not found.
        if (!file.isFile()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location " + file));
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = destination.open()) {
            return Tasks.forResult(copy(in, out, new FileDownloadTask.TaskSnapshot()));
        } catch (IOException | RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    private static <T> T copy(InputStream in, OutputStream out, T snapshot) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return snapshot;
    }
}
