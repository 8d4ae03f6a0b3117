package com.galnorio.ebobirthday.bgjobs;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebocore.async.Async;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A class for loading contact photos in background. This class lets the caller to specify both
 * the contact in content provider or a custom URI to load.
 *
 * <p>To load a contact, the following steps are performed: </p>
 *
 * <ol>
 * <li>If a custom URI is provided, use it to load an input stream.</li>
 * <li>Otherwise, compute the resource URI for the contact photo
 * based on the lookup key.</li>
 * <li>If the URI is present, return the input stream for the contact picture;
 * leave it absent if not found.</li>
 * <li>If a contact photo input stream was found, open a Bitmap from it or return absent if
 * one couldn't be found.</li>
 * </ol>
 */
@Singleton
public class ContactPhotoLoader {
    public static final String PREFERENCES_SHOW_CONTACT_PHOTO = "ShowContactPhoto";
    private static final String TAG = "EboContactPhotoLoader";

    /**
     * Two threads, shared by every caller of this instance, run both decode passes of
     * loadContactPhoto.
     */
    private final ListeningExecutorService loadExecutor = MoreExecutors.listeningDecorator(
            Executors.newFixedThreadPool(2));

    @Inject
    public ContactPhotoLoader() {
    }

    /**
     * Load a contact photo from an input stream.
     *
     * @param context  The application context.
     * @param contactsInterface An instance of the ContactsInterface.
     * @param personLookupKey  The lookup key of the contact for which the photo is loaded.
     * @param customUri A custom loaded URI string including the content provider prefix. If
     *                  null, a URI for the contact will be formed based on the lookup key.
     * @param highRes  Passed directly to openContactPhotoInputStream; true prefers the
     *                 high-resolution photo over the thumbnail.
     * @return The loaded input stream containing the image.
     */

    public static ListenableFuture<Optional<InputStream>> openInputStream(
            final Context context,
            final ContactsInterface contactsInterface,
            final String personLookupKey,
            final String customUri,
            final boolean highRes) {
        // If there is a custom URI to be loaded, load it.
        if (customUri != null) {
            // A custom URI takes precedence over the lookup key. Any failure to open it, or a null
            // stream, yields absent instead of a failed future.
            try {
                return Futures.immediateFuture(Optional.<InputStream>fromNullable(
                        context.getContentResolver().openInputStream(Uri.parse(customUri))));
            } catch (Exception e) {
                Log.e(TAG, "Error opening user-defined URI, " + customUri);
                return Futures.immediateFuture(Optional.<InputStream>absent());
            }
        }

        // If there is no lookup key, fail immediately.
        if (personLookupKey == null || personLookupKey.length() == 0) {
            // A null or empty key yields absent without querying the contacts provider.
            return Futures.immediateFuture(Optional.<InputStream>absent());
        }

        // Fail if there is an attempt to call this without permissions.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            // Without READ_CONTACTS this returns absent instead of querying contacts.
            return Futures.immediateFuture(Optional.<InputStream>absent());
        }

        final Async<Optional<Uri>> photoUri = contactsInterface.getUriFromLookupKey(
                context, personLookupKey, false);

