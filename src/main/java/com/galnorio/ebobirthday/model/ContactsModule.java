/*
 * Binds ContactsInterface to ContactsInterfaceAndroid, so any injection of the interface receives
 * the Android implementation.
 */
package com.galnorio.ebobirthday.model;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ContactsModule {
    @Binds
    public abstract ContactsInterface providesContactsInterface(ContactsInterfaceAndroid contactsInterfaceAndroid);
}
