/*
 * Hosts a long-running background task on a dimmed progress screen and copies its counters,
 * progress bar and status messages into the views. Subclasses supply the task through
 * createTaskProvider. A static map keeps at most one task per concrete activity class, so a
 * recreated instance of the same class reattaches to the running task instead of starting another.
 * The task reports through requestUiUpdate, which posts a message to a Handler built in onCreate;
 * that handler refreshes every view on the main thread. onPause passes an unfinished task to
 * switchToBackground and onResume brings it back to the foreground; once the task has finished,
 * the OK button or a finishing pause tears it down and clears its map entry.
 */
package com.galnorio.ebobirthday.longjobs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.bgtask.BgTask;
import com.galnorio.bgtask.ProgressCounters;
import com.galnorio.bgtask.ProgressUiInterface;
import com.galnorio.bgtask.TaskLog;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.activity.EventTypeListActivity;
import com.galnorio.ebobirthday.activity.LogViewActivity;
import com.galnorio.ebobirthday.bgjobs.ContactPhotoLoader;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.services.NotificationInterface;
import com.galnorio.ebobirthday.services.PeriodicUpdater;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebobirthday.theme.ThemeUtils;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebocore.permissions.Permission;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.permissions.PermissionRequest;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public abstract class ProgressMasterBaseNew extends Hilt_ProgressMasterBaseNew implements ProgressUiInterface {
    /**
     * Keyed by concrete activity class, so each subclass has at most one live task and it outlives
     * a single activity instance. After destroyBgTask the key holds null rather than being
     * removed, and getTaskProvider treats that the same as absent.
     */
    private static final HashMap<Class, BgTask> smBgTasks = new HashMap<>();
    private static final String TAG = "EboProgressMaster";
    /**
     * Message code for the Handler; handleMessage ignores every other what value.
     */
    public static final int MESSAGE_UPDATE_UI = 500;
    /**
     * Maps a counter id to the count TextView built in onCreate; hidden counters get no entry, so
     * updateCounterUi skips them.
     */
    private final Map<Integer, TextView> counterViews = new HashMap<>();
    protected BgTask mBgTask;
    /**
     * If a subclass sets this before onCreate reaches its start step (for example in parseIntent),
     * the task starts only after the permission is granted, and a denial finishes the activity.
     */
    protected Permission mPermissionRequestGroup;
    @Inject
    PermissionHandler permissionHandler;
    @Inject
    AnalyticsInterface analyticsInterface;
    @Inject
    Clock clock;
    @Inject
    ContactsInterface contactsInterface;
    @Inject
    ContactPhotoLoader contactPhotoLoader;
    @StorageModule.MainDatabase
    @Inject
    DataProvider store;
    @Inject
    FileLogger fileLogger;
    @Inject
    NotificationInterface notificationInterface;
    @Inject
    PeriodicUpdater periodicUpdater;
    @Inject
    PreferenceInterface preferenceInterface;
    private TextView statusView;
    private TextView substatusView;
    private TextView descriptionView;
    private TextView titleView;
    private ProgressBar mProgressBar;
    private Button mCancelButton;
    private Button settingsButton;
    private View mFinishedButtons;
    private TextView postScriptView;
    /**
     * True once every view has been looked up and false again after onDestroy; handleMessage
     * checks it so that a message still queued after teardown does not write to views.
     */
    private boolean isConstructed;
    private Handler mCurrentHandler;
    final View.OnClickListener cancelButtonFunc = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only asks the task to cancel and leaves the screen open; the buttons swap only when
            // a later refresh sees the task finished.
            mBgTask.cancel();
        }
    };
    final View.OnClickListener viewLogButtonFunc = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The task's log reaches the log viewer through the intent, written by saveToIntent.
            TaskLog tasklog = mBgTask.getTaskLog();
            Intent intent = new Intent(ProgressMasterBaseNew.this, LogViewActivity.class);
            tasklog.saveToIntent(intent);
            startActivity(intent);
        }
    };
    final View.OnClickListener okButtonFunc = (v) -> {
        // The task is cleared before finishing so that the next launch of this activity class
        // creates a fresh task instead of reattaching to the finished one.
        destroyBgTask();
        finish();
    };

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Applied before any view is inflated below.
        ThemeUtils.setLocalStyle(this, preferenceInterface);

        Log.v(TAG, "onCreate");

        // Subclasses read their intent here, before the prerequisite check and before the task is
        // created.
        parseIntent();

        // On this early exit no task is created and mBgTask stays null; onResume, onPause and
        // onDestroy each check for that.
        if (!arePrereqsMet()) {
            Log.v(TAG, "Preqreqs not met - bailing");
            finish();
            return;
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        setContentView(R.layout.progress);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        mFinishedButtons = findViewById(R.id.finished_buttons);
        postScriptView = findViewById(R.id.postscript);

        /* wire up the buttons */

        settingsButton = findViewById(R.id.settings);
        settingsButton.setOnClickListener(this::goToSettings);

        mCancelButton = findViewById(R.id.Cancel);
        mCancelButton.setOnClickListener(cancelButtonFunc);

        View button;
        button = findViewById(R.id.view_log);
        button.setOnClickListener(viewLogButtonFunc);

        button = findViewById(R.id.ok);
        button.setOnClickListener(okButtonFunc);

        // Either reuses the task that a previous instance of this class left in the static map, or
        // asks the subclass for a new one.
        createBgTask();
        if (mBgTask != null && mBgTask.getProgressCounters() != null) {
            mBgTask.getProgressCounters().setSmallIcon(R.drawable.icon);
            mBgTask.getProgressCounters().setLargeIcon(R.drawable.icon);
        }

        TextView textView;

        TableLayout tableLayout = findViewById(R.id.header_table);

        // Zero width with weight 1 splits each row evenly between the label cell and the count
        // cell.
        TableRow.LayoutParams rowLayout =
                new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        TableLayout.LayoutParams tableLayoutParams =
                new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

        // Builds one two-cell row per visible counter: a bold, right-aligned label and its current
        // count. Rows are built only here, and later refreshes rewrite only the count text.
        for (ProgressCounters.Counter counter : mBgTask.getProgressCounters().getCounters()) {
            if (!counter.isHidden()) {
                textView = new TextView(this, null, R.style.log_section_counter_header);
                textView.setText(getString(counter.counterTextRsc()) + " ");
                textView.setGravity(Gravity.RIGHT);
                textView.setTypeface(Typeface.DEFAULT_BOLD);

                TableRow tableRow = new TableRow(this);
                tableRow.addView(textView, rowLayout);


                textView = new TextView(this, null, R.style.log_section_counter);
                textView.setText(String.format(Locale.getDefault(), "%d", counter.getCount()));
                // Indexed by counter id so that updateCounterUi can find the view to rewrite.
                counterViews.put(counter.id(), textView);

                tableRow.addView(textView, rowLayout);

                tableLayout.addView(tableRow, tableLayoutParams);
            }
        }

        mProgressBar = findViewById(R.id.Progress);

        titleView = findViewById(R.id.title);
        descriptionView = findViewById(R.id.description);

        statusView = findViewById(R.id.status);
        substatusView = findViewById(R.id.substatus);

        // Set only after every view has been found, because handleMessage writes to all of them.
        isConstructed = true;
        // A Handler created without a looper binds to the calling thread's looper. onCreate runs
        // on the main thread, so messages posted from another thread are handled on the UI thread.
        mCurrentHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ProgressMasterBaseNew.this.handleMessage(msg);
            }
        };

        // With a permission group, startThread is deferred to the grant callback; without one, the
        // task starts at once.
        if (mPermissionRequestGroup != null) {
            PermissionRequest pr = new PermissionRequest.Builder(mPermissionRequestGroup)
                    .setOnGranted(() -> mBgTask.startThread(this))
                    .setOnDenied(this::finish)
                    .build();
            permissionHandler.request(this, pr);
        } else {
            mBgTask.startThread(this);
        }
        // updateUi then draws the current state right away instead of waiting for the first
        // message.
        mBgTask.setUiInterface(this);
        updateUi();
    }

    /**
     * Subclasses must override this. The base version throws whenever no cached task exists, so
     * onCreate fails for a subclass that does not override it.
     */
    protected BgTask createTaskProvider(Context context, Intent intent) {
        throw new RuntimeException("Missing implementation");
    }

    private void destroyBgTask() {
        Log.v(TAG, "Destroying the bg task");
        // Reached from the OK button and from a finishing pause after the task has completed.
        periodicUpdater.runAndSchedule();
        if (mBgTask != null) {
            // The task is brought back to the foreground and detached from this UI before the
            // reference is dropped.
            mBgTask.switchToForeground(this);
            mBgTask.setUiInterface(null);
        }
        // Stores null instead of removing the key; getTaskProvider treats both alike, so the next
        // onCreate creates a new task.
        smBgTasks.put(getClass(), null);
        mBgTask = null;
    }

    private void createBgTask() {
        mBgTask = getTaskProvider(this, getIntent());
        smBgTasks.put(getClass(), mBgTask);
        Log.v(TAG, "Handler set");
        mBgTask.setUiInterface(this);
    }

    protected BgTask getTaskProvider(Context context, Intent intent) {
        // Example: after a rotation, the new instance of the same class finds the still-running
        // task here and reattaches to it instead of starting a second one.
        BgTask bgTask = smBgTasks.get(getClass());
        if (bgTask == null) {
            Log.v(TAG, "Creating bg task");
            bgTask = createTaskProvider(context, intent);
        } else {
            Log.v(TAG, "Already had a bg task");
        }
        return bgTask;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "Resume");
        // Rebinds to this instance and refreshes every view, because the task has no UI attached
        // while the activity is paused.
        if (mBgTask != null) {
            mBgTask.setUiInterface(this);
            showButtons();
            updateCounterUi();
            updateProgressUi();
            updateMessagesUi();

            mBgTask.switchToForeground(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, "Pause");
        if (mBgTask != null) {
            mBgTask.setUiInterface(null);

            // There are three cases. An unfinished task goes to the background and stays in the
            // map. A finished task on a finishing activity is destroyed. A finished task on an
            // activity that is only pausing is kept, so the next instance can still show the
            // result.
            if (!mBgTask.isFinished()) {
                mBgTask.switchToBackground(this);
            } else if (isFinishing()) {
                Log.v(TAG, "This task is done.");
                destroyBgTask();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "Destroy");

        // Clearing the flag makes any queued handler messages no-ops, and the counter views of
        // this instance are dropped.
        isConstructed = false;
        counterViews.clear();
        // Only the UI link is cut; the task stays in the static map so that a recreated instance
        // can reattach.
        if (mBgTask != null) {
            mBgTask.setUiInterface(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.v(TAG, "Progress screen - received permission request result");
        // Forwarded so that the permission handler can run the grant or deny callback set in
        // onCreate.
        permissionHandler.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /* Messages */

    void dispatchMessage(int message, int arg) {
        // Null until onCreate reaches the handler setup, including when onCreate exited early; the
        // message is then dropped with a log line.
        if (mCurrentHandler != null) {
            // arg travels as arg1, and arg2 is always 0.
            mCurrentHandler.sendMessage(Message.obtain(mCurrentHandler, message, arg, 0));
        } else {
            Log.v(TAG, "No handler set");
        }
    }

    /**
     * Returning false makes onCreate finish the activity before any view or task exists.
     */
    protected boolean arePrereqsMet() {
        return true;
    }

    /* Override if needed */
    protected void parseIntent() {

    }

    private void showButtons() {
        if (mBgTask == null) {
            return;
        }
        // Cancel shows while the task runs, and the finished_buttons group takes its place once
        // the task is done.
        mCancelButton.setVisibility(mBgTask.isFinished() ? View.GONE : View.VISIBLE);
        mFinishedButtons.setVisibility(mBgTask.isFinished() ? View.VISIBLE : View.GONE);
    }

    /* Runs on UI thread, called by the handler */
    public void handleMessage(Message msg) {
        if (!isConstructed) {
            return;
        }
        if (msg.what == MESSAGE_UPDATE_UI) {
            updateUi();
        }
    }

    private void updateCounterUi() {
        if (mBgTask != null) {
            for (ProgressCounters.Counter counter : mBgTask.getProgressCounters().getCounters()) {
                TextView view = counterViews.get(counter.id());
                if (view != null) {
                    view.setText(String.format(Locale.getDefault(), "%d", counter.getCount()));
                }
            }
        }
    }

    private void updateProgressUi() {
        if (mBgTask != null) {
            // INVISIBLE rather than GONE, so the finished screen keeps the bar's space in the
            // layout.
            mProgressBar.setVisibility(
                    mBgTask.isFinished() ? View.INVISIBLE : View.VISIBLE);
            // The maximum is set before the progress because ProgressBar clamps the progress to
            // the current maximum.
            mProgressBar.setMax(mBgTask.getProgressCounters().getMaxProgress());
            mProgressBar.setProgress(mBgTask.getProgressCounters().getCurrentProgress());
        }
    }

    private void updateMessagesUi() {
        if (mBgTask != null) {
            ProgressCounters counters = mBgTask.getProgressCounters();
            statusView.setText(Strings.toNotNull(counters.getStatusMessage()));
            substatusView.setText(Strings.toNotNull(counters.getSubStatusMessage()));

            titleView.setText(Strings.toNotNull(counters.getTitle()));
            // Only the description is rendered as HTML; the other texts are shown as plain text.
            descriptionView.setText(Html.fromHtml(Strings.toNotNull(counters.getDescription())));
            // The postscript view collapses entirely when its text is empty.
            postScriptView.setVisibility(counters.getPostScript().isEmpty() ? View.GONE : View.VISIBLE);
            postScriptView.setText(counters.getPostScript());

            // The settings button appears only when the task's counters ask for it.
            settingsButton.setVisibility(counters.isShowEventTypeSettings() ? View.VISIBLE : View.GONE);
        }
    }

    private void goToSettings(View view) {
        Intent intent = new Intent(this, EventTypeListActivity.class);
        // This screen finishes before the event type list opens, so pressing back there does not
        // return to the progress screen.
        finish();
        startActivity(intent);
    }

    private void updateUi() {
        // Refreshes everything in one pass; runs from onCreate and for each MESSAGE_UPDATE_UI.
        showButtons();
        updateMessagesUi();
        updateProgressUi();
        updateCounterUi();
    }

    /* Runs on worker thread, not to touch UI */
    @Override
    public void requestUiUpdate() {
        // Posts to the handler instead of touching views, so the refresh itself happens on the UI
        // thread.
        dispatchMessage(MESSAGE_UPDATE_UI, 0);
    }
}
