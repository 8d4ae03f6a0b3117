package com.galnorio.ebobirthday.model.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galnorio.ebobirthday.model.EventTypeImage;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** The in-process database (stubs/) as BirthdayStoreFirebase and FirebaseSync use it. */
@RunWith(RobolectricTestRunner.class)
public class LocalFirebaseDatabaseTest {
    private static DatabaseReference newNode() {
        String name = UUID.randomUUID().toString();
        FirebaseApp app = FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(),
                new FirebaseOptions.Builder().setDatabaseUrl("https://" + name + ".example.com").build(), name);
        return FirebaseDatabase.getInstance(app)
                .getReferenceFromUrl("https://" + name + ".example.com/users/u1/event_types");
    }

    private static EventTypeFirebase eventType(int id, String name) {
        EventTypeFirebase e = new EventTypeFirebase();
        e.id = id;
        e.name = name;
        e.isNormallyHidden = true;
        e.eventTypeImage = new EventTypeImageFirebase();
        e.eventTypeImage.imageType = EventTypeImage.ImageType.CUSTOM;
        e.eventTypeImage.imageUri = "content://images/1";
        return e;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void writesAndRemovalsReachValueAndChildListeners() {
        DatabaseReference node = newNode();
        List<Object> values = new ArrayList<>();
        List<String> childEvents = new ArrayList<>();
        node.addValueEventListener(new ValueEventListener() {
            public void onDataChange(DataSnapshot s) { values.add(s.getValue(Object.class)); }
            public void onCancelled(DatabaseError e) { }
        });
        ChildEventListener children = node.addChildEventListener(new ChildEventListener() {
            public void onChildAdded(DataSnapshot s, String prev) {
                childEvents.add("added " + s.getKey() + " after " + prev + ": " + s.getValue(EventTypeFirebase.class).name);
            }
            public void onChildChanged(DataSnapshot s, String prev) {
                childEvents.add("changed " + s.getKey() + ": " + s.getValue(EventTypeFirebase.class).name);
            }
            public void onChildRemoved(DataSnapshot s) { childEvents.add("removed " + s.getKey()); }
            public void onChildMoved(DataSnapshot s, String prev) { }
            public void onCancelled(DatabaseError e) { }
        });
        idle();
        assertEquals(1, values.size());
        assertNull("an empty node reads as null", values.get(0));

        node.child("ET1").setValue(eventType(1, "Birthday"));
        node.child("ET2").setValue(eventType(2, "Wedding"));
        node.child("ET1").child("name").setValue("Name day");
        node.child("ET2").removeValue();
        idle();
        assertEquals(List.of("added ET1 after null: Birthday", "added ET2 after ET1: Wedding",
                "changed ET1: Name day", "removed ET2"), childEvents);
        assertEquals(5, values.size());
        assertEquals("Wedding", ((Map<?, ?>) ((Map<?, ?>) values.get(2)).get("ET2")).get("name"));
        assertEquals(Set.of("ET1"), ((Map<?, ?>) values.get(4)).keySet());

        node.removeEventListener(children);
        node.removeValue();
        idle();
        assertEquals(4, childEvents.size());
        assertNull("the removed node reads as null", values.get(values.size() - 1));
    }

    @Test
    public void readsIntoTheDtoAndRefusesAnExtraProperty() {
        DatabaseReference node = newNode().child("ET7");
        node.setValue(eventType(7, "Birthday"));
        List<DataSnapshot> read = new ArrayList<>();
        ValueEventListener once = new ValueEventListener() {
            public void onDataChange(DataSnapshot s) { read.add(s); }
            public void onCancelled(DatabaseError e) { }
        };
        node.addListenerForSingleValueEvent(once);
        node.child("eventTypeImage").child("legacyColour").setValue("red");
        node.addListenerForSingleValueEvent(once);
        idle();

        EventTypeFirebase e = read.get(0).getValue(EventTypeFirebase.class);
        assertEquals(7, e.id);
        assertEquals("Birthday", e.name);
        assertEquals(true, e.isNormallyHidden);
        assertEquals(EventTypeImage.ImageType.CUSTOM, e.eventTypeImage.imageType);
        assertEquals("content://images/1", e.eventTypeImage.imageUri);
        assertNull(e.smsTemplate);
        assertThrows(DatabaseException.class, () -> read.get(1).getValue(EventTypeFirebase.class));
    }
}
