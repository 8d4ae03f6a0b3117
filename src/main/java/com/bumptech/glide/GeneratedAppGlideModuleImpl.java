/*
 * Connects Glide to the app's EboBirthdayAppGlideModule. applyOptions, registerComponents and
 * isManifestParsingEnabled pass straight to one module instance made in the constructor. No module
 * classes are excluded, and getRequestManagerFactory returns a GeneratedRequestManagerFactory, so
 * request managers are GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galnorio.ebobirthday.view.EboBirthdayAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Written in the form of Glide's generated code (annotation processing is off): hands Glide the
 * app's EboBirthdayAppGlideModule, which registers the ContactPhotoModelLoader.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final EboBirthdayAppGlideModule appGlideModule;

  /**
   * The context parameter goes unused, since the module needs none to be made.
   */
  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new EboBirthdayAppGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    // Empty, so no module class is filtered out.
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    // A new factory on each call.
    return new GeneratedRequestManagerFactory();
  }
}
