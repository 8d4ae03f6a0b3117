/*
 * Binds NotificationInterface to NotificationInterfaceImpl, so anything requesting the interface
 * receives that implementation.
 */
package com.galnorio.ebobirthday.services;

import dagger.Binds;

@dagger.Module
public abstract class ServicesModule {
    @Binds
    public abstract NotificationInterface providesNotificationInterface(
            NotificationInterfaceImpl delegate);
}
