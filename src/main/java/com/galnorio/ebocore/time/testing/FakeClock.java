/*
 * Keeps a settable test time that starts at a fixed value and changes only through advanceTime or
 * setTime, each of which then sends the new time to every listener. FakeScheduler subscribes here
 * to run its due events.
 */
package com.galnorio.ebocore.time.testing;

import com.galnorio.ebocore.broadcast.BroadcastServer;
import com.galnorio.ebocore.time.Clock;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Dummy clock to be used in unit testing. Allows to set and advance the current time.
 */
@Singleton
public class FakeClock implements Clock {
    private final BroadcastServer<Long> newTimeBroadcast = new BroadcastServer<>();
    private long currentTime = 5000000;

    @Inject
    public FakeClock() {
    }

    @Override
    public long getCurrentTime() {
        return currentTime;
    }

    public void advanceTime(long amount) {
        currentTime += amount;
        broadcastTime();
    }

    /**
     * May move time backwards; listeners still receive the new value.
     */
    public void setTime(long currentTime) {
        this.currentTime = currentTime;
        broadcastTime();
    }

    public void addListener(BroadcastServer.BroadcastListener<Long> listener) {
        newTimeBroadcast.addListener(listener);
    }

    private void broadcastTime() {
        newTimeBroadcast.broadcast(getCurrentTime());
    }
}
