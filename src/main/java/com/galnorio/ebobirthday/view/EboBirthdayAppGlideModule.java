/*
 * Registers a loader with Glide that turns ContactPhotoModelLoader.ContactPhotoRequest models into
 * InputStream data, so Glide loads given such a request are resolved through that loader's
 * factory.
 */
package com.galnorio.ebobirthday.view;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

/*
 * Glide module to support the ContactPhotoModelLoader
 */
public class EboBirthdayAppGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // prepend puts this loader ahead of any others registered for the same model and data
        // types, so it is tried first.
        registry.prepend(ContactPhotoModelLoader.ContactPhotoRequest.class, InputStream.class,
                new ContactPhotoModelLoader.ContactPhotoModelLoaderFactory(context));
    }
}
