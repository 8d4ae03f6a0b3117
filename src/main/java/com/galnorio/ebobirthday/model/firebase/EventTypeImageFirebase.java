/*
 * Converts an event-type image between the app model and a flat object with public fields that the
 * Firebase Realtime Database can map. fromModel turns the Uri into a string, and toModel parses it
 * back through the model builder. @ThrowOnExtraProperties makes deserialization fail when the
 * stored data carries a field that this class lacks.
 */
package com.galnorio.ebobirthday.model.firebase;

import android.net.Uri;

import com.galnorio.ebobirthday.model.EventTypeImage;
import com.google.common.base.Strings;
import com.google.firebase.database.ThrowOnExtraProperties;

@ThrowOnExtraProperties
public class EventTypeImageFirebase {
    public EventTypeImage.ImageType imageType;
    public String imageUri;
    public EventTypeImage.StockImage stockImage;

    public static EventTypeImageFirebase fromModel(EventTypeImage eventTypeImage) {
        EventTypeImageFirebase firebase = new EventTypeImageFirebase();
        firebase.imageType = eventTypeImage.getImageType();
        // A null Uri is stored as a null string rather than being converted.
        firebase.imageUri = eventTypeImage.getImageUri() != null ? eventTypeImage.getImageUri().toString() : null;
        firebase.stockImage = eventTypeImage.getStockImage();
        return firebase;
    }

    public EventTypeImageFirebase() {
        // Needed for serialization
    }

    /**
     * Null and empty strings both give a null Uri, so an empty stored value comes back as a
     * missing image URI and not as an empty Uri.
     */
    public EventTypeImage toModel() {
        return EventTypeImage.builder()
                .setImageType(imageType)
                .setImageUri(Strings.isNullOrEmpty(imageUri) ? null : Uri.parse(imageUri))
                .setStockImage(stockImage)
                .build();
    }
}
