/*
 * Shows the event types from the view model in a list and lets the user add, edit or delete them.
 * onCreate sets up the layout, toolbar and add button, then observes the view model's event type
 * list. Each new list replaces the adapter through onEventTypeListChanged. A long press builds a
 * context menu whose delete item carries an ACTION_DELETE intent holding the type's content URI,
 * and onContextItemSelected turns that URI back into an ID for deleteEventType. Deletion goes
 * straight to the store when no entries use the type, and otherwise waits for a confirmation
 * dialog.
 */
package com.galnorio.ebobirthday.activity;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.galnorio.ebobirthday.BirthdayHelper;
import com.galnorio.ebobirthday.EboBirthdayProvider;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.EventType;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebobirthday.theme.ThemeUtils;
import com.galnorio.ebobirthday.view.presentation.EventTypeListViewModel;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.inject.Inject;

public class EventTypeListActivity extends Hilt_EventTypeListActivity {
    
    /**
     * Assigned in onCreate. The click, context menu and adapter code all read the current adapter
     * through this view.
     */
    private ListView mListView;

    private EventTypeListViewModel viewModel;

    /**
     * The three injected fields are package-private so EventTypeListActivity_MembersInjector can
     * assign them directly.
     */
    @Inject
    ContactsInterface contactsInterface;

    @Inject
    @StorageModule.MainDatabase
    DataProvider store;

    @Inject
    PreferenceInterface preferenceInterface;

    private static final String TAG = "EventTypeList";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied before setContentView so that the inflated views pick it up.
        ThemeUtils.setLocalStyle(this, preferenceInterface);
        viewModel = new ViewModelProvider(this).get(EventTypeListViewModel.class);

        BirthdayHelper.showHelpIfApplicable(this, preferenceInterface);

        setContentView(R.layout.eventtypelist_container);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // Enable back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mListView = (ListView) findViewById(android.R.id.list);
        
        // The add button and the add_event menu item in onOptionsItemSelected lead to the same
        // view model call.
        findViewById(R.id.add_event).setOnClickListener(view -> EventTypeListViewModel.addEventType(this));

