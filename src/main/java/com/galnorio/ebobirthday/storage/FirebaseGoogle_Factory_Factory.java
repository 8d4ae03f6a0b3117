/*
 * Builds FirebaseGoogle.Factory for Dagger from four Providers. get() calls each provider once, in
 * constructor order, and hands the values to newInstance, which calls the @Inject constructor.
 * create() wraps the providers in a new instance. Nothing is cached here, so each get() returns a
 * new FirebaseGoogle.Factory; keeping the single instance its @Singleton scope asks for is up to
 * whatever calls get().
 */
package com.galnorio.ebobirthday.storage;

import android.app.Application;

import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebocore.time.Clock;
import com.galnorio.storage.domain.FirebaseAuthFactoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FirebaseGoogle_Factory_Factory implements Factory<FirebaseGoogle.Factory> {
  private final Provider<Application> contextProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<DataProvider> dataProvider;

  private final Provider<FirebaseAuthFactoryManager> authFactoryManagerProvider;

  public FirebaseGoogle_Factory_Factory(Provider<Application> contextProvider,
      Provider<Clock> clockProvider, Provider<DataProvider> dataProvider,
      Provider<FirebaseAuthFactoryManager> authFactoryManagerProvider) {
    this.contextProvider = contextProvider;
    this.clockProvider = clockProvider;
    this.dataProvider = dataProvider;
    this.authFactoryManagerProvider = authFactoryManagerProvider;
  }

  @Override
  public FirebaseGoogle.Factory get() {
    // Any provider that returns null makes the Factory constructor's checkNotNull throw
    // NullPointerException.
    return newInstance(contextProvider.get(), clockProvider.get(), dataProvider.get(), authFactoryManagerProvider.get());
  }

  public static FirebaseGoogle_Factory_Factory create(Provider<Application> contextProvider,
      Provider<Clock> clockProvider, Provider<DataProvider> dataProvider,
      Provider<FirebaseAuthFactoryManager> authFactoryManagerProvider) {
    return new FirebaseGoogle_Factory_Factory(contextProvider, clockProvider, dataProvider, authFactoryManagerProvider);
  }

  // Lets callers that already hold the four values build the factory directly, without Providers;
  // the constructor's null checks still apply.
  public static FirebaseGoogle.Factory newInstance(Application context, Clock clock,
      DataProvider dataProvider, FirebaseAuthFactoryManager authFactoryManager) {
    return new FirebaseGoogle.Factory(context, clock, dataProvider, authFactoryManager);
  }
}