        return Async.create(context, photoUri)
                .thenBlocking((Optional<Uri> uri) -> {
                    if (!uri.isPresent()) {
                        return Optional.<InputStream>absent();
                    }
                    // A null stream from openContactPhotoInputStream, meaning there is no photo,
                    // becomes absent.
                    return Optional.fromNullable(
                            ContactsContract.Contacts.openContactPhotoInputStream(
                                    context.getContentResolver(), uri.get(), highRes));
                }).run();
    }

    /**
     * Given a personLookupKey, this returns the URI of the contacts photo for the contact with
     * such ID. It does the check of the permissions automatically.
     *
     * @param context The current activity.
     * @param contactsInterface An instance of the ContactsInterface.
     * @param personLookupKey The lookup key of the contact of which the photo should be
     *                        returned.
     * @return A future with the URI, if present, or absent if the lookup key is empty or the
     *         permissions were denied.
     */
    public static Async<Optional<Uri>> getContactImageUri(
            Context context,
            ContactsInterface contactsInterface,
            String personLookupKey) {
        // These are the same key and permission checks as in openInputStream, which give absent
        // instead of a lookup.
        if (Strings.isNullOrEmpty(personLookupKey)) {
            return Async.createImmediate(context, Optional.<Uri>absent());
        }

        // Fail if the permission to access the  contacts is not held.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            return Async.createImmediate(context, Optional.<Uri>absent());
        }

        return contactsInterface.getUriFromLookupKey(context, personLookupKey, false);
    }

    /**
     * Load a contact photo as a Bitmap, downscaled by a power of two to fit the given size.
     *
     * @param context         The application context.
     * @param contactsInterface       An instance of the ContactsInterface.
     * @param personLookupKey The lookup key of the contact for which the photo is loaded.
     * @param customUri       A custom URI string; used instead of the lookup key if not null.
     * @param maxWidth        The maximum loaded image width.
     * @param maxHeight       The maximum loaded image height.
     * @param highRes         Passed directly to openContactPhotoInputStream; true prefers
     *                        the high-resolution photo over the thumbnail.
     * @return A future containing an optional Bitmap.
     */
    public ListenableFuture<Optional<Bitmap>> loadContactPhoto(
            final Context context,
            final ContactsInterface contactsInterface,
            final String personLookupKey,
            final String customUri,
            final int maxWidth,
            final int maxHeight,
            final boolean highRes) {

        // Load the input stream.
        ListenableFuture<Optional<InputStream>> inputStreamFuture =
                openInputStream(context, contactsInterface, personLookupKey, customUri, highRes);

        // Compute the power of 2 bitmap factor for scaling of image.
        return Futures.transformAsync(inputStreamFuture,
                (Optional<InputStream> inputStream) -> {
                    if (!inputStream.isPresent()) {
                        return Futures.immediateFuture(Optional.<Bitmap>absent());
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    inputStream.get().mark(0);
                    // This first pass only fills outWidth and outHeight; no pixel data is
                    // allocated.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(inputStream.get(), null, options);

                    int widthScale = options.outWidth;
                    int heightScale = options.outHeight;
                    int scaleFactor = 1;

                    // Halve until both sides fit, so scaleFactor stays a power of two for
                    // inSampleSize. For example, 500x300 into 64x64 goes 250x150, 125x75, 62x37,
                    // giving inSampleSize 8. If no bounds were decoded, the loop does not run and
                    // the factor stays 1.
                    while ((widthScale > maxWidth) || (heightScale > maxHeight)) {
                        scaleFactor <<= 1;
                        widthScale >>= 1;
                        heightScale >>= 1;
                    }
                    // Reload the image.
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = scaleFactor;
                    // The bounds stream is closed and a fresh stream is opened for the real
                    // decode. The reopen repeats the key, permission and lookup steps, so it can
                    // still come back absent.
                    inputStream.get().close();

                    return Futures.transform(openInputStream(
                            context, contactsInterface, personLookupKey, customUri, highRes),
                            (Optional<InputStream> laterInputStream) -> {
                                if (!laterInputStream.isPresent()) {
                                    return Optional.<Bitmap>absent();
                                }
                                // decodeStream returns null for data it cannot decode, which
                                // becomes absent below.
                                Bitmap bitmap =
                                        BitmapFactory.decodeStream(
                                                laterInputStream.get(), null, options);
                                // A close failure does not affect the bitmap, which has already
                                // been decoded.
                                try {
                                    laterInputStream.get().close();
                                } catch (IOException e) {
                                    // Just ignore this case.
                                }
                                return Optional.fromNullable(bitmap);
                            }, loadExecutor);
                }, loadExecutor);

    }
}
