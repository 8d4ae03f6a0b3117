/*
 * Supplies UpdateNotesTask.Factory instances to the dependency graph by taking each of its five
 * dependencies from a Provider and calling the Factory constructor. get() fetches all five values
 * on every call and builds a new Factory each time. create only stores the providers, while
 * newInstance builds a Factory from ready values without touching any provider.
 */
package com.galnorio.ebobirthday.longjobs;

import android.app.Application;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.model.ContactNotes;
import com.galnorio.ebobirthday.model.DataProvider;
import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The provider fields keep the constructor's parameter order, which newInstance passes on
 * unchanged to UpdateNotesTask.Factory.
 */
public final class UpdateNotesTask_Factory_Factory implements Factory<UpdateNotesTask.Factory> {
  private final Provider<Application> applicationProvider;

  private final Provider<AnalyticsInterface> analyticsInterfaceProvider;

  private final Provider<ListeningExecutorService> backgroundExecutorServiceProvider;

  private final Provider<DataProvider> storeProvider;

  private final Provider<ContactNotes> contactNotesProvider;

  public UpdateNotesTask_Factory_Factory(Provider<Application> applicationProvider,
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<ListeningExecutorService> backgroundExecutorServiceProvider,
      Provider<DataProvider> storeProvider, Provider<ContactNotes> contactNotesProvider) {
    this.applicationProvider = applicationProvider;
    this.analyticsInterfaceProvider = analyticsInterfaceProvider;
    this.backgroundExecutorServiceProvider = backgroundExecutorServiceProvider;
    this.storeProvider = storeProvider;
    this.contactNotesProvider = contactNotesProvider;
  }

  /**
   * Every provider is resolved again on each call, so providers that hand out new objects yield a
   * Factory with new dependencies; the Factory constructor then null-checks all five.
   */
  @Override
  public UpdateNotesTask.Factory get() {
    return newInstance(applicationProvider.get(), analyticsInterfaceProvider.get(), backgroundExecutorServiceProvider.get(), storeProvider.get(), contactNotesProvider.get());
  }

  /**
   * This static entry only stores the providers, and nothing is resolved until get() is called.
   */
  public static UpdateNotesTask_Factory_Factory create(
      Provider<Application> applicationProvider,
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<ListeningExecutorService> backgroundExecutorServiceProvider,
      Provider<DataProvider> storeProvider, Provider<ContactNotes> contactNotesProvider) {
    return new UpdateNotesTask_Factory_Factory(applicationProvider, analyticsInterfaceProvider, backgroundExecutorServiceProvider, storeProvider, contactNotesProvider);
  }

  public static UpdateNotesTask.Factory newInstance(Application application,
      AnalyticsInterface analyticsInterface,
      ListeningExecutorService backgroundExecutorService, DataProvider store,
      ContactNotes contactNotes) {
    return new UpdateNotesTask.Factory(application, analyticsInterface, backgroundExecutorService, store, contactNotes);
  }
}
