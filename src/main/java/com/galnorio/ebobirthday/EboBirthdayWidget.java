/*
 * Home-screen widget receiver that refreshes widgets once the birthday database is ready. The
 * static updateWidgets asks for a refresh of every widget of both widget classes by sending each
 * class an update broadcast. onUpdate handles that broadcast: it checks for a storage connection,
 * waits on the data provider's readiness and then hands the widget ids to WidgetUpdateCore on the
 * main thread. The injected fields must be set before onUpdate runs.
 */
package com.galnorio.ebobirthday;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.services.WidgetUpdateCore;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.async.Async;
import com.galnorio.storage.domain.ConnectionLoader;
import com.google.common.base.Preconditions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import javax.inject.Inject;

/**
 * App widget; the actual update work is delegated to {@link WidgetUpdateCore}.
 */
public class EboBirthdayWidget extends Hilt_EboBirthdayWidget {
    static final String TAG = "EboBirthdayWidget";

    static final String PREFERENCE_WIDGET_ADVANCE = "WidgetAdvance";
    static final String PREFERENCE_WIDGET_DATE_FORMAT = "WidgetDateFormat";

    /**
     * Injected fields are package-private so EboBirthdayWidget_MembersInjector can assign them
     * directly.
     */
    @Inject
    ConnectionLoader connectionLoader;

    @Inject
    @StorageModule.MainDatabase
    DataProvider dataProvider;

    @Inject
    AnalyticsInterface analyticsInterface;

    @Inject
    FileLogger fileLogger;

    @Inject
    WidgetUpdateCore widgetUpdateCore;

    /**
     * Sends an update broadcast to all installed widgets.
     */
    public static void updateWidgets(final Context context) {
        try {
            // Check every widget class that may have registered widgets.
            Class<?>[] widgetClasses = {EboBirthdayWidget.class, EboBirthdayWidget31.class};

            // EboBirthdayWidget31 is listed on its own because a ComponentName names one exact
            // class; the broadcast is sent even when a class has no widgets, carrying an empty id
            // array.
            for (Class<?> widgetClass : widgetClasses) {
                final ComponentName thisWidget = new ComponentName(context, widgetClass);

                final int[] allWidgetIds =
                        AppWidgetManager.getInstance(context).getAppWidgetIds(thisWidget);

                Intent intent = new Intent(context, widgetClass);
                intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);

                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            // Any failure is reported to Crashlytics instead of propagating, which also skips the
            // classes after the one that failed.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.v(TAG, "Widget update");
        fileLogger.logWidgetDebug("Widget Update");
        // checkNotNull throws a NullPointerException with the message 1 if context is null.
        final Context checkedContext = Preconditions.checkNotNull(context, 1);

        // Without an available connection the update is skipped entirely.
        if (!connectionLoader.ensureConnectionAvailable(checkedContext, null)) {
            Log.w(TAG, "No data provider");
            return;
        }

        // The update runs only after whenDatabaseReady completes, and then on the main thread with
        // the ids this call received.
        Async
                .create(context, dataProvider.whenDatabaseReady())
                .thenOnMainThread($ -> widgetUpdateCore.update(context, appWidgetIds))
                .run();
    }
}
