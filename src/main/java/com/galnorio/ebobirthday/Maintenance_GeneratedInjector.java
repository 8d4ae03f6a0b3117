/*
 * Declares an entry point installed in the activity component, whose single method injects the
 * fields of a Maintenance instance.
 */
package com.galnorio.ebobirthday;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = Maintenance.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface Maintenance_GeneratedInjector {
    void injectMaintenance(Maintenance maintenance);
}
