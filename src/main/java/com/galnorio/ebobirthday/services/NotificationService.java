/*
 * Service that refreshes birthday notifications each time it is started. Every start first
 * requires a data connection, and the service stops itself if there is none. A start carrying
 * EXTRA_CLEAR_ALL disables notifications until tomorrow and restarts the service without the
 * extra. Any other start runs NotificationServiceCore.updateNotifications and stops the service
 * when it finishes. Binding is not supported, because onBind returns null.
 */
package com.galnorio.ebobirthday.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.bgjobs.ContactPhotoLoader;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.async.Async;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;
import com.galnorio.storage.domain.ConnectionLoader;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class NotificationService extends Hilt_NotificationService {
    private static final String TAG = "NotificationService";
    /**
     * Boolean intent extra; when it is true, onStartCommand treats the start as a clear-all
     * request instead of an update.
     */
    static final String EXTRA_CLEAR_ALL = "com.galnorio.ebobirthday.ClearAll";

    @Inject Clock clock;
    @StorageModule.MainDatabase @Inject DataProvider store;
    @Inject ContactsInterface contactsInterface;
    @Inject PreferenceInterface preferenceInterface;
    @Inject ContactPhotoLoader contactPhotoLoader;
    @Inject NotificationInterface notificationInterface;
    @Inject PermissionHandler permissionHandler;
    @Inject FileLogger fileLogger;
    @Inject ConnectionLoader connectionLoader;
    @Inject AnalyticsInterface analyticsInterface;

    @Inject NotificationServiceCore notificationServiceCore;

    @Override
    public void onCreate() {
        super.onCreate();
        fileLogger.logNotificationDebug("Creating Service");
        Log.v(TAG, "Creating EboBirthday service");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fileLogger.logNotificationDebug("Destroying Service");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        fileLogger.logNotificationDebug("Low Memory");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        fileLogger.logNotificationDebug("Starting Service");
        Log.v(TAG, "Starting EboBirthday service");

        // Without a connection the service stops at once, and START_NOT_STICKY tells the system
        // not to recreate it for this start.
        if (!connectionLoader.ensureConnectionAvailable(this, null)) {
            stopSelf();
            return Service.START_NOT_STICKY;
        }

        if (intent != null && intent.getBooleanExtra(EXTRA_CLEAR_ALL, false)) {
            Log.v(TAG, "Delete all request: Removing icon");
            // A clear all request
            notificationServiceCore.disableUntilTomorrow();
            // Starting again with a plain intent sends the next onStartCommand down the normal
            // update branch, so the notifications are refreshed after the disable.
            startService(new Intent(this, NotificationService.class));
            return Service.START_REDELIVER_INTENT;
        }

        // Errors from the update are ignored so that stopSelf always runs, on the main thread,
        // once the future completes.
        Async.create(this, notificationServiceCore.updateNotifications())
                .ignoreAllErrors()
                .thenVoidOnMainThread(nullResult -> stopSelf())
                .run();
        // If the process is killed before stopSelf, the system restarts the service and delivers
        // this intent again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
