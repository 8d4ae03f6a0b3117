/*
 * Lists contacts by display name and, for each one, shows the event dates the app has stored for
 * it. performQuery loads contacts into BirthdayEditListAdapter. bindView fills each row from that
 * cursor plus per-row event-type and date lookups, using preference values cached in onCreate and
 * onResume. Text typed into the list is matched through runQuery. A tap opens an edit intent for
 * the row's ID. A long press builds a context menu of alternative actions for the same URI.
 */
package com.galnorio.ebobirthday;

import android.app.ListActivity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.galnorio.ebobirthday.bgjobs.ContactPhotoLoader;
import com.galnorio.ebobirthday.theme.ThemeUtils;

public class EditDatesActivity extends ListActivity {
	static final String TAG = "EditDatesActivity";
	/**
	 * Index 0 is the ID and index 1 the display name; bindView and onCreateContextMenu look
	 * columns up by these positions, so reordering the array changes which column each reads.
	 */
	final static String[] MAIN_PROJECTION = 
		{android.provider.ContactsContract.Contacts._ID,
		 android.provider.ContactsContract.Contacts.DISPLAY_NAME };
	static final int EDIT = 1;	
	
	boolean contactSettingUsed;	
	/**
	 * Read only when isEclair; otherwise it stays false and bindView hides the photo view with
	 * GONE.
	 */
	boolean cachedShowContactPhoto;
	private static boolean cachedAlternateBackground;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so any style it applies is in place when
        // the layout is inflated.
        ThemeUtils.setLocalStyle(this);
        super.onCreate(savedInstanceState);
        
        if (ContactsBirthdayInterface.isEclair)
        	ContactPhotoLoader.init(this);        
        
        BirthdayHelper.showHelpIfApplicable(this);
        
        setContentView(R.layout.editdates_list);
        
        performQuery();
        
        // Fill in the cached values with the current preferences.
        SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(this);
        cachedAlternateBackground = pm.getBoolean("AlternateBackground", true);
        // Baseline that onResume compares against to decide whether the contact query must be
        // rerun.
        contactSettingUsed = pm.getBoolean("UseAllContacts", false);
        
        if (ContactsBirthdayInterface.isEclair)
        	cachedShowContactPhoto = pm.getBoolean("ShowContactPhoto", true);
        
        this.getListView().setOnCreateContextMenuListener(this);
        
        
        // Typed characters go to the adapter's filter, which calls runQuery because the adapter
        // registers itself as the FilterQueryProvider.
        this.getListView().setTextFilterEnabled(true);
        


        BirthdayHelper.DEBUG_LOG("Preference onCreate");
        
