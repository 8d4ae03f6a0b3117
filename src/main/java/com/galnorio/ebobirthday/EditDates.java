/*
 * Dialog-style activity for editing every date of one user. The user id comes from the last path
 * segment of the launch intent's data URI. onCreate builds one table row per event type, filled
 * with the stored date text. onPause saves every row unless Cancel was pressed: parsed text
 * updates the date, empty text removes it, and afterwards notifications and widgets refresh.
 * Confirm and the Enter key only finish the activity and leave the saving to onPause.
 */
package com.galnorio.ebobirthday;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galnorio.ebobirthday.theme.ThemeUtils;

import java.util.ArrayList;

public class EditDates extends Activity implements View.OnKeyListener
{
    final static String TAG = "EditDates";

    int userId;
    String userName;

    /**
     * Pairs each input field with its event type id, so onPause knows which date each text belongs
     * to.
     */
    class EditableDate
    {
        EditText editText;
        int eventTypeId;
    }

    /**
     * Set only by the Cancel button. It makes onPause skip saving.
     */
    boolean cancelEdit;

    ArrayList<EditableDate> entries;

    static final int EDIT = 1;

    static final String DATE_ONLY_PROJECTION[] =
    {
        "EventDate"
    };

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        ThemeUtils.setLocalDialogStyle(this);

        super.onCreate(savedInstanceState);

        BirthdayHelper.cacheDateFormat(this);

        BirthdayHelper.initLocalMonths();

        entries = new ArrayList<EditableDate>();

        Intent launchIntent = getIntent();

        launchIntent.getData();
        userId = (int) ContentUris.parseId(launchIntent.getData());
        userName = BirthdayDatabase.getUsername(EditDates.this, userId);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        
        setTitle(userName);
        setContentView(R.layout.editdates);

        TableLayout dateTable = (TableLayout)findViewById(R.id.DateTable);

        ContentResolver cr = getContentResolver();

        Cursor eventTypes =
        cr.query(EboBirthdayProvider.EventTypes.CONTENT_URI,
                                     null,
                                     null,
                                     null,
                 null);

        int eventTypeCol = eventTypes.getColumnIndex("EventName");
        int eventIdCol = eventTypes.getColumnIndex("_id");
        // The do-while starts only after moveToFirst succeeds, so an empty event-type table adds
        // no rows.
        if (eventTypes.moveToFirst())
        {
            do
            {
                int eventTypeId = eventTypes.getInt(eventIdCol);
                String dateStr = BirthdayDatabase.getDateString(cr, userId, eventTypeId);

                TableRow c = new TableRow (this);
                TextView eventTypeText = new TextView (this);
                eventTypeText.setText(eventTypes.getString(eventTypeCol));
                eventTypeText.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                eventTypeText.setPadding(5,5,5,5);
                c.addView (eventTypeText);

                BirthdayHelper.DateEditRow r = BirthdayHelper.addDateEditRow(this, dateStr, c);
                r.dateText.setOnKeyListener(this);
                
                c.setGravity(Gravity.CENTER);
                dateTable.addView (c);

                EditableDate ed = new EditableDate();
                ed.editText = r.dateText;
                ed.eventTypeId = eventTypeId;
                entries.add (ed);
            }
            while (eventTypes.moveToNext());
        }

        dateTable.setColumnStretchable(2, true);
        eventTypes.close();

        BirthdayHelper.showEditHint(this);

        ((Button)findViewById(R.id.confirm)).setOnClickListener(new View.OnClickListener() {
            // Finishing triggers onPause, which does the actual save.
            public void onClick(View v)
            {
                EditDates.this.finish();
            }
        });

        ((Button)findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                cancelEdit = true;
                EditDates.this.finish();
            }
        });
    }

    /**
     * The explanation text is rebuilt on every resume, not just on creation.
     */
    public void onResume()
    {
        super.onResume();
        ((TextView)findViewById(R.id.DateExplanation)).setText(BirthdayHelper.createDateExplanation(this));
    }

    public void onPause()
    {
        super.onPause();
        // Runs on every pause, not only on finish, so leaving the screen in any way saves the
        // current text unless Cancel was pressed.
        if (!cancelEdit)
        {
            int size = entries.size();
            for (int i = 0; i < size; i++)
            {
                EditableDate curEd = entries.get(i);
                String dateString = curEd.editText.getText().toString();
                if (dateString.length() > 0)
                {
                    Time eventTime = BirthdayHelper.stringToDate(this, dateString, true); 

                    // Text that cannot be parsed is logged and the stored date is left unchanged.
                    // Only empty text removes a date.
                    if (eventTime != null)
                        BirthdayDatabase.updateDate(EditDates.this, userId, curEd.eventTypeId, eventTime, userName, false, true, false);
                    else
                        Log.e(TAG, "Could not parse date: " + dateString);
                }
                else
                    BirthdayDatabase.removeDate(this, userId, curEd.eventTypeId);
            }
            // Called once after all rows are written, not once per row.
            BirthdayHelper.updateNotificationAndWidgets(this);
        }
    }

    public void onDestroy()
    {
        super.onDestroy();
        entries.clear();
    }

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		boolean doneKey = false;
		// Only an Enter key-down finishes. Returning false for other keys lets the text field
		// handle them as normal.
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
		{
			doneKey = true;
            finish();
		}
        return doneKey;
	}
}
