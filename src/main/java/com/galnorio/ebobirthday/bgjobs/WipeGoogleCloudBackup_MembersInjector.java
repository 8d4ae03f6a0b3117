package com.galnorio.ebobirthday.bgjobs;

import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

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
public final class WipeGoogleCloudBackup_MembersInjector implements MembersInjector<WipeGoogleCloudBackup> {
  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public WipeGoogleCloudBackup_MembersInjector(
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  public static MembersInjector<WipeGoogleCloudBackup> create(
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new WipeGoogleCloudBackup_MembersInjector(preferenceInterfaceProvider);
  }

  @Override
  public void injectMembers(WipeGoogleCloudBackup instance) {
    injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.bgjobs.WipeGoogleCloudBackup.preferenceInterface")
  public static void injectPreferenceInterface(WipeGoogleCloudBackup instance,
      PreferenceInterface preferenceInterface) {
    instance.preferenceInterface = preferenceInterface;
  }
}
