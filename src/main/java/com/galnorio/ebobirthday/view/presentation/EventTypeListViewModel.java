/*
 * Exposes the list of event types as observable data from the main database. It also offers static
 * helpers that open insert or edit screens by sending intents on the event types content URI.
 */
package com.galnorio.ebobirthday.view.presentation;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.galnorio.ebobirthday.EboBirthdayProvider;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.EventType;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.inject.Inject;

public class EventTypeListViewModel extends ViewModel {
    private final DataProvider store;

    @Inject
    public EventTypeListViewModel(@StorageModule.MainDatabase DataProvider store) {
        // Fails at construction with a NullPointerException if no store is injected, so
        // getEventTypes never runs against a null store.
        this.store = Preconditions.checkNotNull(store);
    }

    /**
     * Sends ACTION_INSERT on the collection URI itself, with no row id, because a new event type
     * has none yet.
     */
    static public void addEventType(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_INSERT, EboBirthdayProvider.EventTypes.CONTENT_URI));
    }

    static public void editEventType(Activity activity, long id) {
        // Appends the id as a path segment, so id 5 gives the base URI followed by /5, addressing
        // a single row.
        Uri uri = ContentUris.withAppendedId(EboBirthdayProvider.EventTypes.CONTENT_URI, id);
        activity.startActivity(new Intent(Intent.ACTION_EDIT, uri));
    }

    /**
     * Returns the store's LiveData unchanged, so observers see whatever immutable lists the store
     * publishes.
     */
    public LiveData<ImmutableList<EventType>> getEventTypes() {
        return store.getEventTypesLive();
    }
}
