package com.galnorio.ebobirthday.bgjobs;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.common.base.Optional;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * BgJobsModule binds this to ContactPhotoProviderImpl.
 */
public interface ContactPhotoProvider {
    /**
     * Load a drawable for the requested contact.
     *
     * @param context The current Android context.
     * @param personLookupKey The person lookup key.
     * @param customUri The custom URI string.
     * @return A future with the drawable; it may not exist.
     */
    ListenableFuture<Optional<Drawable>> loadContactPhoto(
            Context context,
            String personLookupKey,
            String customUri);
}
