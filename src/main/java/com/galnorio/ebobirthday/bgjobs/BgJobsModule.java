package com.galnorio.ebobirthday.bgjobs;

import dagger.Binds;

/**
 * Dependency injection bindings for classes from the background jobs library.
 */
@dagger.Module
public abstract class BgJobsModule {
    /**
     * Anything that injects ContactPhotoProvider receives the ContactPhotoProviderImpl instance.
     */
    @Binds
    public abstract ContactPhotoProvider providesContactPhotoProvider(
            ContactPhotoProviderImpl contactPhotoProviderImpl);
}
