/*
 * Supplies the real wall-clock time in milliseconds since the epoch, as one shared instance
 * created through injection.
 */
package com.galnorio.ebocore.time;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation of the system clock.
 */
@Singleton
public class ClockImpl implements Clock {
    @Inject
    public ClockImpl() {
    }

    @Override
    public long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
