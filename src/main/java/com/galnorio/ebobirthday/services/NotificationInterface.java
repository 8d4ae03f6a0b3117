/*
 * Abstraction over posting notifications, cancelling them and setting up their channels. Each call
 * takes the Context to act through, so callers depend on this interface rather than on
 * NotificationManager directly.
 */
package com.galnorio.ebobirthday.services;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

public interface NotificationInterface {
    void notify(Context context, int notificationId, Notification notification);

    void addChannel(Context context, NotificationCompat.Builder builder, String channelName);

    void cancel(Context context, int notificationId);
}
