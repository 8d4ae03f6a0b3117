/*
 * Carries progress updates from worker code to the thread that called resume, where they drive a
 * ProgressBar and reach an EboProgressMaster callback. The expected order is activate to set the
 * layout, then resume to bind views and create the Handler, then the dispatch methods post
 * Messages, and finally deactivate drops every reference. Messages are delivered through the
 * Handler to handleMessage, which ignores them once deactivate has run.
 */
package com.galnorio.lib.progress;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

public class EboProgressScreen {
    public final static int MESSAGE_SET_PROGRESS = 500;
    public final static int MESSAGE_SUCCESS = 501;
    public final static int MESSAGE_ERROR = 502;
    public final static int MESSAGE_SET_MAX_PROGRESS = 503;
    public final static int MESSAGE_LOG = 504;

    static final String TAG = "EboProgressScreen";

    ProgressBar progressBar;
    EboProgressMaster progressMaster;
    Activity activity;
    Handler currentHandler;

    /**
     * Survives deactivate, so a maximum set while no screen is bound is applied by the next
     * resume; for example, dispatchSetMaxProgress(50) while deactivated drops the message but
     * stores 50, which resume then passes to setMax.
     */
    int maxProgress = 10;
    /**
     * Stored by resume so setTitle can look up the title view later against the current activity.
     */
    int progressId, titleId;

    public void activate(Activity act, int progressScreenId, int titleTextId,
            int progressBarId, EboProgressMaster progressMaster) {

        act.setContentView(progressScreenId);
    }
    
    public void resume(Activity act, int progressScreenId, int titleTextId,
            int progressBarId, EboProgressMaster progressMaster) {

        titleId = titleTextId;
        progressId = progressBarId;

        this.progressMaster = progressMaster;
        activity = act;

        // A missing view is only logged, and the later progress and maximum messages skip the bar
        // because of its null checks.
        progressBar = (ProgressBar) act.findViewById(progressId);

        if (progressBar == null)
            Log.e(TAG, "Cannot find progress view");
        else
            progressBar.setMax(maxProgress);
        
        // The no-argument Handler binds to the calling thread's Looper, so resume must run on a
        // thread that has one, usually the UI thread.
        currentHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                EboProgressScreen.this.handleMessage(msg);
            }
        };

        Log.v(TAG, "Handler set up");
    }
    
    public void setTitle(int newTitle) {
        // Requires a prior resume, since activity is null before it and after deactivate; newTitle
        // is a string resource id resolved through getString.
        TextView titleView = (TextView) activity.findViewById(titleId);

        if (titleView == null)
            Log.e(TAG, "Cannot find title text view");
        else
            titleView.setText(activity.getString(newTitle));
    }
    
    public void deactivate() {
        // Clearing the handler makes later dispatch calls log and drop their messages instead of
        // posting them.
        currentHandler = null;
        activity = null;
        progressMaster = null;
        progressBar = null;

        Log.v(TAG, "Handler deactivated");
    }

    public void handleMessage(Message msg) {
        // Messages that were already queued when deactivate ran still arrive here and are
        // discarded by this check.
        if (activity == null)
            return;

        switch (msg.what) {
            case MESSAGE_SET_PROGRESS:
                if (progressBar != null) {
                    progressBar.setProgress(msg.arg1);    
                }
                
                break;

            case MESSAGE_SUCCESS:
                if (progressMaster != null) {
                    Log.v(TAG, "Success: " + (String) msg.obj);
                    // obj is cast to String, so success, error and log messages must carry a
                    // String or null.
                    progressMaster.onProgressSuccessful((String) msg.obj);
                }

                break;

            case MESSAGE_ERROR:
                if (progressMaster != null)
                    progressMaster.onProgressErrorOccured((String) msg.obj);
                break;

            case MESSAGE_SET_MAX_PROGRESS:
                if (progressBar != null)
                    progressBar.setMax(msg.arg1);
                break;

            case MESSAGE_LOG:
                if (progressMaster != null)
                    progressMaster.onProgressLog((String) msg.obj);

                break;
        }
    }

    /**
     * Notifies the current handler about the message.
     * 
     * @param what
     *          ID of the message to be sent.
     * @param arg1
     *          Optional integer argument.
     */
    void dispatchMessage(int what, int arg1) {
        // Reading the field once into a local keeps the null check and the send consistent even if
        // deactivate clears the field in between.
        Handler handler = currentHandler;
        if (handler != null) {
            // Message.obtain reuses a pooled Message; arg2 is unused and set to 0.
            Message msg = Message.obtain(handler, what, arg1, 0);
            handler.sendMessage(msg);
        } else
            Log.v(TAG, "No handler set");
    }

    /**
     * Notifies the current handler about the string message.
     * 
     * @param what
     *          ID of the message to be sent.
     * @param obj
     *          String argument.
     */
    void dispatchStringMessage(int what, String obj) {
        Handler handler = currentHandler;
        if (handler != null) {
            Message msg = Message.obtain(handler, what, obj);
            handler.sendMessage(msg);
        } else
            Log.v(TAG, "No handler for string message");
    }

    public void dispatchSetProgress(int progress) {
        dispatchMessage(MESSAGE_SET_PROGRESS, progress);
    }

    public void dispatchLogMessage(String logMessage) {
        dispatchStringMessage(MESSAGE_LOG, logMessage);
    }

    public void dispatchSetMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        dispatchMessage(MESSAGE_SET_MAX_PROGRESS, maxProgress);
    }

    public void dispatchErrorOccured(String errorDetails) {
        dispatchStringMessage(MESSAGE_ERROR, errorDetails);
    }

    public void dispatchSuccess(String resultString) {
        dispatchStringMessage(MESSAGE_SUCCESS, resultString);
    }
}
