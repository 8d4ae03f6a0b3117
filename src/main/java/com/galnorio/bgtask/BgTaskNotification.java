/*
 * Posts and updates one status-bar notification per instance, showing the status message from a
 * ProgressCounters and either a progress bar or a final message. createNotification must run
 * first: it creates the channel, keeps the NotificationManager and builder, and posts the first
 * version. updateMessages rebuilds the notification and posts it again under the same ID. cancel
 * removes it and drops the builder, after which updates do nothing until createNotification runs
 * again.
 */
package com.galnorio.bgtask;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

/**
 * Notification center for BgTask.
 */

public class BgTaskNotification {
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static final String TAG = "EboBgTask";

    private static final String CHANNEL_ID = "ebo_bg_task";
    /**
     * Shared by all instances; each constructor takes the next value, so notifications from
     * separate tasks get separate IDs and do not replace each other.
     */
    private static int smNextNotificationId = 100;

    private final int mNotificationId;

    private NotificationManager mNotificationManager;
    private Notification mNotification;
    private NotificationCompat.Builder mNotificationBuilder;

    public BgTaskNotification() {
        mNotificationId = smNextNotificationId++;
    }

    /**
     * Create a notification.
     */
    public void createNotification(Context context, ProgressCounters counters,
                                   @Nullable PendingIntent pendingIntent) {
        createNotificationChannel(context);
        mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        mNotificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        mNotificationBuilder.setContentIntent(pendingIntent);
        updateMessages(counters);
    }

    /**
     * Update the notification messages.
     * @param counters Progress counters to display.
     */
    public void updateMessages(ProgressCounters counters) {
        // A null builder means createNotification has not run or cancel has run since; BgTask
        // calls this on every progress event either way, so this guard turns those calls into
        // no-ops.
        if (mNotificationBuilder != null) {
            mNotificationBuilder.setSmallIcon(counters.getSmallIcon());
            mNotificationBuilder.setOngoing(true);
            mNotificationBuilder.setPriority(Notification.PRIORITY_LOW);

            mNotificationBuilder.setContentTitle(counters.getStatusMessage());
            // A final message replaces the progress bar with plain text; while none is set, a
            // determinate bar shows current against maximum progress.
            if (counters.getFinalMessage() == null) {
                mNotificationBuilder.setProgress(counters.getMaxProgress(),
                        counters.getCurrentProgress(), false);
            } else {
                mNotificationBuilder.setContentText(counters.getFinalMessage());
            }

            mNotification = mNotificationBuilder.build();
            // Reusing mNotificationId replaces the posted notification rather than adding another
            // one.
            mNotificationManager.notify(mNotificationId, mNotification);
        }
    }

    /**
     * Cancels the notification.
     * @param context Android context.
     */
    public void cancel(Context context) {
        // createNotification always sets mNotification through updateMessages; clearing both
        // fields here stops later updates from posting the notification again.
        if (mNotification != null) {
            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(mNotificationId);
            mNotification = null;
            mNotificationBuilder = null;
        }
    }

    private static void createNotificationChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.channel_name);
            String description = context.getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager =
                    context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
