/*
 * Injectable factory that builds a new FirebaseLocalAuthHandler on each call and fetches the
 * application from its provider each time. Every argument is null-checked, and the
 * NullPointerException message gives its position: 1 for the application, 2 for the connection
 * info.
 */
package com.galnorio.storage.domain;

import android.app.Application;

import javax.inject.Inject;
import javax.inject.Provider;

import org.json.JSONObject;

public final class FirebaseLocalAuthHandlerFactory {
  private final Provider<Application> applicationProvider;

  @Inject
  public FirebaseLocalAuthHandlerFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = checkNotNull(applicationProvider, 1);
  }

  public FirebaseLocalAuthHandler create(JSONObject connectionInfo) {
    return new FirebaseLocalAuthHandler(checkNotNull(applicationProvider.get(), 1), checkNotNull(connectionInfo, 2));
  }

  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
    }
    return reference;
  }
}
