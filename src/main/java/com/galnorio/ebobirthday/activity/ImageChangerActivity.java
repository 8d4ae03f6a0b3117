/*
 * Changes the image of a birthday entry or of an event type. Static helpers let other activities
 * add menu items whose intents relaunch this activity with a birthday ID or event type ID extra,
 * and onContextItemSelected starts whatever intent an item carries. With an event type ID,
 * onCreate hands the type's current image to PickImage and onResult saves the chosen image into
 * the type. Without one, onCreate opens the system image picker. onActivityResult then writes the
 * URI into the entry, or returns it as the activity result when no entry ID was given.
 */
package com.galnorio.ebobirthday.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.galnorio.ebobirthday.Compatibility;
import com.galnorio.ebobirthday.PickImage;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.compatibility.KitkatInterface;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.EventType;
import com.galnorio.ebobirthday.model.EventTypeImage;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebobirthday.theme.ThemeUtils;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import javax.inject.Inject;

public class ImageChangerActivity extends Hilt_ImageChangerActivity implements PickImage.Listener {

    @Inject
    @StorageModule.MainDatabase
    DataProvider store;

    @Inject
    PreferenceInterface preferenceInterface;

    /**
     * An event type ID of -1 and a birthday ID of 0 are treated as absent.
     */
    private static final String EXTRA_EVENT_TYPE_ID = "EventTypeID";
    public static final String EXTRA_BIRTHDAY_ID = "BirthdayID";
    private static final String TAG = "EboImageChanger";

    /**
     * Lets onActivityResult recognise the system picker's reply.
     */
    private static final int REQUEST_CODE_PICK_CONTACT_IMAGE = 14;
    
    /**
     * The view is registered only around showContextMenu, so the menu opens this once and no
     * long-press registration is left behind.
     */
    public static void showContextMenu(Activity activity, View v) {
        Log.v(TAG, "Showing context menu for " + v);
        activity.registerForContextMenu(v);
        v.showContextMenu();
        activity.unregisterForContextMenu(v);
    }

    /**
     * Returns false for items without an intent so the caller's own handling can run.
     */
    public static boolean onContextItemSelected(Activity activity, MenuItem item) {
        if (item.getIntent() != null) {
            activity.startActivity(item.getIntent());
            return true;
        }
        
        return false;
    }
    
    public static void addMenuOptions(Context context, DataProvider store, Menu menu, BirthdayEntry entry) {
        Log.v(TAG, "Adding image changer menu options");

        // The contact photo option is offered only for entries without a person lookup key. The
        // entry ID is narrowed to int because onActivityResult reads it with getIntExtra.
        if (Strings.isEmpty(entry.personLookupKey())) {
            MenuItem setImage = menu.add(R.string.set_contact_photo);
            Intent setImageIntent = new Intent(context, ImageChangerActivity.class);
            setImageIntent.putExtra(ImageChangerActivity.EXTRA_BIRTHDAY_ID, (int) entry.id());
            setImage.setIntent(setImageIntent);
        }

        int eventId = entry.eventTypeId();
        // The label includes the event type's name, looked up from the store.
        MenuItem setEventImage = menu.add(context.getString(R.string.set_event_type_photo, store.getEventTypeName(context, eventId)));
        Intent setEventImageIntent = new Intent(context, ImageChangerActivity.class);
        setEventImageIntent.putExtra(ImageChangerActivity.EXTRA_EVENT_TYPE_ID, eventId);
        setEventImage.setIntent(setEventImageIntent);
    }

    /**
     * Reads the event ID from the view's tag. A tag that is not an Integer is logged and the
     * method returns.
     */
    public static void createContextMenu(Context context, DataProvider store, ContextMenu menu, View v) {
        int eventId;
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            eventId = ((Integer) tag).intValue();
        } else {
            Log.e(TAG, "View tag is not an integer");
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies the dialog theme and clears the title before any picker is shown.
        ThemeUtils.setLocalDialogStyle(this, preferenceInterface);

        setTitle(null);

        Log.v(TAG, "Invoking image changer");

        Intent intent = getIntent();
        Log.v(TAG, "Record ID to modify: " + intent.getIntExtra(EXTRA_BIRTHDAY_ID, 0));
        // -1 is the default when no event type ID was supplied, which sends the flow to the
        // contact image branch.
        int eventTypeId = intent.getIntExtra(EXTRA_EVENT_TYPE_ID, -1);
        if (eventTypeId != -1) {
            Log.v(TAG, "Request is for event type ID " + eventTypeId);
            EventType eventType = store.getEventTypeById(this, eventTypeId);
            if (eventType != null) {
                // PickImage reports back through onResult, with eventTypeId as the custom data.
                PickImage.pickImage(this, eventType.getEventTypeImage(), eventTypeId);
            }
        } else {
            // Bring up image picker from system.
            Intent pickImageIntent;
            // Uses KitkatInterface's open-document intent when the Compatibility flag is set, and
            // ACTION_GET_CONTENT otherwise. Both are then limited to openable images.
            if (Compatibility.isKitkat) {
                pickImageIntent = KitkatInterface.newOpenDocumentIntent();
            } else {
                pickImageIntent = new Intent(Intent.ACTION_GET_CONTENT);
            }
            pickImageIntent.setType("image/*");
            pickImageIntent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pickImageIntent, REQUEST_CODE_PICK_CONTACT_IMAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v(TAG, "Got result from image changer, code " + requestCode);
        if (requestCode == REQUEST_CODE_PICK_CONTACT_IMAGE) {
            if (resultCode == RESULT_OK) {
                // Got image URI
                String imageUri = null;
                if (data != null) {
                    imageUri = data.getDataString();
                }

                Log.v(TAG, "Contact image result picked, data is " + (imageUri == null ? "null" : imageUri));

                if (data != null && Compatibility.isKitkat) {
                    // Make data persistent
                    KitkatInterface.makePersistentUri(this, data);
                }
                
                // The stored image is the picked URI string, which stays null when no data came
                // back.
                int birthdayId = getIntent().getIntExtra(EXTRA_BIRTHDAY_ID, 0);
                if (birthdayId != 0) {
                    Log.v(TAG, "Updating record " + birthdayId);
                    BirthdayEntry record = store.getEntryById(this, birthdayId);
                    if (record != null) {
                        BirthdayEntry.Builder builder = record.toBuilder()
                                .image(imageUri);
                        record = builder.build();
                        store.updateEntry(this, record);
                    }
                    // This branch returns early, so super.onActivityResult is skipped for it.
                    finish();
                    return;
                } else {
                    Log.v(TAG, "No record ID specified - sending as result instead");
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            } else {
                // Any non-OK result, such as a cancel, is passed on with its code and no data.
                setResult(resultCode, null);
                finish();
            }
        } 

        // Reached for other request codes and after the no-entry and non-OK branches.
        super.onActivityResult(requestCode, resultCode, data);
    }
        
    @Override
    public void onResult(EventTypeImage result, int customData) {
        Log.v(TAG, "Image result picked, data is " + result);

        // customData is the event type ID that onCreate passed to PickImage. 0 is treated as
        // missing.
        int typeId = customData;
        if (typeId != 0) {
            EventType type = store.getEventTypeById(this, typeId);
            if (type != null) {
                // Copies the type with only its image replaced, then saves the copy through the
                // store.
                EventType.Builder builder = type.toBuilder().setEventTypeImage(result);

                type = builder.build();
                store.updateEventType(this, type);
            }
        } else {
            Log.e(TAG, "No extra event URI");
        }
        finish();
    }
}
