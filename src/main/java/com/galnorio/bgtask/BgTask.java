/*
 * Base class for long-running tasks that report progress through one ProgressCounters object to
 * two outputs: an attached ProgressUiInterface and a status-bar notification. Subclasses register
 * counters, then call the protected progress and status setters while their run future works. Each
 * of these setters refreshes the notification and asks the UI to refresh, at most once per 100 ms.
 * startThread wraps run in an Async chain whose last step unregisters the task from the optional
 * BackgroundJobManager and clears the running handle. A task ends through quitWithMessage or
 * quitWithError, both of which lead to finished.
 */
package com.galnorio.bgtask;

import android.app.PendingIntent;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.galnorio.ebocore.async.Async;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Background task.
 */
public abstract class BgTask {
    @SuppressWarnings("WeakerAccess")
    public static final String TAG = "EboBgTask";

    /**
     * Minimum number of milliseconds between two UI refresh requests; notification updates are not
     * throttled.
     */
    private static final long MIN_UI_UPDATE_INTERVAL = 100;

    private boolean mFinished, mCanceled;
    private final TaskLog mTaskLog = new TaskLog();
    private final ProgressCounters progressCounters = new ProgressCounters();

    private final BgTaskNotification notification = new BgTaskNotification();
    private ProgressUiInterface uiInterface;
    private long lastUiUpdate;
    private ListenableFuture<Void> task;

    private final BgTaskOptions options;

    /**
     * C'tor.
     */
    public BgTask(BgTaskOptions options) {
        this.options = options;
        // Registration is keyed by the concrete subclass, the same key unregisterJob removes.
        if (options.getBackgroundJobManager() != null) {
            options.getBackgroundJobManager().registerCustomJob(getClass(), this);
        }
    }

    public abstract ListenableFuture<Void> run(Context context);

    public boolean isThreadRunning() {
        return task != null;
    }

    protected void registerCounter(int id, int counterTextRsc, int headerTextRsc, String analyticsKey) {
        progressCounters.addCounter(id, counterTextRsc, headerTextRsc, analyticsKey);
    }

    protected void registerCounter(int id, String analyticsKey) {
        progressCounters.addCounter(id, analyticsKey);
    }

    protected void addCount(int id) {
        progressCounters.incrementCounter(id);
        updateUi();
    }

    public ProgressCounters getProgressCounters() {
        return progressCounters;
    }

    public void switchToBackground(Context context) {
        // Builds a fresh notification from the current counters; later progress calls keep it
        // updated until switchToForeground or finished cancels it.
        if (!options.isDisableNotifications()) {
            notification.createNotification(context, progressCounters, getPendingIntent(context));
        }
    }

    public void switchToForeground(Context context) {
        if (!options.isDisableNotifications()) {
            notification.cancel(context);
        }
    }

    public void setUiInterface(ProgressUiInterface uiInterface) {
        this.uiInterface = uiInterface;

        if (uiInterface != null) {
            // A newly attached UI is asked to refresh at once, without touching the throttle
            // timestamp, so it shows the current state right away.
            uiInterface.requestUiUpdate();
        }
    }

    protected void setCurrentProgress(int currentProgress) {
        progressCounters.setCurrentProgress(currentProgress);
        // With no positive maximum set, progress changes skip the refresh; setMaxProgress always
        // refreshes.
        if (progressCounters.getMaxProgress() > 0) {
            updateUi();
        }
    }

    protected void setMaxProgress(int maxProgress) {
        progressCounters.setMaxProgress(maxProgress);
        updateUi();
    }

    protected void increaseProgress() {
        progressCounters.increaseProgress();
        if (progressCounters.getMaxProgress() > 0) {
            updateUi();
        }
    }

    public ListenableFuture<Void> startThread(Context context) {
        Log.v(TAG, "Starting thread for " + getClass().getSimpleName());
        // A second call while the task is running starts nothing and returns an already completed
        // future, not the running one.
        if (isThreadRunning()) {
            Log.v(TAG, "Already running");
            return Futures.immediateFuture(null);
        }
        Log.v(TAG, "Starting...");
        // run(context) is called here, before the chain is built; the completion step clears task
        // so that a later startThread can start again.
        task = Async.create(context, run(context))
                .thenBlockingOnMainThread(x -> {
                    unregisterJob();
                    task = null;
                    return null;
                })
                .run();
        return task;
    }

    public void unregisterJob() {
        if (options.getBackgroundJobManager() != null) {
            options.getBackgroundJobManager().unregisterCustomJob(getClass());
        }
    }

    protected void setMainStatus(String statusMessage) {
        progressCounters.setStatusMessage(statusMessage);
        updateUi();
    }

    public void cancel() {
        mCanceled = true;
    }

    protected void setSubStatus(String subStatusMessage) {
        progressCounters.setSubStatusMessage(subStatusMessage);
        updateUi();
    }

    private void updateUi() {
        notification.updateMessages(getProgressCounters());

        // With the last refresh at 1000 ms and the time now 1050 ms, 50 < 100, so the request is
        // dropped rather than queued; the UI sees the change on the first call at or after 1100
        // ms.
        if (uiInterface != null && mayUpdateUi()) {
            markUiUpdate();
            uiInterface.requestUiUpdate();
        }
    }

    protected void quitWithError(Context context, String subStatusMessage) {
        progressCounters.setStatusMessage(context.getString(R.string.error));
        progressCounters.setSubStatusMessage(subStatusMessage);
        progressCounters.setStatus(ProgressCounters.Status.ERROR);
        finished(context);
    }

    protected void finished(Context context) {
        mFinished = true;
        // Cancelling first also drops the old builder, so the branch below starts a new
        // notification that shows the final messages.
        if (!options.isDisableNotifications()) {
            notification.cancel(context);
        }
        // With no UI attached, the final state is posted as a new notification; otherwise the UI
        // is asked to refresh directly, without the throttle.
        if (uiInterface == null) {
            if (!options.isDisableNotifications()) {
                notification.createNotification(context, progressCounters, getPendingIntent(context));
            }
        } else {
            uiInterface.requestUiUpdate();
        }
    }

    @Nullable
    public PendingIntent getPendingIntent(Context context) {
        return null;
    }

    protected void quitWithMessage(Context c, String msg) {
        // Picks the canceled or all done text depending on whether cancel was called; unlike
        // quitWithError, the Status field is left unchanged.
        setMainStatus(c.getString(isCanceled() ? R.string.canceled : R.string.all_done));
        setSubStatus(msg);

        finished(c);
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public boolean isFinished() {
        return mFinished;
    }

    public TaskLog getTaskLog() {
        return mTaskLog;
    }

    private boolean mayUpdateUi() {
        return (System.currentTimeMillis() - lastUiUpdate) >= MIN_UI_UPDATE_INTERVAL;
    }

    private void markUiUpdate() {
        lastUiUpdate = System.currentTimeMillis();
    }
}
