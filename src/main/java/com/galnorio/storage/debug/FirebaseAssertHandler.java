/*
 * Sends assertion failures from Debug to Crashlytics as recorded exceptions, throttled through
 * static counters that all instances share; setup installs a new instance as the Debug handler.
 */
package com.galnorio.storage.debug;

import com.galnorio.debug.AssertHandler;
import com.galnorio.debug.Debug;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class FirebaseAssertHandler implements AssertHandler {
    private static int assertCount;
    private static final int MAX_ASSERT_PER_BATCH = 3;

    private static final long MIN_ASSERT_QUIET_TIME = 5000;
    private static long lastAssert;

    @Override
    public void throwAssertion(String message) {
        // After three recorded assertions, further ones are dropped until more than 5000 ms have
        // passed since the last recorded one. Dropped calls leave lastAssert unchanged, so records
        // at 0, 1 and 2 s block everything until just past 7 s.
        if (assertCount >= MAX_ASSERT_PER_BATCH) {
            if (System.currentTimeMillis() - MIN_ASSERT_QUIET_TIME < lastAssert) {
                return;
            }
            assertCount = 0;
        }

        try {
            throw new RuntimeException("Assertion: " + message);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            assertCount++;
            lastAssert = System.currentTimeMillis();
        }
    }

    public static void setup() {
        Debug.setAssertHandler(new FirebaseAssertHandler());
    }
}
