/*
 * Sets PickImage's single injected field, the DataProvider. Each time injectMembers runs, it calls
 * get() on the stored provider and assigns the result directly to the package-visible
 * birthdayStore field. create is a static shorthand for the constructor.
 */
package com.galnorio.ebobirthday;

import com.galnorio.ebobirthday.model.DataProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PickImage_MembersInjector implements MembersInjector<PickImage> {
  private final Provider<DataProvider> birthdayStoreProvider;

  public PickImage_MembersInjector(Provider<DataProvider> birthdayStoreProvider) {
    this.birthdayStoreProvider = birthdayStoreProvider;
  }

  public static MembersInjector<PickImage> create(Provider<DataProvider> birthdayStoreProvider) {
    return new PickImage_MembersInjector(birthdayStoreProvider);
  }

  @Override
  public void injectMembers(PickImage instance) {
    injectBirthdayStore(instance, birthdayStoreProvider.get());
  }

  // Assigns directly with no null check and can be called on its own to set the store.
  @InjectedFieldSignature("com.galnorio.ebobirthday.PickImage.birthdayStore")
  public static void injectBirthdayStore(PickImage instance, DataProvider birthdayStore) {
    instance.birthdayStore = birthdayStore;
  }
}
