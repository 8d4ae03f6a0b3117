/*
 * Runs the periodic notification refresh: the mainThreadUpdate hook from MainThreadWorker
 * delegates to NotificationServiceCore.updateNotifications() and returns its future.
 */
package com.galnorio.ebobirthday.services;

import android.content.Context;
import android.util.Log;

import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

public class NotificationUpdateWorker extends MainThreadWorker {
    public NotificationUpdateWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableFuture<Void> mainThreadUpdate() {
        Log.v("EboMainWorker", "Starting notification update");
        // entryPoint is inherited from MainThreadWorker.
        return entryPoint.notificationServiceCore().updateNotifications();
    }
}