        EboBirthdayService.updateNotifications(this);
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();

    }
    
    @Override
    public void onResume()
    {
    	super.onResume();
    	
    	if (ContactsBirthdayInterface.isEclair)
    		ContactPhotoLoader.init(this);   
    	
    	BirthdayHelper.cacheDateFormat(this);

    	// Cached values might have changed.
    	SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(this);

    	boolean newContactSettingUsed = pm.getBoolean("UseAllContacts", false);
    	
    	// Has contact setting changed?
    	if (contactSettingUsed != newContactSettingUsed)
    	{
    		Log.d("EditDatesActivity", "Contact settings changed, restarting the query.");
            performQuery();
            contactSettingUsed = newContactSettingUsed; 
    	}
    	
    	// The returned value is kept and passed back on the next resume, so the theme helper can
    	// compare the previous theme with the current one.
    	curTheme = ThemeUtils.restartOnThemeChange(this, curTheme);
    	
    	// mainBg falls back to 0, and setBackgroundResource(0) removes the row background; altBg
    	// falls back to darkgradient.
    	if (ThemeUtils.currentStyle != null){
    		mainBg = ThemeUtils.currentStyle.getResourceId("mainBg", 0);
    		altBg  = ThemeUtils.currentStyle.getResourceId("altBg", R.drawable.darkgradient);
    	}
    }
    
    
    /**
     * The clause "display_name!=?" with the argument "" drops contacts whose name is empty. The
     * filter text is appended as-is after it. managedQuery ties the cursor to the activity
     * lifecycle. Each call replaces the list adapter.
     */
    void performQuery () {
        Cursor cursor = managedQuery(ContactsBirthdayInterface.getAllContactsUri(this),
                MAIN_PROJECTION , "display_name!=?"+
                ContactsBirthdayInterface.getAllContactsFilter (this, true), 
                new String[]{""}, "display_name ASC");
    	BirthdayEditListAdapter adapter = 
    		new BirthdayEditListAdapter(this, R.layout.editlist, cursor);
    	this.setListAdapter(adapter);
    }
    
    private int curTheme=0;
    private int mainBg = R.drawable.verydarkgradient;
    private int altBg  = R.drawable.darkgradient;

    class BirthdayEditListAdapter extends ResourceCursorAdapter implements FilterQueryProvider {

		BirthdayEditListAdapter(Context context, int layout, Cursor c) {
			super(context, layout, c);
			
			this.setFilterQueryProvider(this);
		}
		


		@Override
		public void bindView(View v, Context context, Cursor cur) {
			
			try {
				TextView nameView = (TextView)v.findViewById(android.R.id.text1);
				TextView dateView = (TextView)v.findViewById(android.R.id.text2);
				
				ImageView contactPhotoView = (ImageView)v.findViewById(R.id.Image);
				
				int nameIndex = cur.getColumnIndex(MAIN_PROJECTION[1]);
				int idIndex   = cur.getColumnIndex(MAIN_PROJECTION[0]);
				
				long id = cur.getInt(idIndex); 					
				
				nameView.setText(cur.getString(nameIndex));
			
				ContentResolver cr = context.getContentResolver();
				
				// The event-types table is queried once per bound row. Types whose date string is
				// empty are skipped, so a contact with a date for just one of two types shows
				// "\n<EventName>: <date>".
				Cursor eventTypes = cr.query(EboBirthdayProvider.EventTypes.CONTENT_URI, null, null, null, null);

				int eventNameIndex = eventTypes.getColumnIndex("EventName"); 
				
				String dates = "";
				if (eventTypes.moveToFirst())
				{
					do {
						int eventType = eventTypes.getInt(idIndex);
						
						String localDate = BirthdayDatabase.getDateString (cr, (int)id, eventType);
						
						if (localDate.length() > 0)
							dates += "\n" + eventTypes.getString(eventNameIndex) + ": " + 
							    localDate;
					} while (eventTypes.moveToNext());
				}
				eventTypes.close();
				
				// A contact with no stored dates shows the no_dates text instead of an empty
				// second line.
				if (dates.length() == 0)
					dates = context.getString(R.string.no_dates);
				
				dateView.setText(dates);
							
				// Set contact photo if it's requested
				if (cachedShowContactPhoto) {
					// INVISIBLE keeps the photo's space in the layout until the loader fills the
					// view.
					contactPhotoView.setVisibility(View.INVISIBLE);
					
					// A row that has not been laid out yet reports height 0, so 48 is used as the
					// photo size on first binding.
					int height = v.getHeight();
					if (height < 1) height=48;
					
					ContactPhotoLoader.loadPhoto(context, (int)id, 
							null, contactPhotoView, height);
				} else
					contactPhotoView.setVisibility(View.GONE);
				
				// Alternate background color between entries
				if (cachedAlternateBackground) {
					// Odd positions (1, 3, 5) get altBg and even ones get mainBg. A background is
					// set in every branch because recycled views would otherwise keep the previous
					// row's background.
					if ((cur.getPosition() & 1) == 1)
						v.setBackgroundResource(altBg);
					else
						v.setBackgroundResource(mainBg);
				} else
					v.setBackgroundResource(mainBg);

					
			} catch(Exception e) {
				// Any failure is only logged, so the row stays partly bound with whatever was set
				// before the exception.
				Log.e(TAG, "Error binding view", e);
				
			}
		}

		@Override
		public Cursor runQuery(CharSequence constraint) {
			// The constraint is wrapped in % on both sides, so "ann" becomes "%ann%" and matches
			// any name containing it. The same extra filter and name ordering as performQuery are
			// applied, but empty names are not excluded here.
			return EditDatesActivity.this.managedQuery(
					ContactsBirthdayInterface.getAllContactsUri(
							EditDatesActivity.this),
	                MAIN_PROJECTION ,
	                "display_name LIKE ?" +
	                ContactsBirthdayInterface.getAllContactsFilter(
	                		EditDatesActivity.this, true),
	                new String[] { "%" + constraint.toString() + "%" }, "display_name ASC");
		}    	
    }    
    
    @Override
    public void onPause() {
    	super.onPause();

    	// Releases the photo loader while paused; onResume calls init again.
    	if (ContactsBirthdayInterface.isEclair) {
			ContactPhotoLoader.resetCache();
			ContactPhotoLoader.shutdown();
    	}
    	
    }     
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.smallmenu, menu);
        return true;
    }
        
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	return BirthdayHelper.handleBaseMenu(this, item);
    }     	
	
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    	
    	// The list row ID, which is the contact _ID from the cursor, is appended to the
    	// raw-contacts URI. fixIntentType may then adjust the intent's type before launch.
    	Uri URI =
			android.content.ContentUris.withAppendedId(
				ContactsBirthdayInterface.getRawContactsUri(this), id);
    	
    	Intent run = new Intent("com.galnorio.ebobirthday.EditDates.EDIT", URI);
    	ContactsBirthdayInterface.fixIntentType(this, run);
    	
        startActivity(run);
      	
    }
	

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info;
		// Menus for anything other than an adapter item are logged and left empty.
		try {
		         info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		}  catch (ClassCastException e) {
  		            Log.e(TAG, "", e);
  		            return;
		}
					 
		Cursor cur = (Cursor)getListAdapter().getItem(info.position);
		if (cur != null)
		{

		    int idIndex   = cur.getColumnIndex(MAIN_PROJECTION[0]);
		    int nameIndex = cur.getColumnIndex(MAIN_PROJECTION[1]);
			int id = cur.getInt(idIndex);
			Uri URI = ContentUris.withAppendedId(ContactsBirthdayInterface.getRawContactsUri(this), id);
	          
		    Intent intent = new Intent(Intent.ACTION_VIEW, URI);
			
		    Log.v(TAG, "Context menu for URI " + URI);
		    
		    // Set up the menu title
		    menu.setHeaderTitle(cur.getString(nameIndex));
		     
		    // Adds an item for each activity that resolves an ACTION_VIEW of this URI, placed in
		    // the CATEGORY_ALTERNATIVE group, with EboBirthday given as the calling component.
		    menu.addIntentOptions(
		    		Menu.CATEGORY_ALTERNATIVE,
		    		0, 0,
		    		new ComponentName(this, com.galnorio.ebobirthday.EboBirthday.class),
		    		null,
		       
		    		intent,
		    		0,         // No flags.
		    		null
		    		);
		}
	}
    
}
