/*
 * create ignores the tag and returns one shared NullLogContext; pop does nothing.
 */
package com.galnorio.ebologger;

public class LogContextFactory {
    private static final NullLogContext DUMMY_CONTEXT = new NullLogContext();

    public static final LogContext create(String tag) {
        return DUMMY_CONTEXT;
    }

    public static final void pop(String tag) {
    }
}
