/*
 * Dagger module that answers requests for Redirector with RedirectorImpl.
 */
package com.galnorio.ebobirthday.view;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ViewModule {
    @Binds
    public abstract Redirector providesRedirector(RedirectorImpl impl);
}
