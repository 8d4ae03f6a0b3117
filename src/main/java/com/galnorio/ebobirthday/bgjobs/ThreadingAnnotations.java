/*
 * Qualifier annotations that separate three executor bindings, so each injection point chooses the
 * main-thread, background or read-only executor by annotation rather than by type alone.
 */
package com.galnorio.ebobirthday.bgjobs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

public class ThreadingAnnotations {
    @Qualifier
    @Retention(RetentionPolicy.RUNTIME)
    public @interface MainThreadExecutor {

    }

    @Qualifier
    @Retention(RetentionPolicy.RUNTIME)
    public @interface BackgroundExecutor {

    }

    @Qualifier
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ReadOnlyExecutor {

    }
}
