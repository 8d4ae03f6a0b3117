/*
 * A Hilt module installed in the singleton component that binds BirthdayEventInterface to
 * BirthdayEventInterfaceAndroid, so injecting the interface yields that implementation.
 */
package com.galnorio.ebobirthday.model;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

@InstallIn(SingletonComponent.class)
@Module
public abstract class EventModule {
    /**
     * Binds BirthdayEventInterface to the contacts provider implementation.
     */
    @Binds
    public abstract BirthdayEventInterface providesEventInterface(
            BirthdayEventInterfaceAndroid birthdayEventInterfaceAndroid);
}
