/*
 * Static assertion helpers that report every failure to one process-wide AssertHandler. That
 * handler starts as a ThrowingAssertHandler and is replaced by setAssertHandler for all later
 * calls. The checks cover equal ints and enums, boolean conditions, null references, and whether
 * the caller is on the main looper's thread. Whether a failure stops execution depends on the
 * installed handler, so verify and notNull return their input for callers to act on.
 */
package com.galnorio.debug;

import android.os.Looper;

public class Debug {
    private static AssertHandler assertHandler = new ThrowingAssertHandler();

    public static void setAssertHandler(AssertHandler assertHandler) {
        Debug.assertHandler = assertHandler;
    }

    public static void assertEquals(int arg0, int arg1) {
        if (arg0 != arg1) {
            assertHandler.throwAssertion("ASSERT: " + arg0 + " != " + arg1);
        }
    }

    /**
     * Enum constants are singletons, so reference comparison is equality here.
     */
    public static <T extends Enum<T>> void assertEquals(Enum<T> arg0, Enum<T> arg1) {
        if (arg0 != arg1) {
            assertHandler.throwAssertion("ASSERT: " + arg0.name() + " != " + arg1.name());
        }
    }

    public static boolean verify(boolean condition) {
        if (!condition) {
            assertHandler.throwAssertion("Assertion failed");
        }

        return condition;
    }

    public static boolean verify(boolean condition, String message) {
        if (!condition) {
            assertHandler.throwAssertion(message);
        }

        return condition;
    }

    public static void disallowUiThread() {
        // The UI thread is identified as the thread that owns the main Looper.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            assertHandler.throwAssertion("Don't run this on the UI thread");
        }
    }

    public static void assertIsUiThread() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            assertHandler.throwAssertion("Must be run on the UI thread");
        }
    }

    public static <T> T notNull(T o) {
        if (o == null) {
            assertHandler.throwAssertion("NULL REFERENCE");
        }

        return o;
    }
}
