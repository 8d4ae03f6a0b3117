/*
 * Checks that an EventTypeImage survives being stored as a type value plus a data string, and that
 * any unreadable pair reads back as NONE.
 */
package com.galnorio.ebobirthday.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventTypeImageTest {
    private static EventTypeImage roundTrip(EventTypeImage image) {
        // Rebuilds the image from just the two values that storage keeps.
        return EventTypeImage.createFromDataString(image.getTypeValue(), image.getData());
    }

    @Test
    public void storedPairReadsBackToTheSameImage() {
        // Every stock image must survive the round trip and have a drawable.
        for (EventTypeImage.StockImage stock : EventTypeImage.StockImage.values()) {
            EventTypeImage image = EventTypeImage.fromStockImage(stock);
            assertEquals(image, roundTrip(image));
            assertNotNull(image.getDrawable(RuntimeEnvironment.getApplication()));
        }
        EventTypeImage custom = EventTypeImage.fromUri(Uri.parse("content://images/event_type_3"));
        assertEquals(custom, roundTrip(custom));
        // NONE survives the round trip too, and it has no drawable.
        assertEquals(EventTypeImage.NONE, roundTrip(EventTypeImage.NONE));
        assertNull(EventTypeImage.NONE.getDrawable(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void unreadablePairGivesNoImage() {
        // A NULL ImageData column, an unknown stock name and an unknown type.
        assertEquals(EventTypeImage.NONE, EventTypeImage.createFromDataString(1, null));
        assertEquals(EventTypeImage.NONE, EventTypeImage.createFromDataString(1, "CAKE"));
        // A stock name stored under a type value that is not recognised also gives no image.
        assertEquals(EventTypeImage.NONE, EventTypeImage.createFromDataString(7, "BIRTHDAY"));
    }
}
