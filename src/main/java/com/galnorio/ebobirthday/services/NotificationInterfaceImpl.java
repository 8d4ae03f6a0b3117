/*
 * Implements NotificationInterface on the system NotificationManager, fetched from the given
 * Context on each call. addChannel creates a low-importance channel with the birthday reminder
 * name and description, without lights, and points the builder at it.
 */
package com.galnorio.ebobirthday.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.galnorio.ebobirthday.R;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NotificationInterfaceImpl implements NotificationInterface {
    @Inject
    public NotificationInterfaceImpl() {

    }

    private static NotificationManager getManager(Context context) {
        return (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void notify(Context context, int notificationId, Notification notification) {
        getManager(context).notify(notificationId, notification);
    }

    @Override
    public void addChannel(Context context, NotificationCompat.Builder builder, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    context.getString(R.string.birthday_reminder_channel_name),
                    NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription(context.getString(R.string.birthday_reminder_channel_description));
            notificationChannel.enableLights(false);

            getManager(context).createNotificationChannel(notificationChannel);
            builder.setChannelId(channelId);
        }
    }

    @Override
    public void cancel(Context context, int notificationId) {
        getManager(context).cancel(notificationId);
    }
}