        // Every list the view model publishes rebuilds the adapter. Observing with the activity as
        // owner ties the subscription to its lifecycle.
        viewModel.getEventTypes().observe(this, this::onEventTypeListChanged);
    }

    /**
     * Builds a fresh adapter for each list instead of updating the old one. The id passed to the
     * click listener comes from EventListAdapter.getItemId, so it is the event type ID, not the
     * row position.
     */
    public void onEventTypeListChanged(ImmutableList<EventType> eventTypes) {
        EventListAdapter listAdapter = new EventListAdapter(this, eventTypes);
        mListView.setAdapter(listAdapter);
        mListView.setOnItemClickListener((AdapterView<?> adapterView, View view, int position, long id) -> {
            EventTypeListViewModel.editEventType(this, id);
        });
        mListView.setOnCreateContextMenuListener(EventTypeListActivity.this);
    }

    /**
     * Only the positive button runs yesAction. The negative button just closes the dialog.
     * deleteEventType uses this to gate deletion of types that still have entries.
     */
    public void showConfirmationDialog(String messageText, String yesText, String noText, Runnable yesAction) {
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(messageText)
                .setPositiveButton(yesText, (a, b) -> { yesAction.run(); })
                .setNegativeButton(noText, (a, b) -> { })
                .create();
        dialog.show();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.eventlistmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the toolbar's up arrow, which onCreate enables.
        if (item.getItemId() == android.R.id.home) {
            // Handle "back" button on toolbar
            onBackPressed();
            return true;
        }
        // Shared menu items are tried first. add_event is checked only when the helper does not
        // claim the item.
        if (BirthdayHelper.handleBaseMenu(this, contactsInterface, preferenceInterface, item)) {
            return true;
        }

        if (item.getItemId() == R.id.add_event) {
            EventTypeListViewModel.addEventType(this);
            return true;
        }
        // Returning false leaves the item to other handlers.
        return false;
    }
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        AdapterContextMenuInfo info;
        // Menus whose info is not an AdapterContextMenuInfo are logged and produce no items.
        try {
            info = (AdapterContextMenuInfo) menuInfo;
        } catch (ClassCastException e) {
            Log.e(TAG, "", e);
            return;
        }
        
        // Guards against a position outside the current adapter, for example one left over after
        // the list was replaced.
        if (info.position < 0 || info.position >= mListView.getAdapter().getCount())
            return;

        EventType eventType = (EventType) mListView.getAdapter().getItem(info.position);
        int id = eventType.getId();
        // Example: ID 7 gives the EventTypes content URI with "/7" appended. deleteEventType later
        // parses the 7 back out.
        Uri eventUri = ContentUris.withAppendedId(EboBirthdayProvider.EventTypes.CONTENT_URI, id);

        // When only one type is left, the menu gets an explanatory item with no ID or intent
        // instead of a delete option, so the last type cannot be removed here.
        if (mListView.getAdapter().getCount() == 1) {
            menu.add(R.string.dont_delete_last_type);
        } else {
            MenuItem deleteOption = menu.add(0, R.id.delete, 0, R.string.delete_event_type);
            // The intent is not started. It only carries the URI to onContextItemSelected.
            Intent menuIntent = new Intent(Intent.ACTION_DELETE, eventUri);
            deleteOption.setIntent(menuIntent);
        }
        
        menu.setHeaderTitle(eventType.getName());
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Only the delete item is handled here. Any other item, including the single-type notice,
        // goes to the superclass.
        if (itemId == R.id.delete) {
            deleteEventType(item.getIntent());
            return true;
        }
        
        return super.onContextItemSelected(item);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    /**
     * Each row's ID is the event type's own ID, which the list's click listener relies on.
     */
    class EventListAdapter extends ArrayAdapter<EventType> {
        EventListAdapter(Context context,
                         List<EventType> eventTypes) {
            super(context, R.layout.eventtypelist, eventTypes);
        }
        
        @Override
        public long getItemId(int position) {
            return getItem(position).getId();
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EventType type = getItem(position);
            View view = convertView;

            // Reuses the recycled row view when there is one and inflates a new row otherwise.
            if (view == null) {
                LayoutInflater layoutInflater = EventTypeListActivity.this.getLayoutInflater();
                view = layoutInflater.inflate(R.layout.eventtypelist, parent, false);
            }

            // A null item returns the view without filling in its text or image.
            if (type == null) {
                return view;
            }

            TextView textView = view.findViewById(android.R.id.text1);
            ImageView imageView = view.findViewById(R.id.event_image);
            imageView.setContentDescription(type.getName());
            textView.setText(type.getName());
            // The image is only set when the event type yields a drawable.
            Drawable image = type.getEventTypeImage().getDrawable(EventTypeListActivity.this);
            if (image != null) {
                imageView.setImageDrawable(image);
            }
            return view;
        }
    }
    
    private void deleteEventType(Intent intent) {
        // A missing intent or URI makes the deletion a no-op.
        if (intent == null)
            return;

        if (intent.getData() == null)
            return;
        
        // parseId returns a long, which is narrowed to the int IDs the store uses. For example,
        // ".../7" becomes 7.
        deleteEventType(this, (int) ContentUris.parseId(intent.getData()));
    }

    private void deleteEventType(Context context, int eventTypeId) {
        // Counts the entries that use this type to decide whether a confirmation is needed.
        int entryCount = store.getAllEntriesForType(context, eventTypeId).size();

        if (entryCount == 0) {
            forceDeleteEventType(context, eventTypeId);
        } else {
            // The confirmation message is formatted with the entry count. The dialog's yes button
            // performs the same deletion as the zero-entry path.
            showConfirmationDialog(context.getString(R.string.confirm_delete_event, entryCount),
                    context.getString(R.string.do_it),
                    context.getString(R.string.dont),
                    () -> {
                      forceDeleteEventType(context, eventTypeId);
                    });
        }
    }

    /**
     * Deletes without any further check. Both paths in deleteEventType end here.
     */
    private void forceDeleteEventType(Context context, int eventTypeId) {
        store.deleteEventType(context, eventTypeId);
    }
}
