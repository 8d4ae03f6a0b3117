/*
 * Dagger factory for DateFormatter: get() resolves the Application provider on each call and
 * builds a new DateFormatter from it, create() wraps a provider in this factory, and newInstance()
 * builds a DateFormatter from an Application directly.
 */
package com.galnorio.ebobirthday.model;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DateFormatter_Factory implements Factory<DateFormatter> {
  private final Provider<Application> applicationProvider;

  public DateFormatter_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DateFormatter get() {
    // Each new instance loads the month names and the platform date pattern again in its
    // constructor.
    return newInstance(applicationProvider.get());
  }

  public static DateFormatter_Factory create(Provider<Application> applicationProvider) {
    return new DateFormatter_Factory(applicationProvider);
  }

  public static DateFormatter newInstance(Application application) {
    return new DateFormatter(application);
  }
}
