/*
 * Tests the Async step chain: createImmediate starts from a value, each then-step transforms it,
 * and run returns a ListenableFuture for the end result. setUp installs an error handler that
 * records whatever reaches it into handled. steps records which steps ran and on which thread.
 * Main-thread steps only run while the main looper is idled, so every result is read through
 * await. await alternates idling the looper and sleeping until the future is done.
 */
package com.galnorio.ebocore.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AsyncTest {
    /**
     * Synchronized because blocking steps append from a background thread while the test thread
     * reads the list.
     */
    private final List<String> steps = Collections.synchronizedList(new ArrayList<>());
    private final List<Exception> handled = Collections.synchronizedList(new ArrayList<>());
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // setErrorHandler is set on the Async class rather than an instance, so each test points
        // it again at its own handled list.
        Async.setErrorHandler(handled::add);
    }

    @Test
    public void chainRunsInOrderOnTheNamedThreads() throws Exception {
        // Trace: 2 becomes x + 1 = 3 on a background thread, then 3 * 10 = 30 as an already
        // completed future, then 30 + 1 = 31 on the main thread.
        ListenableFuture<Integer> result = Async.createImmediate(context, 2)
                .thenBlocking(x -> {
                    steps.add("blocking on main=" + isMainThread());
                    return x + 1;
                })
                .then(x -> {
                    steps.add("then");
                    return Futures.immediateFuture(x * 10);
                })
                .thenBlockingOnMainThread(x -> {
                    steps.add("main on main=" + isMainThread());
                    return x + 1;
                })
                .run();

        assertEquals(31, (int) await(result));
        assertEquals(List.of("blocking on main=false", "then", "main on main=true"), steps);
        assertTrue(handled.isEmpty());
    }

    @Test
    public void failureSkipsLaterStepsAndReachesTheHandler() throws Exception {
        IllegalStateException error = new IllegalStateException("step failed");
        // The first step throws, so the main-thread step that would record "after failure" must
        // never run.
        ListenableFuture<Void> result = Async.createImmediate(context, 1)
                .thenBlocking(x -> {
                    throw error;
                })
                .thenVoidOnMainThread(x -> steps.add("after failure"))
                .run();

        try {
            await(result);
            fail();
        } catch (ExecutionException e) {
            // The future fails with the step's own exception as its cause, and that same object
            // reaches the error handler exactly once.
            assertSame(error, e.getCause());
        }
        assertTrue(steps.isEmpty());
        assertEquals(List.of(error), handled);
    }

    @Test
    public void onErrorReturnRecoversWithoutReachingTheHandler() throws Exception {
        ListenableFuture<Integer> result = Async.createImmediate(context, 1)
                .<Integer>thenBlocking(x -> {
                    throw new IllegalStateException("step failed");
                })
                .onErrorReturn(IllegalStateException.class, e -> 5)
                .run();

        assertEquals(5, (int) await(result));
        assertTrue(handled.isEmpty());
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs the main looper until the future is done, then returns its value. */
    private static <T> T await(ListenableFuture<T> future) throws Exception {
        // Up to 500 rounds of idling plus a 10 ms sleep, roughly five seconds, give background
        // steps time to finish and queued main-thread steps a chance to run.
        for (int i = 0; i < 500 && !future.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", future.isDone());
        // Runs anything still queued on the main looper before the value is read.
        shadowOf(Looper.getMainLooper()).idle();
        return future.get();
    }
}
