/*
 * Resolves and caches icons for event types and zodiac signs, holding each drawable in a
 * SparseArray so repeat requests skip the store lookup or resource load. Event type icons come
 * from the event type the store returns for an id; zodiac icons come from the resource ids the
 * Zodiac supplies.
 */
package com.galnorio.ebobirthday.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.EventType;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebobirthday.zodiac.Zodiac;

import javax.inject.Inject;

public class EventTypeImageProvider {
    private final SparseArray<Drawable> eventTypeDrawables = new SparseArray<>();
    private final SparseArray<Drawable> zodiacDrawables = new SparseArray<>();

    private final Activity activity;

    private final DataProvider store;

    @Inject
    public EventTypeImageProvider(
            Activity activity,
            @StorageModule.MainDatabase DataProvider store) {
        this.activity = activity;
        this.store = store;
    }

    public Drawable getDrawable(int eventTypeId) {
        Drawable drawable;

        drawable = eventTypeDrawables.get(eventTypeId);

        if (drawable != null) {
            return drawable;
        }

        EventType eventType = store.getEventTypeById(activity, eventTypeId);

        // Unknown ids return null and are not cached, so each later call for that id repeats the
        // store lookup.
        if (eventType == null) {
            return null;
        }

        drawable = eventType.getEventTypeImage().getDrawable(activity);

        eventTypeDrawables.put(eventTypeId, drawable);

        return drawable;
    }

    public Drawable getZodiacDrawable(Zodiac zodiac, int zodiacIndex) {
        Drawable drawable;

        // The cache is keyed by index only, so once an index is cached the zodiac argument is no
        // longer consulted.
        drawable = zodiacDrawables.get(zodiacIndex);

        if (drawable != null) {
            return drawable;
        }

        int[] zodiacDrawableIds = zodiac.getDrawables();

        // A null id array, or an index at or past its end, yields null.
        if (zodiacDrawableIds != null && zodiacIndex < zodiacDrawableIds.length) {
            drawable = activity.getResources().getDrawable(zodiacDrawableIds[zodiacIndex]);

            zodiacDrawables.put(zodiacIndex, drawable);

            return drawable;
        }

        return null;
    }
}
