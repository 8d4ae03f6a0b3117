/*
 * Assigns the store and preference fields of an ImageChangerActivity from two providers.
 * injectMembers fetches a value from each provider, the store first, and hands it to a static
 * setter that writes the package-private field directly. The setters can also be called on their
 * own.
 */
package com.galnorio.ebobirthday.activity;

import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ImageChangerActivity_MembersInjector implements MembersInjector<ImageChangerActivity> {
  // The providers are held so that every injectMembers call fetches its values through get().
  private final Provider<DataProvider> storeProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public ImageChangerActivity_MembersInjector(Provider<DataProvider> storeProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.storeProvider = storeProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  // Static factory with the same arguments as the constructor.
  public static MembersInjector<ImageChangerActivity> create(
      Provider<DataProvider> storeProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new ImageChangerActivity_MembersInjector(storeProvider, preferenceInterfaceProvider);
  }

  @Override
  public void injectMembers(ImageChangerActivity instance) {
    injectStore(instance, storeProvider.get());
    injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
  }

  // Matches the MainDatabase qualifier on the activity's store field.
  @StorageModule.MainDatabase
  public static void injectStore(ImageChangerActivity instance, DataProvider store) {
    instance.store = store;
  }

  public static void injectPreferenceInterface(ImageChangerActivity instance,
      PreferenceInterface preferenceInterface) {
    instance.preferenceInterface = preferenceInterface;
  }
}
