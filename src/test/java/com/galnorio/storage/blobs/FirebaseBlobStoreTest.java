/*
 * Round-trips six bytes through FirebaseBlobStore: uploads them under a path, downloads the same
 * path into a cache file, and compares. The store is built on a FirebaseApp named after its
 * bucket. Each Result is read only after the main looper has been idled.
 */
package com.galnorio.storage.blobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.galnorio.ebocore.tasks.Result;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FirebaseBlobStoreTest {
    @Test
    public void downloadGivesBackTheUploadedBytes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FirebaseApp app = FirebaseApp.initializeApp(context,
                new FirebaseOptions.Builder().setStorageBucket("blob-test").build(), "blob-test");
        FirebaseBlobStore store = new FirebaseBlobStore(app);
        // Includes a zero and a negative byte, so a copy that altered or stopped at those values
        // would differ.
        byte[] bytes = {1, 2, 3, 0, -1, 42};

        Result<Boolean> uploaded = store.uploadFile("images/a.bin", bytes);
        // Idled before reading the Result, because the test expects completion only after
        // main-looper work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(uploaded.getResult());

        File target = new File(context.getCacheDir(), "a.bin");
        Result<Boolean> downloaded = store.downloadFile("images/a.bin", target);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(downloaded.getResult());
        // The downloaded file must hold exactly the uploaded bytes, in the same order and with the
        // same length.
        assertArrayEquals(bytes, Files.readAllBytes(target.toPath()));
    }
}
