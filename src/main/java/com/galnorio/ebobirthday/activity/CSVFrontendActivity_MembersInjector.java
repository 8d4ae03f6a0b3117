/*
 * Fills the three @Inject fields of CSVFrontendActivity. The constructor, or create, stores one
 * Provider per field, and injectMembers asks each Provider for a value and hands it to the
 * matching static inject method, in the order permission handler, preferences, background
 * executor. The static methods assign the fields directly, so they can also be called on their own
 * with a ready value.
 */
package com.galnorio.ebobirthday.activity;

import com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Records the qualifier on the backgroundExecutor field, so that field takes the executor bound
 * under that qualifier rather than any plain ListeningExecutorService.
 */
@QualifierMetadata({"com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations.BackgroundExecutor"})
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CSVFrontendActivity_MembersInjector implements MembersInjector<CSVFrontendActivity> {
  private final Provider<PermissionHandler> permissionHandlerProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  // Must yield the executor bound under the BackgroundExecutor qualifier, matching the field.
  private final Provider<ListeningExecutorService> backgroundExecutorProvider;

  public CSVFrontendActivity_MembersInjector(Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<ListeningExecutorService> backgroundExecutorProvider) {
    this.permissionHandlerProvider = permissionHandlerProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
    this.backgroundExecutorProvider = backgroundExecutorProvider;
  }

  public static MembersInjector<CSVFrontendActivity> create(Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<ListeningExecutorService> backgroundExecutorProvider) {
    return new CSVFrontendActivity_MembersInjector(permissionHandlerProvider, preferenceInterfaceProvider, backgroundExecutorProvider);
  }

  @Override
  public void injectMembers(CSVFrontendActivity instance) {
    // The providers are only asked here, when an activity is injected, not when this injector is
    // built.
    injectPermissionHandler(instance, permissionHandlerProvider.get());
    injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
    injectBackgroundExecutor(instance, backgroundExecutorProvider.get());
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.activity.CSVFrontendActivity.permissionHandler")
  public static void injectPermissionHandler(CSVFrontendActivity instance, PermissionHandler permissionHandler) {
    // A direct write works because this class shares the package of the package-private field.
    instance.permissionHandler = permissionHandler;
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.activity.CSVFrontendActivity.preferenceInterface")
  public static void injectPreferenceInterface(CSVFrontendActivity instance, PreferenceInterface preferenceInterface) {
    instance.preferenceInterface = preferenceInterface;
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.activity.CSVFrontendActivity.backgroundExecutor")
  @ThreadingAnnotations.BackgroundExecutor
  public static void injectBackgroundExecutor(CSVFrontendActivity instance, ListeningExecutorService backgroundExecutor) {
    instance.backgroundExecutor = backgroundExecutor;
  }
}
