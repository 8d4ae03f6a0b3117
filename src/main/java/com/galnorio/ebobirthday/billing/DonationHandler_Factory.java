package com.galnorio.ebobirthday.billing;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DonationHandler_Factory implements Factory<DonationHandler> {
  private final Provider<Application> applicationProvider;

  public DonationHandler_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DonationHandler get() {
    return newInstance(applicationProvider.get());
  }

  public static DonationHandler_Factory create(Provider<Application> applicationProvider) {
    return new DonationHandler_Factory(applicationProvider);
  }

  public static DonationHandler newInstance(Application application) {
    return new DonationHandler(application);
  }
}
