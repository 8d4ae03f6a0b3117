/*
 * Copies the date stored in each contact's events_map into the birthday database, using a
 * background thread that reports through the inherited progressScreen. onCreate reads the
 * configured event id, caches the date format and starts the worker. The worker walks every
 * contact, reads the first start_time and writes each non-zero value under that event type. It
 * stops early when the inherited cancel flag is set, and ends with a success message giving the
 * count, or with an error message.
 */
package com.galnorio.ebobirthday;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.Log;

public class ImportHero extends ProgressMasterBase
{
	static final String ACTION_IMPORT_HERO =
			"com.galnorio.ebobirthday.IMPORT_HERO";

	static final int IMPORT = 1;

	static final String TAG = "ImportHero";

	/**
	 * Event id from the "BirthdayEventId" preference, or 0 if it is unset.
	 */
	static int eventType;

	/**
	 * Number of contacts written in this run; it is inserted into the final success message.
	 */
	static int foundCount;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		eventType = PreferenceManager.getDefaultSharedPreferences(this).getInt("BirthdayEventId", 0);

		setTitle(R.string.importing_phonebook);

		BirthdayHelper.cacheDateFormat(this);

		startWorkerThread();
	}

	void startWorkerThread()
	{
		// Starts the import only once, even if this method is called again.
		if (workerThread == null)
		{
			final Context context = this;

			workerThread = new Thread("Import Hero")
			{
				public void run()
				{
					try
					{
						setPriority(4);
					}
					catch (Exception e)
					{
						// Don't care
					}

					try
					{
						ContentResolver resolver =
								context.getContentResolver();

						Uri contactsUri =
								ContactsBirthdayInterface.getAllContactsUri(
										context);

						Cursor contacts = resolver.query(
								contactsUri,
								new String[] { "_id", "display_name" },
								null, null, null);

						foundCount = 0;

						progressScreen.dispatchLogMessage(
								context.getString(R.string.importing));

						if(contacts != null)
						{
							try
							{
							int counter = 0;

							progressScreen.dispatchSetMaxProgress(
									contacts.getCount());

							// The progress counter runs from 1 up to the cursor count. The cancel
							// flag is checked before each row is processed.
							while(contacts.moveToNext() && !cancel)
							{
								progressScreen.dispatchSetProgress(
										++counter);

								int colNum = 0;

								int thisId = contacts.getInt(colNum++);
								String name = contacts.getString(colNum++);

								String eventsMapStr =
										"content://contacts/people/" +
										thisId +
										"/events_map";

								Cursor dates = resolver.query(
										Uri.parse(eventsMapStr),
										new String[] { "start_time" } ,
										null, null, null);

								try
								{
								// Only the first row is used. A stored value of 0 counts as no
								// date and produces no log line.
								if (dates.moveToFirst())
								{
									long date = dates.getLong(0);

									if (date != 0)
									{
										Time timeDate = new Time();
										timeDate.set(date);

										foundCount++;

										progressScreen.dispatchLogMessage(
												context.getString(R.string.found_hero_entry,
														name));
										
										// The contact's _id is used as the database key, under the
										// preference's event type.
										BirthdayDatabase.updateDate(
												context,
												thisId, eventType,
												timeDate, name, false, false, false);
									}								
								}
								else
								{
									progressScreen.dispatchLogMessage("Nothing for " + name);
								}

								}
								finally
								{
									if (dates != null)
										dates.close();
								}
							}
							}
							finally
							{
								contacts.close();
							}
						}

						String finalString =
								context.getString(R.string.import_hero_done,
										foundCount);

						progressScreen.dispatchSuccess(finalString);
					}
					catch (Exception e)
					{
						Log.e(TAG, "Error while importing hero", e);
						// Any exception outside the per-row cleanup aborts the whole run and
						// reports one generic failure message.
						progressScreen.dispatchErrorOccured(
								context.getString(R.string.not_a_hero));
					}
				}
			};

			workerThread.start();
		}
	}
}
