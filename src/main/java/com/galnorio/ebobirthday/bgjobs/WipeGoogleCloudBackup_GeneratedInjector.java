/*
 * Hilt entry point in the singleton component; its inject method fills the preferenceInterface
 * field of a WipeGoogleCloudBackup instance, as the members injector does.
 */
package com.galnorio.ebobirthday.bgjobs;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WipeGoogleCloudBackup.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface WipeGoogleCloudBackup_GeneratedInjector {
  void injectWipeGoogleCloudBackup(WipeGoogleCloudBackup wipeGoogleCloudBackup);
}
