/*
 * Dagger module that makes BirthdayConnectionLoader the implementation injected wherever a
 * ConnectionLoader is requested.
 */
package com.galnorio.ebobirthday.storage;

import com.galnorio.storage.domain.ConnectionLoader;

import dagger.Binds;

@dagger.Module
public abstract class StorageConnectionsModule {

    @Binds
    public abstract ConnectionLoader providesConnectionLoader(
            BirthdayConnectionLoader connectionLoader);
}
