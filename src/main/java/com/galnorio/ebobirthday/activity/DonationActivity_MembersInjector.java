/*
 * Fills the injected fields of DonationActivity from three providers. injectMembers takes a fresh
 * value from each provider on every call and assigns the analytics interface, donation handler and
 * redirector in that order. The static helpers do the assigning, writing the package-visible
 * fields directly, so those fields cannot be private.
 */
package com.galnorio.ebobirthday.activity;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.billing.DonationHandler;
import com.galnorio.ebobirthday.view.Redirector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DonationActivity_MembersInjector implements MembersInjector<DonationActivity> {
  private final Provider<AnalyticsInterface> analyticsInterfaceProvider;

  private final Provider<DonationHandler> donationHandlerProvider;

  private final Provider<Redirector> redirectorProvider;

  public DonationActivity_MembersInjector(Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<DonationHandler> donationHandlerProvider,
      Provider<Redirector> redirectorProvider) {
    this.analyticsInterfaceProvider = analyticsInterfaceProvider;
    this.donationHandlerProvider = donationHandlerProvider;
    this.redirectorProvider = redirectorProvider;
  }

  /**
   * Static counterpart of the constructor, taking the same three providers.
   */
  public static MembersInjector<DonationActivity> create(
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<DonationHandler> donationHandlerProvider,
      Provider<Redirector> redirectorProvider) {
    return new DonationActivity_MembersInjector(analyticsInterfaceProvider, donationHandlerProvider, redirectorProvider);
  }

  /**
   * Must run before the activity reads these fields, for example in onCreate; nothing here checks
   * the provided values for null.
   */
  @Override
  public void injectMembers(DonationActivity instance) {
    injectAnalyticsInterface(instance, analyticsInterfaceProvider.get());
    injectDonationHandler(instance, donationHandlerProvider.get());
    injectRedirector(instance, redirectorProvider.get());
  }

  public static void injectAnalyticsInterface(DonationActivity instance,
      AnalyticsInterface analyticsInterface) {
    instance.analyticsInterface = analyticsInterface;
  }

  public static void injectDonationHandler(DonationActivity instance,
      DonationHandler donationHandler) {
    instance.donationHandler = donationHandler;
  }

  public static void injectRedirector(DonationActivity instance, Redirector redirector) {
    instance.redirector = redirector;
  }
}
