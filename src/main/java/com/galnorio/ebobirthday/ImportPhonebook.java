/*
 * Imports birthdays stored as a BIRTHDAY extension on each raw contact into the birthday database
 * on a background thread, reporting through the inherited progressScreen. onCreate goes no further
 * unless BirthdayHelper.verifyValidBirthdayEventType accepts the setup; it then reads the event
 * id, caches the date format and starts the worker. The worker walks every contact, queries its
 * extensions for a row named BIRTHDAY, parses the first value with the ddMMyyyy pattern and writes
 * the result under that event type. A failure for a single contact is logged and skipped, while a
 * failure outside the loop reports an error instead of the success count.
 */
package com.galnorio.ebobirthday;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.Log;

public class ImportPhonebook extends ProgressMasterBase
{
	static final String ACTION_IMPORT_PHONEBOOK =
			"com.galnorio.ebobirthday.IMPORT_PHONEBOOK";
	
	/**
	 * Passed as the argument for the "name=?" selection on a contact's extensions.
	 */
	static final String EXTENSION_BIRTHDAY = "BIRTHDAY";
	
	/**
	 * Day, month and year with no separators; in this pattern "05031990" reads as 5 March 1990.
	 */
	static final String DF_STRING = "ddMMyyyy";

	static final int IMPORT = 1;

	static final String TAG = "ImportPhonebook";

	static int eventType;

	static int foundCount;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// If the check fails, no title is set and no worker starts.
		if (BirthdayHelper.verifyValidBirthdayEventType(this))
		{
			SharedPreferences prefs =
					PreferenceManager.getDefaultSharedPreferences(this);

			eventType = prefs.getInt("BirthdayEventId", 0);

			setTitle(R.string.importing_phonebook);

			BirthdayHelper.cacheDateFormat(this);

			startWorkerThread();
		}
	}

	void startWorkerThread()
	{
		if (workerThread == null)
		{
			final Context context = this;

			workerThread = new Thread("Import Phonebook")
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

						// Built once and reused as the selection argument for every contact's
						// query.
						String[] birthdayExtensionArray = new String[]
								{ EXTENSION_BIRTHDAY };

						Uri contactsUri =
								ContactsBirthdayInterface.getAllContactsUri(
										context);

						Cursor contacts = resolver.query(
								contactsUri,
								new String[] { "_id", "display_name" },
								null, null, null);

						foundCount = 0;

						progressScreen.dispatchLogMessage(
								context.getString(R.string.importing_phonebook));

						if(contacts != null)
						{
							int counter = 0;

							progressScreen.dispatchSetMaxProgress(
									contacts.getCount());

							while(contacts.moveToNext() && !cancel)
							{
								progressScreen.dispatchSetProgress(
										++counter);

								int colNum = 0;

								int thisId = contacts.getInt(colNum++);
								String name = contacts.getString(colNum++);

								// The contact's _id is appended to the raw contacts URI, so the
								// extension lookup uses that same number as the raw contact id.
								Uri rawContact = ContentUris.withAppendedId(
										ContactsBirthdayInterface.getRawContactsUri(context),
										thisId);

								try
								{
									Cursor birthDayCursor =
											resolver.query(
												Uri.withAppendedPath(
														rawContact,
														"extensions"),
												new String[] { "value" },
												"name=?",
												birthdayExtensionArray, null);

									// Only the first matching extension row is used.
									if (birthDayCursor.moveToFirst())
									{
										String dateStr =
												birthDayCursor.getString(0);
										
										try
										{
											Time date =
													BirthdayHelper.stringToDate(
															context, dateStr,
															DF_STRING);
	
											// A null parse result is skipped and not counted.
											if (date != null)
											{
												foundCount++;
												
												progressScreen.dispatchLogMessage(
														context.getString(R.string.found_phonebook_entry,
																name));
												BirthdayDatabase.updateDate(
														context,
														thisId, eventType,
														date, name, false, false, false);
											}
										}
										catch (Exception e)
										{
											// A bad date for one contact is logged, and the loop
											// continues with the next contact.
											Log.e(TAG, "Cannot import birthday for contact " +
														thisId, e);
										}
									}
	
									birthDayCursor.close();
								}
								catch (Exception e)
								{
									// A failed extension query for one contact is logged without
									// stopping the import.
									Log.e(TAG, "Cannot get import phonebook from contact " +
												thisId, e);
								}
							}
							contacts.close();
						}

						String finalString =
								context.getString(R.string.import_phonebook_done,
										foundCount);

						progressScreen.dispatchSuccess(finalString);
					}
					catch (Exception e)
					{
						Log.e(TAG, "Error while updating notes", e);
						// Only exceptions outside the per-contact blocks reach here, and they
						// replace the success message with a generic error.
						progressScreen.dispatchErrorOccured(
								context.getString(R.string.error));
					}
				}
			};

			workerThread.start();
		}
	}
}
