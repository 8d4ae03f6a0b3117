/*
 * Lists event types by name and handles deleting one. A delete arrives as an ACTION_DELETE intent
 * whose URI ends in the type's id, like the one the context menu builds. If birthdays use the
 * type, a dialog asks first; on confirm it restarts the same intent with ConfirmDelete set, so the
 * second pass deletes without asking. Deletion removes the type's birthdays and then the type row,
 * and finishes the activity; any exception falls through to the normal list. Taps open a type for
 * editing, the options menu starts an insert, and each pause calls the event type cache.
 */
package com.galnorio.ebobirthday;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

public class EventTypeList extends ListActivity {
	static final String TAG = "EventTypeList";
	
	/**
	 * Set on the re-sent delete intent to mark that the user has already confirmed.
	 */
	static final String EXTRA_CONFIRM_DELETE = "ConfirmDelete";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BirthdayHelper.showHelpIfApplicable(this);
        
        final Intent intent = getIntent();
        
        if(intent != null && Intent.ACTION_DELETE.equals(intent.getAction())) {
        	// This is an attempt to delete a certain entry.
            try {
                int id = (int)ContentUris.parseId(intent.getData());
                
                Cursor birthdaysCursor = getContentResolver().query(EboBirthdayProvider.Birthdays.CONTENT_URI, 
                		null, "EventType=?", new String[] {Integer.toString(id)}, null);
                int entries = birthdaysCursor.getCount();
                birthdaysCursor.close();
                
                
                // With no birthdays of this type, or once confirmed, deletion goes ahead without
                // asking.
                if(entries != 0 && !intent.getBooleanExtra(EXTRA_CONFIRM_DELETE, false) ) {
    	            String text = getString(R.string.confirm_delete_event, entries);
    	            // Copies the action and URI, so the relaunch reaches this same branch with the
    	            // flag set.
    	            final Intent newIntent = new Intent(intent);
    	            newIntent.putExtra(EXTRA_CONFIRM_DELETE, true);
    	            new AlertDialog.Builder(this)
    	            .setMessage(text)
    	            .setPositiveButton(R.string.do_it, new DialogInterface.OnClickListener() {
    	                public void onClick(DialogInterface dialog, int whichButton) {
    	                	startActivity(newIntent);
    	                	finish();
    	                }
    	            })
    	            .setNegativeButton(R.string.dont, new DialogInterface.OnClickListener() {
    	                public void onClick(DialogInterface dialog, int whichButton) {
    	                	// Cancelling opens the event type list instead of deleting, then
    	                	// closes this instance.
    	                	startActivity(new Intent(Intent.ACTION_VIEW, EboBirthdayProvider.EventTypes.CONTENT_URI));
                        	finish();
    	                }
    	            })
    	            .create().show();
                	
                	// Stop here; the list is not set up while the question is open.
                	return;
                }
                
                // Delete all entries and the given type
                getContentResolver().delete(EboBirthdayProvider.Birthdays.CONTENT_URI, "EventType=?", new String[] {Integer.toString(id)});
                getContentResolver().delete(ContentUris.withAppendedId(EboBirthdayProvider.EventTypes.CONTENT_URI, id), null, null);
				 
                finish();
                
                return; // All done.
            } catch(Exception e) {
            	// This will jump to the regular event list.
            	Log.e(TAG, "Error while deleting", e);
            }
        }

        // Setup the event type cursor
        Cursor cursor = managedQuery(EboBirthdayProvider.EventTypes.CONTENT_URI, null, null, null, null);

        // Create an array to specify the fields we want to display in the list (only the event name)
        String[] from = new String[]{"EventName"};

        // and an array of the fields we want to bind those fields to (in this case just text1)
        int[] to = new int[]{android.R.id.text1};

        // Now create a simple cursor adapter and set it to display
        SimpleCursorAdapter adapter = 
            new SimpleCursorAdapter(this, R.layout.eventtypelist, cursor, from, to);
        setListAdapter(adapter);
        
        // Inform the list we provide context menus for items
    	getListView().setOnCreateContextMenuListener(this);
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.eventlistmenu, menu);
	    return true;
	}
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // The list row id is the cursor's _id column, appended to the content URI to address that
        // type.
        Uri uri = Uri.parse(EboBirthdayProvider.EventTypes.CONTENT_URI + "/" + id);
        startActivity(new Intent(Intent.ACTION_EDIT, uri));
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal = true;

		// Base menu items take priority; otherwise only add_event is handled, and any other item
		// returns false.
		if(BirthdayHelper.handleBaseMenu(this, item)) {
			retVal = true;
		}
		else {
			switch (item.getItemId()) {
			    case R.id.add_event:
			        // Launch activity to insert a new item
			        Intent addIntent = new Intent(Intent.ACTION_INSERT, EboBirthdayProvider.EventTypes.CONTENT_URI);
			        startActivity(addIntent);
			        retVal = true;
			        break;
			    default:
			        retVal = false;
			        break;
			}
		}

		return retVal;
	}
	
  @Override
  public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {        
        AdapterView.AdapterContextMenuInfo info;
        try {
             info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        } catch (ClassCastException e) {
            Log.e(TAG, "", e);
            return;
        }
        // The adapter item is the cursor moved to the pressed row, so the column reads below apply
        // to that row.
        Cursor cursor = (Cursor) getListAdapter().getItem(info.position);
        if (cursor == null) {
            return;
        }
        
        int idColumnId = cursor.getColumnIndex("_id");
        int eventNameColumnId = cursor.getColumnIndex("EventName");
        int id = cursor.getInt(idColumnId);
        
        Uri uri = Uri.parse(EboBirthdayProvider.EventTypes.CONTENT_URI + "/" + id);
        // The cursor covers every type, so a count of 1 means this is the only one; it then gets a
        // plain notice item with no intent, so it cannot be deleted from here.
        if(cursor.getCount() == 1) {
        	menu.add(R.string.dont_delete_last_type);
        }
        else {
            // Selecting this item starts the ACTION_DELETE intent, which onCreate handles.
            menu.add(R.string.delete_event_type).setIntent(new Intent(Intent.ACTION_DELETE, uri));
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        Log.v(TAG, "Context menu for URI " + uri);
        // Adds an item for each activity found to handle viewing this URI, placed in the
        // alternative menu group.
        menu.addIntentOptions(
            Menu.CATEGORY_ALTERNATIVE, 0, 0,
            new ComponentName(this, EventTypeList.class), null, intent, 0, null);
        
        // Setup the menu header
        menu.setHeaderTitle(cursor.getString(eventNameColumnId));
  }
  
  @Override
  public void onPause() {
      super.onPause();
      
      // Runs on every pause, including the one after a delete finishes.
      BirthdayDatabase.cacheEventTypes(this, true);
  }        
}
