/*
 * Dagger member injector that fills the four @Inject fields of NavDrawerView from providers. The
 * constructor and create only store the providers, and nothing is resolved until injectMembers.
 * injectMembers calls get on each provider once and hands each result to the matching static
 * setter. The static setters write the fields directly, which is why those fields are
 * package-private rather than private.
 */
package com.galnorio.ebobirthday.view;

import com.galnorio.ebobirthday.config.BirthdayRemoteConfig;
import com.galnorio.ebobirthday.model.BirthdayStore;
import com.galnorio.ebobirthday.storage.BirthdayDomain;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.storage.AccountsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NavDrawerView_MembersInjector implements MembersInjector<NavDrawerView> {
  private final Provider<AccountsManager<BirthdayStore>> accountsManagerProvider;

  private final Provider<BirthdayDomain> domainProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  private final Provider<BirthdayRemoteConfig> remoteConfigProvider;

  // The providers are kept, not called, so building the injector triggers no dependency lookups.
  public NavDrawerView_MembersInjector(
      Provider<AccountsManager<BirthdayStore>> accountsManagerProvider,
      Provider<BirthdayDomain> domainProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<BirthdayRemoteConfig> remoteConfigProvider) {
    this.accountsManagerProvider = accountsManagerProvider;
    this.domainProvider = domainProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<NavDrawerView> create(
      Provider<AccountsManager<BirthdayStore>> accountsManagerProvider,
      Provider<BirthdayDomain> domainProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<BirthdayRemoteConfig> remoteConfigProvider) {
    return new NavDrawerView_MembersInjector(accountsManagerProvider, domainProvider, preferenceInterfaceProvider, remoteConfigProvider);
  }

  // Assigns in the order accountsManager, domain, preferenceInterface, remoteConfig, so an
  // exception from one get leaves the later fields unset.
  @Override
  public void injectMembers(NavDrawerView instance) {
    injectAccountsManager(instance, accountsManagerProvider.get());
    injectDomain(instance, domainProvider.get());
    injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  // Public and static, so a single field can be assigned without going through the providers.
  public static void injectAccountsManager(NavDrawerView instance,
      AccountsManager<BirthdayStore> accountsManager) {
    instance.accountsManager = accountsManager;
  }

  public static void injectDomain(NavDrawerView instance, BirthdayDomain domain) {
    instance.domain = domain;
  }

  public static void injectPreferenceInterface(NavDrawerView instance,
      PreferenceInterface preferenceInterface) {
    instance.preferenceInterface = preferenceInterface;
  }

  public static void injectRemoteConfig(NavDrawerView instance,
      BirthdayRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
