package com.galnorio.ebocore.async;

import android.content.Context;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.galnorio.ebocore.debug.EboPreconditions;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

public class LiveDataTransform {
    /**
     * Converts a ListenableFuture to a LiveData. If the future fails, the LiveData is set
     * to null.
     */
    public static <T> LiveData<T> fromFuture(Context context, ListenableFuture<T> future) {
        // Both callbacks run on the main executor because setValue may only be called from the
        // main thread.
        MutableLiveData<T> data = new MutableLiveData<>();
        Futures.transform(
                future,
                result -> {
                    data.setValue(result);
                    return null;
                },
                ContextCompat.getMainExecutor(context));
        // A failed future leaves the LiveData holding null, the same as a successful null result.
        Futures.catching(future, Exception.class, e -> {
            Log.e("EboLiveData", "Error loading LiveData", e);
            data.setValue(null);
            return null;
        }, ContextCompat.getMainExecutor(context));
        return data;
    }

    /**
     * Converts a LiveData to a ListenableFuture, that completes as soon as the LiveData
     * has a value. Must be called from the main thread.
     */
    public static <T> ListenableFuture<T> toFuture(LiveData<T> liveData) {
        // observeForever has to be called on the main thread.
        EboPreconditions.checkMainThread();
        SettableFuture<T> future = SettableFuture.create();
        liveData.observeForever(new Observer<T>() {
            @Override
            public void onChanged(T t) {
                // Only the first value is delivered, and the observer then removes itself. A
                // LiveData that already holds a value completes the future during observeForever.
                future.set(t);
                liveData.removeObserver(this);
            }
        });
        return future;
    }
}
