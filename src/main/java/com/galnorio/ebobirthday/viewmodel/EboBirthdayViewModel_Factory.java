/*
 * Builds EboBirthdayViewModel instances for Dagger. The constructor stores one Provider for each
 * dependency, and each get call asks every provider for a value and hands the values to
 * newInstance, which calls the ViewModel's constructor directly. create is a static equivalent of
 * the constructor. newInstance can be used alone when the dependencies are already at hand.
 * Nothing is cached here, so every get builds a new ViewModel. Whether its dependencies are shared
 * depends on the providers passed in.
 */
package com.galnorio.ebobirthday.viewmodel;

import android.app.Application;

import com.galnorio.ebobirthday.billing.DonationHandler;
import com.galnorio.ebobirthday.longjobs.BackgroundCoordinator;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.services.NotificationServiceCore;
import com.galnorio.ebobirthday.storage.BirthdayDomain;
import com.galnorio.ebobirthday.view.Redirector;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;
import com.galnorio.storage.domain.ConnectionLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EboBirthdayViewModel_Factory implements Factory<EboBirthdayViewModel> {
  // The eleven providers match the ViewModel constructor's eleven parameters one to one. A change
  // to that constructor needs a matching field, constructor parameter and argument in get, create
  // and newInstance.
  private final Provider<Application> applicationProvider;

  private final Provider<BirthdayDomain> domainProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<ConnectionLoader> connectionLoaderProvider;

  // Supplies the constructor's store parameter, which the ViewModel marks with
  // StorageModule.MainDatabase. This field carries no qualifier itself.
  private final Provider<DataProvider> storeProvider;

  private final Provider<DonationHandler> donationHandlerProvider;

  private final Provider<NotificationServiceCore> notificationServiceCoreProvider;

  private final Provider<PermissionHandler> permissionHandlerProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  private final Provider<Redirector> redirectorProvider;

  private final Provider<BackgroundCoordinator> backgroundCoordinatorProvider;

  public EboBirthdayViewModel_Factory(Provider<Application> applicationProvider,
      Provider<BirthdayDomain> domainProvider, Provider<Clock> clockProvider,
      Provider<ConnectionLoader> connectionLoaderProvider, Provider<DataProvider> storeProvider,
      Provider<DonationHandler> donationHandlerProvider,
      Provider<NotificationServiceCore> notificationServiceCoreProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<Redirector> redirectorProvider,
      Provider<BackgroundCoordinator> backgroundCoordinatorProvider) {
    this.applicationProvider = applicationProvider;
    this.domainProvider = domainProvider;
    this.clockProvider = clockProvider;
    this.connectionLoaderProvider = connectionLoaderProvider;
    this.storeProvider = storeProvider;
    this.donationHandlerProvider = donationHandlerProvider;
    this.notificationServiceCoreProvider = notificationServiceCoreProvider;
    this.permissionHandlerProvider = permissionHandlerProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
    this.redirectorProvider = redirectorProvider;
    this.backgroundCoordinatorProvider = backgroundCoordinatorProvider;
  }

  @Override
  public EboBirthdayViewModel get() {
    // Each provider's get runs once per call, in the constructor's parameter order. A provider
    // that throws stops creation before the ViewModel constructor runs. A null value reaches that
    // constructor, which rejects it.
    return newInstance(applicationProvider.get(), domainProvider.get(), clockProvider.get(), connectionLoaderProvider.get(), storeProvider.get(), donationHandlerProvider.get(), notificationServiceCoreProvider.get(), permissionHandlerProvider.get(), preferenceInterfaceProvider.get(), redirectorProvider.get(), backgroundCoordinatorProvider.get());
  }

  public static EboBirthdayViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<BirthdayDomain> domainProvider, Provider<Clock> clockProvider,
      Provider<ConnectionLoader> connectionLoaderProvider, Provider<DataProvider> storeProvider,
      Provider<DonationHandler> donationHandlerProvider,
      Provider<NotificationServiceCore> notificationServiceCoreProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<Redirector> redirectorProvider,
      Provider<BackgroundCoordinator> backgroundCoordinatorProvider) {
    return new EboBirthdayViewModel_Factory(applicationProvider, domainProvider, clockProvider, connectionLoaderProvider, storeProvider, donationHandlerProvider, notificationServiceCoreProvider, permissionHandlerProvider, preferenceInterfaceProvider, redirectorProvider, backgroundCoordinatorProvider);
  }

  // Every parameter has a distinct type, so an argument order that does not match
  // EboBirthdayViewModel's constructor fails to compile rather than silently swapping values.
  public static EboBirthdayViewModel newInstance(Application application, BirthdayDomain domain,
      Clock clock, ConnectionLoader connectionLoader, DataProvider store,
      DonationHandler donationHandler, NotificationServiceCore notificationServiceCore,
      PermissionHandler permissionHandler, PreferenceInterface prefsInterface, Redirector redirector,
      BackgroundCoordinator backgroundCoordinator) {
    return new EboBirthdayViewModel(application, domain, clock, connectionLoader, store, donationHandler, notificationServiceCore, permissionHandler, prefsInterface, redirector, backgroundCoordinator);
  }
}
