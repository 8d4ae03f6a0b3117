package com.galnorio.ebobirthday.view;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The {@link RequestOptions} that {@link GlideRequests} keeps, so that merged options stay of
 * this type.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
  /**
   * Merges the given options into these and returns this instance, or a copy when auto-clone is
   * on.
   */
  @Override
  @NonNull
  @CheckResult
  public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
    return (GlideOptions) super.apply(options);
  }

  @Override
  @CheckResult
  public GlideOptions clone() {
    return (GlideOptions) super.clone();
  }
}
