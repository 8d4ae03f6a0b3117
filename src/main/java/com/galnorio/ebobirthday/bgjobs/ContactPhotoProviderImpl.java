package com.galnorio.ebobirthday.bgjobs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebocore.tasks.Result;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A class to handle loading contact pictures. This class provides both a general interface
 * for loading contact pictures and caching the pictures in the UI.
 */

@Singleton
public class ContactPhotoProviderImpl implements ContactPhotoProvider {
    private final Executor executor = Executors.newFixedThreadPool(3);

    /**
     * The cache mapping contact keys (either URIs or lookup keys) to the drawable.
     */
    private final HashMap<String, CacheEntry> photoCache = new HashMap<>(
            128 /* Initial capacity */);

    private final ContactsInterface contactsInterface;
    private final ContactPhotoLoader contactPhotoLoader;

    @Inject
    public ContactPhotoProviderImpl(
            ContactsInterface contactsInterface,
            ContactPhotoLoader contactPhotoLoader) {
        this.contactsInterface = Preconditions.checkNotNull(contactsInterface);
        this.contactPhotoLoader = Preconditions.checkNotNull(contactPhotoLoader);
    }

    /**
     * A class to store the cache entry.
     */
    private static class CacheEntry {
        /**
         * A null drawable records that no photo was found, so that contact is not loaded again.
         */
        private final Drawable drawable;

        CacheEntry(final Drawable drawable) {
            this.drawable = drawable;
        }

        Drawable getDrawable() {
            return drawable;
        }
    }

    /**
     * A worker class with state for loading contact photos.
     */
    private class PhotoLoader {
        private final Context context;
        private final ContactPhotoLoader contactPhotoLoader;
        private final String cacheKey;
        private final String personLookupKey;
        private final Result<Optional<Drawable>> result;
        private final String customUri;

        PhotoLoader(final Context context,
                    final ContactPhotoLoader contactPhotoLoader,
                    final String personLookupKey,
                    final String customUri,
                    final Result<Optional<Drawable>> result) {
            this.context = Preconditions.checkNotNull(context);
            this.contactPhotoLoader = Preconditions.checkNotNull(contactPhotoLoader);
            this.personLookupKey = personLookupKey;
            this.cacheKey = getCacheKey(personLookupKey, customUri);
            this.result = result;
            this.customUri = customUri;
        }

        /**
         * Perform the main load action.
         */
        ListenableFuture<Optional<Drawable>> run() {
            // The 64x64 bounds make the loader choose the smallest power-of-two sample that fits
            // both sides within 64.
            return Futures.transform(contactPhotoLoader.loadContactPhoto(
                            context, contactsInterface, personLookupKey, customUri,
                            64, 64, /* Load low-resolution -- this image is small. */
                            false),
                    (Optional<Bitmap> bitmap) -> {
                        // This runs on the context's main executor, so cache writes happen on the
                        // main thread. A missing bitmap is cached as a null entry.
                        BitmapDrawable drawable;
                        if (bitmap.isPresent()) {
                            drawable = new BitmapDrawable(context.getResources(),
                                    bitmap.get());
                        } else {
                            drawable = null;
                        }

                        // Finally, cache this image.
                        photoCache.put(cacheKey, new CacheEntry(drawable));

                        return Optional.fromNullable(drawable);
                    }, ContextCompat.getMainExecutor(context));
        }
    }

    @Override
    public ListenableFuture<Optional<Drawable>> loadContactPhoto(
            Context context, String personLookupKey, String customUri) {
        String cacheKey = getCacheKey(personLookupKey, customUri);

        // A null key means both the lookup key and the custom URI are null, which fails here
        // before any load starts.
        Preconditions.checkNotNull(cacheKey);

        final CacheEntry cacheEntry = photoCache.get(cacheKey);
        // A hit completes immediately. A cached miss gives absent.
        if (cacheEntry != null) {
            return Futures.immediateFuture(Optional.fromNullable(cacheEntry.getDrawable()));
        }

        Result<Optional<Drawable>> result = new Result<>();
        return new PhotoLoader(
                context, contactPhotoLoader, personLookupKey, customUri, result).run();
    }

    /**
     * Get the cache key we use for maintaining the cache.
     *
     * @param personLookupKey The person lookup key.
     * @param customUri A custom URI; only relevant if there is no lookup key.
     * @return The cache key to use.
     */
    private static String getCacheKey(final String personLookupKey, final String customUri) {
        // A non-null lookup key always wins, so calls with the same key but different custom URIs
        // share one cache entry.
        return personLookupKey == null ? customUri : personLookupKey;
    }
}
