/*
 * Queues runnables with due times taken from a FakeClock and runs them only when that clock
 * reports a new time.
 */
package com.galnorio.ebocore.time.testing;

import com.galnorio.ebocore.time.Scheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * Fake scheduler that allows to run events with artificial delays that are linked to the fake
 * clock.
 */
public class FakeScheduler implements Scheduler {
    private final List<ScheduledEvent> events = new ArrayList<>();
    private final FakeClock clock;

    public FakeScheduler(FakeClock clock) {
        this.clock = clock;
        clock.addListener(this::onTimeChange);
    }

    @Override
    public void runDelayed(long delayMillis, Runnable runnable) {
        // A zero delay still waits for the next clock change; nothing runs here.
        events.add(new ScheduledEvent(clock.getCurrentTime() + delayMillis, runnable));
    }

    private void onTimeChange(long currentTime) {
        // Walking backwards keeps remove(i) from shifting unvisited entries, so due events run
        // newest first; events queued by a running runnable land past i and wait for the next
        // change. Example: due at 100 and 200, time set to 150, only the first runs.
        for (int i = events.size() - 1; i >= 0; i--) {
            ScheduledEvent event = events.get(i);
            if (event.getTimestamp() <= currentTime) {
                event.getRunnable().run();
                events.remove(i);
            }
        }
    }

    private static class ScheduledEvent {
        private final long timestamp;
        private final Runnable runnable;

        public ScheduledEvent(long timestamp, Runnable runnable) {
            this.timestamp = timestamp;
            this.runnable = runnable;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public Runnable getRunnable() {
            return runnable;
        }
    }
}
