/*
 * Delivers payloads to registered listeners in registration order, optionally throttled so
 * listeners are called at most once per minimumDelay. When a broadcast comes too soon after the
 * previous one, only the newest payload is kept and a single delayed send is scheduled for the
 * remaining time. setThrottling(0) flushes such a held payload at once. Throttling needs the clock
 * and scheduler given to the two-argument constructor.
 */
package com.galnorio.ebocore.broadcast;

import com.galnorio.debug.Debug;
import com.galnorio.ebocore.time.Clock;
import com.galnorio.ebocore.time.Scheduler;

import java.util.ArrayList;
import java.util.List;

public class BroadcastServer<T> {
    public interface BroadcastListener<T> {
        void onReceive(T payload);
    }

    private final Clock clock;
    private final Scheduler scheduler;
    private final List<BroadcastListener<T>> listeners = new ArrayList<>();
    private T delayedPayload;
    private boolean isDelayedBroadcastScheduled;
    private long lastBroadcast;
    private long minimumDelay;

    public BroadcastServer(Clock clock, Scheduler scheduler) {
        this.clock = clock;
        this.scheduler = scheduler;
    }

    public BroadcastServer() {
        this(null, null);
    }

    public void addListener(BroadcastListener<T> listener) {
        listeners.add(listener);
    }

    public void removeListener(BroadcastListener<T> listener) {
        listeners.remove(listener);
    }

    /**
     * With minimumDelay 100, a last send at 1000 and a call at 1030, delay is 30, so the payload
     * is held and sendDelayedBroadcast is scheduled 70 later; a further call at 1050 only replaces
     * the held payload without scheduling again.
     */
    public void broadcast(T payload) {
        if (minimumDelay != 0) {
            Debug.verify(clock != null && scheduler != null);
            long currentTime = clock.getCurrentTime();
            long delay = currentTime - lastBroadcast;
            if (delay < minimumDelay) {
                delayedPayload = payload;
                if (!isDelayedBroadcastScheduled) {
                    scheduler.runDelayed(minimumDelay - delay,
                            this::sendDelayedBroadcast);
                    isDelayedBroadcastScheduled = true;
                }
                return;
            }
        }
        delayedPayload = null;
        broadcastNow(payload);
    }

    private void broadcastNow(T payload) {
        for (BroadcastListener<T> listener : listeners) {
            listener.onReceive(payload);
        }
        // Without a clock lastBroadcast stays 0, and it is only read when throttling is on.
        if (clock != null) {
            lastBroadcast = clock.getCurrentTime();
        }
    }

    private void sendDelayedBroadcast() {
        // The flag turns a scheduled callback into a no-op when setThrottling(0) has already
        // flushed the held payload.
        if (isDelayedBroadcastScheduled) {
            isDelayedBroadcastScheduled = false;
            broadcastNow(delayedPayload);
        }
    }

    public void setThrottling(long minimumDelay) {
        this.minimumDelay = minimumDelay;
        if (minimumDelay == 0 && isDelayedBroadcastScheduled) {
            sendDelayedBroadcast();
        }
        if (minimumDelay != 0 && (clock == null || scheduler == null)) {
            throw new IllegalStateException("Must provide a clock and scheduler when using "
                    + "throttling");
        }
    }
}
