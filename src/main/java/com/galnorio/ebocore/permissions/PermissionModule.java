/*
 * A Dagger module binding the PermissionHandler interface to PermissionHandlerImpl, so consumers
 * can inject the interface.
 */
package com.galnorio.ebocore.permissions;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PermissionModule {

    @Binds
    public abstract PermissionHandler providesPermissionHandler(PermissionHandlerImpl permissionHandler);

}
