/*
 * Worker whose mainThreadUpdate collects every placed widget ID and hands them to the
 * WidgetUpdateCore obtained from entryPoint.
 */
package com.galnorio.ebobirthday.services;

import android.content.Context;
import android.util.Log;

import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public class WidgetUpdateWorker extends MainThreadWorker {
    public WidgetUpdateWorker(Context context, WorkerParameters params) {
        super (context, params);
    }

    @Override
    public ListenableFuture<Void> mainThreadUpdate() {
        Log.v ("EboMainWorker", "Starting widget update");

        int []ids = WidgetUpdateCore.getWidgetIds (context);
        // With no placed widgets it returns a completed future and never touches entryPoint.
        if (ids.length == 0) {
            return Futures.immediateVoidFuture();
        }

        return entryPoint.widgetUpdateCore().update (context, ids);
    }
}
