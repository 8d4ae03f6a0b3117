/*
 * Shows one event type as a row: its name and, if one exists, its image, both looked up through
 * the injected store, plus an EditableDateView for the date. The constructor stores the type id
 * and inflates the row; setDate, getDate and setOnDateChangeListener pass straight through to the
 * date view, so date edits reach whoever registered the listener.
 */
package com.galnorio.ebobirthday.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galnorio.ebobirthday.PickImage;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.EventType;
import com.galnorio.ebobirthday.model.SimpleDate;
import com.galnorio.ebobirthday.storage.StorageModule;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class EditEventView extends Hilt_EditEventView {
    @StorageModule.MainDatabase
    @Inject
    DataProvider store;

    private EditableDateView mDateView;
    /**
     * Event type id given at construction and used to look up the name, image and EventType.
     */
    private int mEventType;

    public EditEventView(Context context, int eventType) {
        super(context);
        init(context, null, 0, eventType);
    }

    public EditEventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        init(context, null, 0, defStyleAttr);
    }

    /**
     * Reads the injected store, so injection must be done before this runs. The context is cast to
     * Activity for the image lookup, so it must be an Activity.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr,
                      int eventType) {
        mEventType = eventType;

        View v = LayoutInflater.
                from(context).
                inflate(R.layout.edit_event_view, this);

        TextView nameView = v.findViewById(R.id.event_name);
        nameView.setText(store.getEventTypeName(context, eventType));

        Drawable drawable = PickImage.getEventTypeDrawable((Activity)context, store,
                eventType);

        EventType evt = store.getEventTypeById(context, eventType);

        // When no drawable exists the image view keeps its layout default.
        if (drawable != null) {
            android.widget.ImageView itemView = v.findViewById(R.id.event_image);
            itemView.setImageDrawable(drawable);
            // An event type not found by id gets an empty content description.
            itemView.setContentDescription(evt != null ? evt.getName() : "");
        }

        mDateView = v.findViewById(R.id.event_date);
    }

    /**
     * Only one listener is kept by the date view; EditDatesNewFragment uses it to send each
     * changed date to its view model.
     */
    public void setOnDateChangeListener(EditableDateView.OnDateChangeListener listener) {
        mDateView.setOnDateChangeListener(listener);
    }

    public void setDate(SimpleDate date) {
        mDateView.setDate(date);
    }

    public SimpleDate getDate() {
        return mDateView.getDate();
    }
}
