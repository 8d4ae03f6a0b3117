/*
 * Hands out Glide request builders typed as GlideRequest for a given lifecycle, so callers can
 * chain options without casts. Every asX, load and download call of the base manager goes through
 * as, which here constructs a GlideRequest, and that is what makes each narrowing cast below hold.
 * Default options passed in are stored as GlideOptions through setRequestOptions.
 */
package com.galnorio.ebobirthday.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * A specialization of {@link com.bumptech.glide.RequestManager} that hands out {@link GlideRequest}s
 * and uses {@link GlideOptions} for its request options.
 */
public class GlideRequests extends RequestManager {
  public GlideRequests(
      Glide glide,
      Lifecycle lifecycle,
      RequestManagerTreeNode treeNode,
      Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceType) {
    // The single place requests are created; returning a plain RequestBuilder here would make
    // every cast in this class fail at runtime.
    return new GlideRequest<>(glide, this, resourceType, context);
  }

  @Override
  protected void setRequestOptions(RequestOptions toSet) {
    // Options already of the right type are stored as they are; any others have their settings
    // copied into a new GlideOptions.
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions(toSet);
    } else {
      // Wrap plain options so the stored options are always GlideOptions.
      super.setRequestOptions(new GlideOptions().apply(toSet));
    }
  }

  @Override
  public synchronized GlideRequests applyDefaultRequestOptions(
      RequestOptions requestOptions) {
    // Merges into the existing defaults, whereas setDefaultRequestOptions below replaces them
    // wholesale.
    return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
  }

  @Override
  public synchronized GlideRequests setDefaultRequestOptions(
      RequestOptions requestOptions) {
    return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
  }

  @Override
  public GlideRequests addDefaultRequestListener(
      RequestListener<Object> requestListener) {
    // Listeners added here are attached to every request this manager starts afterwards.
    return (GlideRequests) super.addDefaultRequestListener(requestListener);
  }

  @Override
  public GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @Override
  public GlideRequest<GifDrawable> asGif() {
    return (GlideRequest<GifDrawable>) super.asGif();
  }

  @Override
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  @Override
  public GlideRequest<Drawable> load(Bitmap bitmap) {
    // Each load overload returns a Drawable request, the default result type; call asBitmap, asGif
    // or asFile first for another type.
    return (GlideRequest<Drawable>) super.load(bitmap);
  }

  @Override
  public GlideRequest<Drawable> load(Drawable drawable) {
    return (GlideRequest<Drawable>) super.load(drawable);
  }

  @Override
  public GlideRequest<Drawable> load(String string) {
    return (GlideRequest<Drawable>) super.load(string);
  }

  @Override
  public GlideRequest<Drawable> load(Uri uri) {
    return (GlideRequest<Drawable>) super.load(uri);
  }

  @Override
  public GlideRequest<Drawable> load(File file) {
    return (GlideRequest<Drawable>) super.load(file);
  }

  @Override
  public GlideRequest<Drawable> load(Integer resourceId) {
    return (GlideRequest<Drawable>) super.load(resourceId);
  }

  @Override
  @Deprecated
  public GlideRequest<Drawable> load(URL url) {
    return (GlideRequest<Drawable>) super.load(url);
  }

  @Override
  public GlideRequest<Drawable> load(byte[] model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  @Override
  public GlideRequest<Drawable> load(Object model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  @Override
  public GlideRequest<File> downloadOnly() {
    // Both downloadOnly and download give File requests that fetch the source into the disk cache
    // without decoding it into an image.
    return (GlideRequest<File>) super.downloadOnly();
  }

  @Override
  public GlideRequest<File> download(Object model) {
    return (GlideRequest<File>) super.download(model);
  }

  @Override
  public GlideRequest<File> asFile() {
    return (GlideRequest<File>) super.asFile();
  }
}
