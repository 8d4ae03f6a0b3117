/*
 * Binds Clock requests to the shared ClockImpl for injection.
 */
package com.galnorio.ebocore.time;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class TimeModule {
    @Binds
    public abstract Clock providesClock(ClockImpl impl);
}
