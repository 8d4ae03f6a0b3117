/*
 * Dagger factory for FacebookImportActivityViewModel. It keeps a Provider of Application, and get
 * asks that provider for the Application on each call and hands it to newInstance, which runs the
 * constructor. create builds a factory around a given provider.
 */
package com.galnorio.ebobirthday.view.presentation;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FacebookImportActivityViewModel_Factory implements Factory<FacebookImportActivityViewModel> {
  private final Provider<Application> applicationProvider;

  public FacebookImportActivityViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FacebookImportActivityViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static FacebookImportActivityViewModel_Factory create(
      Provider<Application> applicationProvider) {
    return new FacebookImportActivityViewModel_Factory(applicationProvider);
  }

  // Constructing here also runs the constructor's null check on application, which throws a
  // NullPointerException.
  public static FacebookImportActivityViewModel newInstance(Application application) {
    return new FacebookImportActivityViewModel(application);
  }
}
