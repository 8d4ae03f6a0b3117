/*
 * Immutable per-task settings: whether BgTask posts notifications, and which BackgroundJobManager
 * it registers with, if any.
 */
package com.galnorio.bgtask;

import com.galnorio.ebocore.tasks.BackgroundJobManager;

public class BgTaskOptions {
    /**
     * Notifications are on and there is no job manager, so BgTask skips registration and
     * unregistration.
     */
    public static final BgTaskOptions DEFAULT = new BgTaskOptions(false);

    private final boolean disableNotifications;
    private final BackgroundJobManager backgroundJobManager;

    public BgTaskOptions(boolean disableNotifications) {
        this(disableNotifications, null);
    }

    public BgTaskOptions(boolean disableNotifications, BackgroundJobManager backgroundJobManager) {
        this.disableNotifications = disableNotifications;
        this.backgroundJobManager = backgroundJobManager;
    }

    public boolean isDisableNotifications() {
        return disableNotifications;
    }

    public BackgroundJobManager getBackgroundJobManager() {
        return backgroundJobManager;
    }
}
