/*
 * Lets Glide load contact photos from a ContactPhotoRequest, which pairs a contact URI with a
 * high-resolution flag. Glide builds loaders through ContactPhotoModelLoaderFactory, asks handles
 * whether a request is usable, then calls buildLoadData for a cache key and a fetcher. The fetcher
 * opens the photo through the stored Context's content resolver when loadData runs, and closes it
 * in cleanup.
 */
package com.galnorio.ebobirthday.view;

import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A ModelLoader that allows loading Contact Photos through Glide. A contact URI is loaded into an
 * InputStream that leverages ContactsContract.Contacts.openContactPhotoInputStream to read the
 * bitmap.
 */
public class ContactPhotoModelLoader
        implements ModelLoader<ContactPhotoModelLoader.ContactPhotoRequest, InputStream> {

    /**
     * Immutable value type. AutoValue supplies equals and hashCode over both properties, so two
     * requests for the same URI and resolution compare equal.
     */
    @AutoValue
    public abstract static class ContactPhotoRequest {

        public abstract Uri contactUri();

        public abstract boolean isHighRes();

        @AutoValue.Builder
        public abstract static class Builder {

            public abstract Builder setContactUri(Uri contactUri);

            public abstract Builder setIsHighRes(boolean highRes);

            public abstract ContactPhotoRequest build();
        }

        public static ContactPhotoRequest.Builder builder() {
            return new AutoValue_ContactPhotoModelLoader_ContactPhotoRequest.Builder();
        }
    }

    /**
     * Each build call returns a new loader bound to the same Context; the multiFactory argument is
     * not consulted.
     */
    public static class ContactPhotoModelLoaderFactory
            implements ModelLoaderFactory<ContactPhotoRequest, InputStream> {
        public ContactPhotoModelLoaderFactory(final Context context) {
            this.context = Preconditions.checkNotNull(context);
        }

        @NonNull
        @Override
        public ModelLoader<ContactPhotoRequest, InputStream> build(
                @NonNull final MultiModelLoaderFactory multiFactory) {
            return new ContactPhotoModelLoader(context);
        }

        /**
         * Nothing to release, since the factory holds only the Context.
         */
        @Override
        public void teardown() {}

        private final Context context;
    }

    public ContactPhotoModelLoader(final Context context) {
        this.context = Preconditions.checkNotNull(context);
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(
            @NonNull final ContactPhotoRequest contactPhotoRequest,
            final int width,
            final int height,
            @NonNull final Options options) {
        // The request itself is the cache key, so the same URI at the other resolution is a
        // separate entry. Width, height and options affect neither the key nor the stream.
        return new LoadData<>(
                new ObjectKey(contactPhotoRequest),
                new ContactPhotoDataFetcher(contactPhotoRequest));
    }

    @Override
    public boolean handles(@NonNull final ContactPhotoRequest contactPhotoRequest) {
        // Rejects requests whose URI string is empty, so Glide does not use this loader for them.
        return !contactPhotoRequest.contactUri().toString().isEmpty();
    }

    private final Context context;

    private class ContactPhotoDataFetcher implements DataFetcher<InputStream> {

        public ContactPhotoDataFetcher(final ContactPhotoRequest contactPhotoRequest) {
            this.contactPhotoRequest = Preconditions.checkNotNull(contactPhotoRequest);
        }

        @Override
        public void loadData(@NonNull final Priority priority,
                             @NonNull final DataCallback<? super InputStream> callback) {
            // Opens the stream on the thread that calls loadData; the stream is kept in a field so
            // cleanup can close it.
            inputStream = ContactsContract.Contacts.openContactPhotoInputStream(
                    context.getContentResolver(),
                    contactPhotoRequest.contactUri(),
                    contactPhotoRequest.isHighRes());

            // A contact with no photo yields null, which becomes a load failure carrying
            // FileNotFoundException.
            if (inputStream == null) {
                callback.onLoadFailed(new FileNotFoundException());
            } else {
                callback.onDataReady(inputStream);
            }
        }

        @Override
        public void cleanup() {
            try {
                // Null when no photo was found or loadData never ran.
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                // Cannot recover for an IO error, so ignore
            }
        }

        @Override
        public void cancel() {
            // Cannot cancel
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // Tells Glide the data comes from the device rather than from a remote source.
            return DataSource.LOCAL;
        }

        private final ContactPhotoRequest contactPhotoRequest;
        private InputStream inputStream;
    }
}
