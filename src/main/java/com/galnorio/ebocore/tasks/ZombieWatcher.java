/*
 * Static registry mapping Results to TaskInfo records that hold creation time, a creation stack
 * trace and a timeout. Helpers adjust one result's timeout, wait for every tracked result, and let
 * listeners subscribe to an Integer broadcast. All state is static and shared across the process;
 * setTimeout synchronizes on the map, while the other readers do not.
 */
package com.galnorio.ebocore.tasks;

import android.os.Debug;

import com.galnorio.ebocore.broadcast.BroadcastServer;

import java.util.HashMap;
import java.util.Map;

public class ZombieWatcher {
	private static final boolean ENABLED = false;
	/**
	 * Default timeout in milliseconds: 65 * 1000 = 65000, i.e. 65 seconds.
	 */
	private static final long MAX_TIME = 65 * 1000L;
	private static final Map<Result, TaskInfo> activeResults = new HashMap<>();
	private static final BroadcastServer<Integer> pendingResultCountServer = new BroadcastServer<>();

	public static void addListener(BroadcastServer.BroadcastListener<Integer> listenerCallback) {
		pendingResultCountServer.addListener(listenerCallback);
	}

	public static void removeListener(BroadcastServer.BroadcastListener<Integer> listenerCallback) {
		pendingResultCountServer.removeListener(listenerCallback);
	}

	static void markCreated(Result result) {
	}

	private static boolean isDebuggerConnected() {
		try {
			// Any RuntimeException from the platform call is treated as no debugger attached.
			return Debug.isDebuggerConnected();
		} catch (RuntimeException e) {
			return false;
		}
	}

	static void markDone(Result result) {
	}

	public static void setTimeout(Result result, int timeoutInSeconds) {
		synchronized (activeResults) {
			TaskInfo info = activeResults.get(result);
			if (info != null) {
				// Converts seconds to milliseconds, e.g. 30 becomes 30000; a result with no entry
				// is ignored.
				info.setTimeout(timeoutInSeconds * 1000L);
			}
		}
	}

	public static void cleanupZombieCheck() {
		checkForZombies(true);
	}

	public static void reset() {
		activeResults.clear();
	}

	/**
	 * Runs blockForAll on a new thread and waits on a monitor until that thread notifies; returns
	 * immediately when nothing is tracked.
	 */
	public static void waitForAll() {
		if (activeResults.isEmpty()) {
			return;
		}

		final Object monitor = new Object();
		new Thread() {
			@Override
			public void run() {
				blockForAll();
				synchronized (monitor) {
					monitor.notify();
				}
			}
		}.start();

		synchronized (monitor) {
			try {
				monitor.wait();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Each pass blocks on get() of any remaining entry, so the loop ends only once the map has
	 * become empty.
	 */
	private static void blockForAll() {
		while (true) {
			if (activeResults.isEmpty()) {
				return;
			}

			Result next = activeResults.keySet().iterator().next();
			next.get();
		}
	}

	public static boolean hasPendingResults() {
		return !activeResults.isEmpty();
	}

	private static void checkForZombies(boolean startBusyWaiter) {
	}

	private static class TaskInfo {
		private final long creationTime;
		private final Exception creation;
		private long timeout = MAX_TIME;

		private TaskInfo(long creationTime, Result result) {
			this.creationTime = creationTime;
			Exception creation;
			try {
				// Throwing and catching records the constructing thread's stack trace in creation,
				// with the result's simple class name in the message.
				throw new Exception("Task was created, class=" + result.getClass().getSimpleName());
			} catch (Exception e) {
				creation = e;
			}

			this.creation = creation;
		}

		private void setTimeout(long timeout) {
			this.timeout = timeout;
		}

		private long getTimeout() {
			return timeout;
		}


		private long getCreationTime() {
			return creationTime;
		}

		private Exception getCreation() {
			return creation;
		}
	}
}
