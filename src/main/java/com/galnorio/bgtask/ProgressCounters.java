package com.galnorio.bgtask;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

import com.google.auto.value.AutoValue;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Progress counter information.
 */
public class ProgressCounters {
    /**
     * Only each Counter's count is atomic; these are plain fields.
     */
    private String title, description, subStatusMessage, postScript, statusMessage, finalMessage;
    private int smallIcon, largeIcon, currentProgress, maxProgress;
    private Status status;
    private boolean showEventTypeSettings;

    /**
     * Current status of the associated job.
     */
    public enum Status {
        /**
         * Job is active.
         */
        ACTIVE,
        /**
         * Successful completion.
         */
        SUCCESSFUL,
        /**
         * Job terminated with an error.
         */
        ERROR
    }

    /**
     * Represents a counter and it properties.
     */
    @AutoValue
    public static abstract class Counter {
        /**
         * analyticsKey must not be null; the created value throws otherwise.
         */
        public static Counter create(int id, int counterTextRsc, int headerTextRsc,
                                     String analyticsKey) {
            return new AutoValue_ProgressCounters_Counter(id, counterTextRsc, headerTextRsc, analyticsKey);
        }

        @IdRes
        public abstract int id();

        @StringRes
        public abstract int counterTextRsc();

        @StringRes
        public abstract int headerTextRsc();

        public abstract String analyticsKey();

        /**
         * Atomic so increments and reads from different threads need no lock.
         */
        private final AtomicInteger count = new AtomicInteger();

        public int getCount() {
            return count.get();
        }

        /**
         * A counter text resource of 0 marks the counter hidden. This is what the two-argument
         * addCounter registers.
         */
        public boolean isHidden() {
            return counterTextRsc() == 0;
        }

        /**
         * Increment the counter by one.
         */
        void increment() {
            count.incrementAndGet();
        }
    }

    /**
     * Keyed by id. Adding an existing id replaces the counter and resets its count to 0.
     */
    private final Map<Integer, Counter> counters = new HashMap<>();

    /**
     * C'tor.
     */
    public ProgressCounters() {
        // postScript starts empty; the other strings start null.
        postScript = "";
    }

    /**
     * Add an additional counter.
     *
     * @param id                  Android resource ID that represents the counter.
     * @param counterTextResource Resource ID of the string resource for counter's string.
     * @param headerTextResource  Resource ID of the string resource for the header if specified.
     * @param analyticsKey        Analytics key.
     */
    public void addCounter(int id, int counterTextResource, int headerTextResource,
                           String analyticsKey) {
        final Counter counter = Counter.create(id, counterTextResource, headerTextResource,
                analyticsKey);
        counters.put(id, counter);
    }

    public void addCounter(int id, String analyticsKey) {
        // Hidden counter with no header, still counted and carrying its analytics key.
        addCounter(id, 0, 0, analyticsKey);
    }

    /**
     * Increment a counter.
     */
    public void incrementCounter(int id) {
        // Unknown ids are ignored.
        final Counter counter = counters.get(id);
        if (counter != null) {
            counter.increment();
        }
    }

    /**
     * Is a counter hidden?
     *
     * @param id Android resource ID that represents the counter.
     * @return True if a counter is hidden from view.
     */
    public boolean isHidden(int id) {
        // The id must already be registered; there is no null check here.
        return counters.get(id).isHidden();
    }

    /**
     * Get a counter.
     */
    public int getCounter(int id) {
        // The id must already be registered, as in isHidden.
        return counters.get(id).getCount();
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    /**
     * Set the current progress.
     */
    public void setCurrentProgress(int currentProgress) {
        // Not clamped to maxProgress.
        this.currentProgress = currentProgress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * Set the maximum progress (100%).
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public Collection<Counter> getCounters() {
        // Live view of the map's values, in HashMap order, not registration order.
        return counters.values();
    }

    /**
     * Increase the current progress by one.
     */
    public void increaseProgress() {
        // No upper bound, so it can exceed maxProgress.
        currentProgress++;
    }

    /**
     * Get the icon to display in the statusbar.
     *
     * @return Android resource ID of icon.
     */
    @DrawableRes
    public int getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(@DrawableRes int smallIcon) {
        this.smallIcon = smallIcon;
    }

    public int getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(@DrawableRes int largeIcon) {
        this.largeIcon = largeIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Set the main status message.
     *
     * @param statusMessage Message to display in the first line.
     */
    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getSubStatusMessage() {
        return subStatusMessage;
    }

    public void setSubStatusMessage(String subStatusMessage) {
        this.subStatusMessage = subStatusMessage;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getPostScript() {
        return postScript;
    }

    public void setPostScript(String s) {
        postScript = s;
    }

    public boolean isShowEventTypeSettings() {
        return showEventTypeSettings;
    }

    public void setShowEventTypeSettings(boolean showEventTypeSettings) {
        this.showEventTypeSettings = showEventTypeSettings;
    }

    public String getFinalMessage() {
        return finalMessage;
    }

    /**
     * When non-null, the notification shows this text instead of a progress bar.
     */
    public void setFinalMessage(String finalMessage) {
        this.finalMessage = finalMessage;
    }
}
