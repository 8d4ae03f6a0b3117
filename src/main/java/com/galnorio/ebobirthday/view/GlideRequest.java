/*
 * Wraps Glide's image request builder so that every chained option and load call comes back typed
 * as GlideRequest instead of the base RequestBuilder. Each override calls the superclass method
 * and casts its result. The cast holds because those methods return this builder, or a clone of it
 * when auto-cloning is on, and clone keeps the runtime class. Instances come from
 * GlideRequests.as, or from the copying constructor when a download-only File request is derived.
 * Options build up on the builder until a load call sets the model and the caller starts the
 * request.
 */
package com.galnorio.ebobirthday.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * A specialization of {@link com.bumptech.glide.RequestBuilder} whose options all return a
 * {@link GlideRequest}, so calls can be chained without losing the type.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  /**
   * Copies the options and model of another builder while switching the result type;
   * getDownloadOnlyRequest relies on this to turn any request into a File request.
   */
  GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
    super(transcodeClass, other);
  }

  /**
   * Fresh builder bound to a request manager; GlideRequests.as uses it, so every request it hands
   * out already has this subclass type.
   */
  GlideRequest(Glide glide, RequestManager requestManager,
      Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  protected GlideRequest<File> getDownloadOnlyRequest() {
    // Builds a separate File-typed copy rather than changing this builder, then applies the
    // inherited download-only options, so the original request keeps its own type and settings.
    return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
  }

  @Override
  public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
    // Glide accepts multipliers from 0 to 1 and rejects others; 0.5 loads the image at half the
    // target width and height.
    return (GlideRequest) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (GlideRequest) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @Override
  public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
    return (GlideRequest) super.useAnimationPool(flag);
  }

  @Override
  public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
    return (GlideRequest) super.onlyRetrieveFromCache(flag);
  }

  @Override
  public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
    return (GlideRequest) super.diskCacheStrategy(strategy);
  }

  @Override
  public GlideRequest<TranscodeType> priority(Priority priority) {
    return (GlideRequest) super.priority(priority);
  }

  @Override
  public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
    return (GlideRequest) super.placeholder(drawable);
  }

  @Override
  public GlideRequest<TranscodeType> placeholder(int resourceId) {
    return (GlideRequest) super.placeholder(resourceId);
  }

  @Override
  public GlideRequest<TranscodeType> fallback(Drawable drawable) {
    return (GlideRequest) super.fallback(drawable);
  }

  @Override
  public GlideRequest<TranscodeType> fallback(int resourceId) {
    return (GlideRequest) super.fallback(resourceId);
  }

  @Override
  public GlideRequest<TranscodeType> error(Drawable drawable) {
    return (GlideRequest) super.error(drawable);
  }

  @Override
  public GlideRequest<TranscodeType> error(int resourceId) {
    return (GlideRequest) super.error(resourceId);
  }

  @Override
  public GlideRequest<TranscodeType> theme(Resources.Theme theme) {
    return (GlideRequest) super.theme(theme);
  }

  @Override
  public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
    return (GlideRequest) super.skipMemoryCache(skip);
  }

  @Override
  public GlideRequest<TranscodeType> override(int width, int height) {
    // Fixes the decoded size regardless of the target view's size; for example override(200, 100)
    // asks for 200 by 100 pixels.
    return (GlideRequest) super.override(width, height);
  }

  @Override
  public GlideRequest<TranscodeType> override(int size) {
    // Square shorthand: override(64) is the same as override(64, 64).
    return (GlideRequest) super.override(size);
  }

  @Override
  public GlideRequest<TranscodeType> signature(Key key) {
    // The key becomes part of the cache key, so changing it makes cached results for the same
    // model miss.
    return (GlideRequest) super.signature(key);
  }

  @Override
  public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y value) {
    return (GlideRequest) super.set(option, value);
  }

  @Override
  public GlideRequest<TranscodeType> decode(Class<?> clazz) {
    return (GlideRequest) super.decode(clazz);
  }

  @Override
  public GlideRequest<TranscodeType> encodeFormat(Bitmap.CompressFormat format) {
    return (GlideRequest) super.encodeFormat(format);
  }

  @Override
  public GlideRequest<TranscodeType> encodeQuality(int quality) {
    // Quality runs from 0 to 100 and only matters for lossy formats chosen with encodeFormat.
    return (GlideRequest) super.encodeQuality(quality);
  }

  @Override
  public GlideRequest<TranscodeType> frame(long value) {
    // The frame time is in microseconds, so 2000000 picks the frame two seconds into a video.
    return (GlideRequest) super.frame(value);
  }

  @Override
  public GlideRequest<TranscodeType> format(DecodeFormat format) {
    return (GlideRequest) super.format(format);
  }

  @Override
  public GlideRequest<TranscodeType> disallowHardwareConfig() {
    return (GlideRequest) super.disallowHardwareConfig();
  }

  @Override
  public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
    return (GlideRequest) super.downsample(strategy);
  }

  @Override
  public GlideRequest<TranscodeType> timeout(int value) {
    return (GlideRequest) super.timeout(value);
  }

  @Override
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    // The optional variants apply their transformation only where a matching resource type is
    // decoded, while the plain variants also mark a transformation as required.
    return (GlideRequest) super.optionalCenterCrop();
  }

  @Override
  public GlideRequest<TranscodeType> centerCrop() {
    return (GlideRequest) super.centerCrop();
  }

  @Override
  public GlideRequest<TranscodeType> optionalFitCenter() {
    return (GlideRequest) super.optionalFitCenter();
  }

  @Override
  public GlideRequest<TranscodeType> fitCenter() {
    return (GlideRequest) super.fitCenter();
  }

  @Override
  public GlideRequest<TranscodeType> optionalCenterInside() {
    return (GlideRequest) super.optionalCenterInside();
  }

  @Override
  public GlideRequest<TranscodeType> centerInside() {
    return (GlideRequest) super.centerInside();
  }

  @Override
  public GlideRequest<TranscodeType> optionalCircleCrop() {
    return (GlideRequest) super.optionalCircleCrop();
  }

  @Override
  public GlideRequest<TranscodeType> circleCrop() {
    return (GlideRequest) super.circleCrop();
  }

  @Override
  public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
    return (GlideRequest) super.transform(transformation);
  }

  @Override
  public GlideRequest<TranscodeType> transform(Transformation<Bitmap>... transformations) {
    // Several transformations are applied in the order given, each working on the previous one's
    // output.
    return (GlideRequest) super.transform(transformations);
  }

  @Deprecated
  @Override
  public GlideRequest<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
    return (GlideRequest) super.transforms(transformations);
  }

  @Override
  public GlideRequest<TranscodeType> optionalTransform(Transformation<Bitmap> transformation) {
    return (GlideRequest) super.optionalTransform(transformation);
  }

  @Override
  public <Y> GlideRequest<TranscodeType> optionalTransform(Class<Y> clazz,
      Transformation<Y> transformation) {
    return (GlideRequest) super.optionalTransform(clazz, transformation);
  }

  @Override
  public <Y> GlideRequest<TranscodeType> transform(Class<Y> clazz,
      Transformation<Y> transformation) {
    return (GlideRequest) super.transform(clazz, transformation);
  }

  @Override
  public GlideRequest<TranscodeType> dontTransform() {
    // Clears every transformation set so far, including ones from earlier centerCrop or transform
    // calls.
    return (GlideRequest) super.dontTransform();
  }

  @Override
  public GlideRequest<TranscodeType> dontAnimate() {
    return (GlideRequest) super.dontAnimate();
  }

  @Override
  public GlideRequest<TranscodeType> lock() {
    // After lock, further option changes throw instead of silently altering a builder that may be
    // shared.
    return (GlideRequest) super.lock();
  }

  @Override
  public GlideRequest<TranscodeType> autoClone() {
    // Locks the builder but makes each later option change act on a copy, so shared instances stay
    // unchanged.
    return (GlideRequest) super.autoClone();
  }

  @Override
  public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> options) {
    // Merges the given options into this builder; settings present in them replace the ones
    // already here.
    return (GlideRequest) super.apply(options);
  }

  @Override
  public GlideRequest<TranscodeType> transition(
      TransitionOptions<?, ? super TranscodeType> options) {
    return (GlideRequest) super.transition(options);
  }

  @Override
  public GlideRequest<TranscodeType> listener(
      RequestListener<TranscodeType> listener) {
    // Replaces any listeners added before, whereas addListener below appends, so calling listener
    // after addListener drops the earlier ones.
    return (GlideRequest) super.listener(listener);
  }

  @Override
  public GlideRequest<TranscodeType> addListener(
      RequestListener<TranscodeType> listener) {
    return (GlideRequest) super.addListener(listener);
  }

  @Override
  public GlideRequest<TranscodeType> error(
      RequestBuilder<TranscodeType> builder) {
    return (GlideRequest) super.error(builder);
  }

  @Override
  public GlideRequest<TranscodeType> error(Object model) {
    // Starts a fallback request with this builder's settings but a different model, used only if
    // the main load fails.
    return (GlideRequest) super.error(model);
  }

  @Override
  public GlideRequest<TranscodeType> thumbnail(
      RequestBuilder<TranscodeType> builder) {
    return (GlideRequest) super.thumbnail(builder);
  }

  @SafeVarargs
  @Override
  public final GlideRequest<TranscodeType> thumbnail(
      RequestBuilder<TranscodeType>... builders) {
    // SafeVarargs is only allowed on methods that cannot be overridden, which is why this overload
    // alone is final.
    return (GlideRequest) super.thumbnail(builders);
  }

  @Override
  public GlideRequest<TranscodeType> thumbnail(
      List<RequestBuilder<TranscodeType>> builders) {
    return (GlideRequest) super.thumbnail(builders);
  }

  @Override
  @Deprecated
  public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
    return (GlideRequest) super.thumbnail(sizeMultiplier);
  }

  @Override
  public GlideRequest<TranscodeType> load(Object model) {
    // Whichever load overload runs last decides the model the request will fetch.
    return (GlideRequest) super.load(model);
  }

  @Override
  public GlideRequest<TranscodeType> load(Bitmap bitmap) {
    return (GlideRequest) super.load(bitmap);
  }

  @Override
  public GlideRequest<TranscodeType> load(Drawable drawable) {
    return (GlideRequest) super.load(drawable);
  }

  @Override
  public GlideRequest<TranscodeType> load(String string) {
    return (GlideRequest) super.load(string);
  }

  @Override
  public GlideRequest<TranscodeType> load(Uri uri) {
    return (GlideRequest) super.load(uri);
  }

  @Override
  public GlideRequest<TranscodeType> load(File file) {
    return (GlideRequest) super.load(file);
  }

  @Override
  public GlideRequest<TranscodeType> load(Integer resourceId) {
    return (GlideRequest) super.load(resourceId);
  }

  @Deprecated
  @Override
  public GlideRequest<TranscodeType> load(URL url) {
    return (GlideRequest) super.load(url);
  }

  @Override
  public GlideRequest<TranscodeType> load(byte[] model) {
    return (GlideRequest) super.load(model);
  }

  @Override
  public GlideRequest<TranscodeType> clone() {
    // Returns an independent builder, so options changed on the copy do not affect this one.
    return (GlideRequest) super.clone();
  }
}
