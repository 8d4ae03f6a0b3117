/*
 * Refreshes every placed instance of the two birthday widget providers. The update method logs an
 * analytics event and returns early on null IDs or an unready database. Otherwise it copies two
 * display flags from preferences into static fields and starts one updateWidgets chain per ID.
 * Each chain waits for the database-ready future, loads sorted entries from the configured start
 * offset, builds a RemoteViews on a blocking step and pushes it through AppWidgetManager on the
 * main thread. Background layout, compact mode, event filter and title are read from keys built
 * with the widget ID, while date format, advance days and start offset are shared by all widgets.
 * The returned future completes once every chain has finished, whether it succeeded or failed, and
 * update must be entered on the main thread because updateWidgets asserts it.
 */
package com.galnorio.ebobirthday.services;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.analytics.AnalyticsValues;
import com.galnorio.ebobirthday.EboBirthdayWidget;
import com.galnorio.ebobirthday.EboBirthdayWidget31;
import com.galnorio.ebobirthday.MinimalisticTextInterface;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.activity.ConfigureWidgetActivity;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebocore.async.Async;
import com.galnorio.ebocore.async.LiveDataTransform;
import com.galnorio.ebocore.debug.EboPreconditions;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WidgetUpdateCore {
    private static final String         TAG = "EboBirthdayWidget";

    /**
     * Passed to WidgetText.createEntries as the line limit, and it is the same for every widget
     * whatever its size.
     */
    private static final int        MAX_LINES = 6;

    /**
     * Neither key is suffixed with a widget ID, so every widget uses the same advance days and
     * date format.
     */
    private static final String         PREFERENCE_WIDGET_ADVANCE = "WidgetAdvance";
    private static final String         PREFERENCE_WIDGET_DATE_FORMAT = "WidgetDateFormat";

    /**
     * These are static and overwritten by update before any widget is built, so one value serves
     * all instances in a pass and the last update wins; buildUpdateInternal copies showUpcomingAge
     * into each WidgetContext.
     */
    public static boolean showUpcomingAge = true;
    public static boolean substImmediateDays = true;

    @Inject
    public WidgetUpdateCore () {
    }

    ////////////////////////////////////////////////////////////////////////////
    //  Implementation

    @Inject AnalyticsInterface analyticsInterface;

    @Inject Clock clock;

    @Inject FileLogger fileLogger;

    /**
     * The qualifier selects the main database's DataProvider; update reads its readiness flag and
     * every build step queries its entries.
     */
    @StorageModule.MainDatabase
    @Inject DataProvider store;

    @Inject PreferenceInterface preferenceInterface;

    /**
     * Builds and pushes the views for each given ID: buildUpdate yields a RemoteViews future, and
     * a main-thread continuation hands it to updateAppWidget. update calls this with a one-element
     * array, so each widget gets an independent chain. An empty array yields a future that is
     * already complete.
     */
    private static ListenableFuture<Void> updateWidgets (Context context,
                                                         Clock clock,
                                                         DataProvider store,
                                                         FileLogger fileLogger,
                                                         PreferenceInterface preferenceInterface,
                                                         int[] allWidgetIds) {
        EboPreconditions.checkMainThread();

        ImmutableList.Builder<ListenableFuture<Void>> updates =
            ImmutableList.builder();

        for (int widgetId : allWidgetIds) {
            Log.v (TAG, "Updating widget ID " + widgetId);
            fileLogger.logWidgetDebug ("Updating widget " + widgetId);

            ListenableFuture<RemoteViews> views =
                WidgetUpdateCore.buildUpdate (context, clock, store, preferenceInterface,
                                              widgetId);

            // run() produces the per-widget future that is collected for the join below; the push
            // happens only after the views future has resolved.
            updates.add (Async.create (context, views)
                              .thenVoidOnMainThread ((viewUpdate) -> {
                    EboPreconditions.checkMainThread();
                    AppWidgetManager awm = AppWidgetManager.getInstance (context);
                    awm.updateAppWidget (widgetId,
                                         viewUpdate);
                    Log.v (TAG, "Pushed the update for widget " + widgetId);
                    fileLogger.logWidgetDebug ("Pushed widget update for " + widgetId);
                })
                .run());
        }

        // whenAllComplete waits for success or failure of every push, and callAsync then supplies
        // a fresh completed void future, so a failure in one widget is not passed on to the
        // caller.
        return
            Futures.whenAllComplete (updates.build())
                .callAsync (Futures::immediateVoidFuture, MoreExecutors.directExecutor());
    }

    /**
     * Concatenates the instance IDs of both provider classes in list order. For example, 2 IDs
     * from EboBirthdayWidget and 1 from EboBirthdayWidget31 give a 3-element array whose first two
     * entries come from the former. It starts from an empty array, so with no placed widgets it
     * returns length 0, not null.
     */
    public static int[] getWidgetIds (Context context) {
        ImmutableList<Class> widgetClasses = ImmutableList.of (
            EboBirthdayWidget.class,
            EboBirthdayWidget31.class
        );

        int[] allWidgetIds = new int[0];
        for (Class widgetClass : widgetClasses) {
            ComponentName componentNames = new ComponentName (
                context, widgetClass);

            int [] ids =
                AppWidgetManager.getInstance(context).getAppWidgetIds (
                    componentNames);

            if (ids.length > 0) {
                // The array grows by ids.length and the new IDs are copied in after the old ones:
                // with offset 2 and one new ID, copyOf makes length 3 and arraycopy writes at
                // index 2.
                int offset = allWidgetIds.length;
                allWidgetIds = Arrays.copyOf(allWidgetIds, offset + ids.length);
                System.arraycopy(ids, 0, allWidgetIds, offset, ids.length);
            }

        }

        return  allWidgetIds;
    }

    /**
     * Defers all work until the database-ready future completes, then moves to the main thread to
     * start the entry query; the result resolves to the RemoteViews that buildUpdateInternal
     * produces.
     */
    private static ListenableFuture<RemoteViews> buildUpdate (Context context,
                                                              Clock clock,
                                                              DataProvider store,
                                                              PreferenceInterface preferenceInterface,
                                                              int widgetId) {
        return Async.create (context, store.getDatabaseReadyFuture())
            .thenOnMainThread ((a) -> buildUpdateInternal (context, clock, store, preferenceInterface,
                                         widgetId))
            .run();
    }

    /**
     * Reads the start offset once, turns the sorted-entries LiveData into a future, and builds the
     * views on a blocking step when the entries arrive. The same start value is therefore used
     * both for the query and for the text context.
     */
    private static ListenableFuture<RemoteViews> buildUpdateInternal (Context context,
                                                                             Clock clock,
                                                                             DataProvider store,
                                                                             PreferenceInterface preferenceInterface,
                                                                             int widgetId) {
        EboPreconditions.checkMainThread();

        FileLogger.DEBUG_LOG ("Widget buildUpdate");
        int start = getShowStarting (preferenceInterface);

        return Async.create (context,
                             LiveDataTransform.toFuture
                                 (store.getSortedEntries (context, start,
                                                          null, 0, -1)))
                    .thenBlocking ((entries) -> {
                         return buildUpdateInternal (context, entries,
                                                     clock, store,
                                                     preferenceInterface,
                                                     widgetId, start);
                    })
                    .run();
    }

    /**
     * Assembles the views for one widget from entries that are already loaded: it picks the
     * background layout, reads the per-widget options, wires the tappable views to one activity
     * PendingIntent, and shows either the formatted list or the empty-state view.
     */
    private static RemoteViews buildUpdateInternal (Context context,
                                                    List<BirthdayEntry> entries,
                                                    Clock clock,
                                                    DataProvider store,
                                                    PreferenceInterface preferenceInterface,
                                                    int widgetId,
                                                    int start) {
        int layout = getBackgroundLayoutId (context, preferenceInterface,
                                          widgetId);

        // Get date format
        String dateFormat =
            preferenceInterface.getString (PREFERENCE_WIDGET_DATE_FORMAT, "MMM dd");

        // Get the number of advance days to be shown
        int advanceDays = getAdvanceDays (preferenceInterface);

        // createPrefString adds the widget ID to the key, so two widgets can differ in compact
        // mode and event filter; missing keys mean not compact and event id 0.
        boolean compactMode =
            preferenceInterface.getBoolean 
                (ConfigureWidgetActivity.createPrefString 
                    ("WidgetCompact", widgetId), false);

        String eventStorage = ConfigureWidgetActivity.createPrefString ("WidgetEvent", widgetId);

        int eventId = preferenceInterface.getInt (eventStorage, 0);
        // The current clock time goes to createEntries as its reference time; tc.todayTime later
        // takes its own separate reading.
        Time time = new Time();
        time.set (clock.getCurrentTime());

        // Create views.
        RemoteViews views = new RemoteViews (context.getPackageName(), layout);

        // Add click launcher.
        Intent activityIntent =
            new Intent ("com.galnorio.ebobirthday.EboBirthday.START");

        // Make sure the Intent starts a new task.
        activityIntent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);

        // Request code 0 with FLAG_UPDATE_CURRENT makes all widgets share one PendingIntent for
        // this action, which is replaced in place on each build; FLAG_IMMUTABLE stops the
        // receiving side from filling in the intent.
        final PendingIntent pendingActivityIntent = PendingIntent.getActivity
                                                    (context, 0, activityIntent,
                                                     PendingIntent.FLAG_UPDATE_CURRENT
                                                     | PendingIntent.FLAG_IMMUTABLE);

        views.setOnClickPendingIntent (R.id.title, pendingActivityIntent);

        // This may hide the title view entirely when the stored title is empty.
        setWidgetTitle (context, views, preferenceInterface, widgetId);

        Log.v (TAG, "Entry count: " + entries.size() + ", days=" + advanceDays);

        // Selection is bounded by the event filter, start offset, advance days and MAX_LINES, and
        // the raw list is passed straight to createText.
        List upcomingEvents =
            WidgetText.createEntries (context, store, entries, eventId, start,
                                      advanceDays, MAX_LINES, time);

        Log.v (TAG, "Created entries: " + upcomingEvents.size());

        // Both branches set the visibility of both views, so a layout reused from an earlier
        // update never shows the list and the placeholder together.
        if (upcomingEvents.isEmpty()) {
            FileLogger.DEBUG_LOG ("No dates found for widget");
            views.setViewVisibility (R.id.MainContent, View.GONE);
            views.setViewVisibility (R.id.NoUpcomingDates,
                                     View.VISIBLE);
            Log.v (TAG, "No updates");
        } else {

            // WidgetContext carries the display options into createText, whose HTML result is
            // parsed by Html.fromHtml before it is set as the text.
            WidgetText.WidgetContext tc = new WidgetText.WidgetContext();
            tc.compactMode = compactMode;
            tc.context = context;
            tc.dateFormat = dateFormat;
            tc.showStarting = start;
            tc.todayTime = new Time();
            tc.todayTime.set (clock.getCurrentTime());
            tc.showUpcomingAge = showUpcomingAge;

            views.setTextViewText (R.id.MainContent,
                                   Html.fromHtml (WidgetText.createText (tc, upcomingEvents)));
            views.setViewVisibility (R.id.MainContent, View.VISIBLE);
            views.setViewVisibility (R.id.NoUpcomingDates,
                                     View.GONE);
        }

        // Hook up all the clicks.
        views.setOnClickPendingIntent (R.id.MainContent, pendingActivityIntent);
        // Every tappable view, the empty-state view included, gets the same intent, so a tap
        // anywhere on the widget fires the START action.
        views.setOnClickPendingIntent (R.id.NoUpcomingDates,
                                       pendingActivityIntent);
        views.setOnClickPendingIntent (R.id.title, pendingActivityIntent);
        views.setOnClickPendingIntent (R.id.widget, pendingActivityIntent);

        return views;
    }

    /**
     * Maps the stored per-widget index, which defaults to 0, to a layout resource through the
     * widget_background_ids typed array. Any index outside 0 to length-1 falls back to the
     * watermark layout; for example, index 5 with 4 entries. The array is recycled before
     * returning, so no further lookups may be made on it.
     */
    private static int getBackgroundLayoutId (Context context,
                                              PreferenceInterface preferenceInterface,
                                              int widgetId) {

        // Calculate which layout is selected.
        String layoutPref =
            ConfigureWidgetActivity.createPrefString
                ("WidgetBgRes", widgetId);
        int  selectedLayout = preferenceInterface.getInt (layoutPref, 0);

        TypedArray layoutIds = context.getResources().obtainTypedArray
                                                   (R.array.widget_background_ids);
        Log.v (TAG, "Selected layout: " + selectedLayout);

        // This stored value maps to the first layout.
        if (selectedLayout == 2130903062) {
            // This runs before the range check; otherwise the value would exceed the array length
            // and resolve to the watermark layout instead of index 0.
            selectedLayout = 0;
        }

        Log.v (TAG, "Actual index: " + selectedLayout + ", max IDs=" +
               layoutIds.length());

        int layout;
        if (selectedLayout >= 0 && selectedLayout < layoutIds.length()) {
            layout = layoutIds.getResourceId (selectedLayout, 0);
            Log.v (TAG, "Resolved to ID: " + layout);
        } else {
            Log.v (TAG, "Unknown layout index");
            layout = R.layout.widget_ebobirthday_watermark;
        }

        layoutIds.recycle();

        return layout;
    }

    /**
     * Parses the global advance-days string with a default of 14. A null value keeps 14, a
     * non-numeric value such as "two" is reported to Crashlytics and also gives 14, and zero or
     * negative numbers are returned as parsed.
     */
    private static int getAdvanceDays
        (PreferenceInterface preferenceInterface) {
        String advanceDaysString =
            preferenceInterface.getString (PREFERENCE_WIDGET_ADVANCE, "14");

        int advanceDays = 14;
        if (advanceDaysString != null) {
            try {
                advanceDays = Integer.parseInt (advanceDaysString);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException (e);
            }
        }

        return advanceDays;
    }

    /**
     * Works like getAdvanceDays for the global WidgetStarting key, with 0 as the default for null
     * or unparsable text. Its result feeds both the entry query and tc.showStarting.
     */
    private static int getShowStarting (PreferenceInterface preferenceInterface) {
        String daysBackString = preferenceInterface.getString ("WidgetStarting", "0");

        int daysBack = 0;
        if (daysBackString != null) {
            try {
                daysBack = Integer.parseInt (daysBackString);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException (e);
            }
        }

        return daysBack;
    }

    /**
     * Uses the per-widget title, falling back to the widget_title string resource; when
     * Strings.isEmpty reports the title empty, the view is hidden and no text is set.
     */
    private static void setWidgetTitle (Context context, RemoteViews views,
                                        PreferenceInterface preferenceInterface,
                                        int widgetId) {
        String title = preferenceInterface.getString
                       (ConfigureWidgetActivity.createPrefString
                       ("WidgetTitle", widgetId),
                        context.getString (R.string.widget_title));

        if (Strings.isEmpty (title)) {
            views.setViewVisibility (R.id.title, View.GONE);
        } else {
            views.setTextViewText (R.id.title, title);
        }
    }

    /**
     * Analytics counts null ids as 0 widgets. Null ids or a false database-ready value return an
     * already-complete future without touching any widget.
     */
    public ListenableFuture<Void> update (Context context, int[] ids) {
        analyticsInterface.logEvent ("execute_widget_update",
                                    AnalyticsValues.create()
               .add ("widget_count", ids == null ? 0 : ids.length)
               .create());

        if (ids == null) {
            fileLogger.logWidgetDebug ("No IDs, finishing");
            return Futures.immediateFuture (null);
        }

        if (!store.getDatabaseReady().getValue()) {
            Log.e (TAG, "Database not ready - stopping widget update");
            return Futures.immediateFuture (null);
        }

        Log.v (TAG, "Service updating widgets (count=" + ids.length + ")");

        // Both flags are written before any chain starts, so every build in this pass sees the
        // same values.
        substImmediateDays =
            preferenceInterface.getBoolean ("SubstituteImmediateDays", true);

        showUpcomingAge =
            preferenceInterface.getBoolean ("ShowUpcomingAge", true);

        ImmutableList.Builder<ListenableFuture<Void>> updates =
            ImmutableList.builder();

        // Each ID gets its own updateWidgets call; the following log lines fire once the chain has
        // been started, not when it finishes.
        for (final int id : ids) {
            Log.v (TAG, "Creating new update thread for widget " + id);
            fileLogger.logWidgetDebug ("Creating new thread for " + id);

            updates.add (
                updateWidgets (context, clock, store, fileLogger,
                               preferenceInterface, new int[]{ id }));

            Log.v (TAG, "Done updating widget " + id);
            fileLogger.logWidgetDebug ("Done updating widget " + id);
        }

        // Called after the chains have been started, without waiting for them to finish.
        MinimalisticTextInterface.createMinimalisticText (context, store, preferenceInterface);

        // The final callback runs on the main executor after all chains have finished, whether
        // they succeeded or failed; it returns null, so the future completes normally.
        return Futures.whenAllComplete (updates.build())
                      .call (() -> {
                          Log.v (TAG, "No more widgets to update, terminating service");
                          return null;
                      }, ContextCompat.getMainExecutor (context));
    }
}
