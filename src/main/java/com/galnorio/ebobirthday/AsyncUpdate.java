/*
 * Runs contact event, contact note and calendar writes on one background thread so that callers
 * return at once. Each static queue method wraps its arguments in a Job and hands it to addJob,
 * which enqueues it and starts a worker thread if none is running. The worker runs jobs in the
 * order they were queued until the queue is empty, then clears sm_Instance and exits, so a later
 * addJob starts a fresh thread. syncObject guards the queue together with sm_Instance, so a job
 * added while the worker is finishing still gets a thread.
 */
package com.galnorio.ebobirthday;

import android.content.Context;
import android.text.format.Time;
import android.util.Log;

import java.util.concurrent.ConcurrentLinkedQueue;

class AsyncUpdate extends Thread {
	static String TAG = "EboBirthdayAsyncUpdate";

	/**
	 * A queued unit of work; run takes no arguments, so each implementation captures everything it
	 * needs in its own fields when it is built.
	 */
	interface Job {
		public void run();
	}

	static class UpdateEventJob implements Job {
		Context context;
		int personId;
		int eventType;
		Time newDate;
		
		UpdateEventJob(Context _context,
				int _personId, int _eventType, Time _newDate)
		{
			context = _context;
			personId = _personId;
			eventType = _eventType;
			// Copies the caller's Time so that later changes to it by the caller cannot alter the
			// date this job writes.
			newDate = new Time(_newDate);
		}
		
		public void run() {
			Log.v(TAG, "Async contact event update for person " + personId + ", type=" + eventType +
					", date=" + newDate.toString());	

			BirthdayEventInterface.insertOrUpdateEvent(context,
					personId, newDate, eventType);
		}
	}

	static class DeleteEventJob implements Job {
		Context context;
		int personId;
		int eventType;
		
		DeleteEventJob(Context _context,
				int _personId, int _eventType)
		{
			context = _context;
			personId = _personId;
			eventType = _eventType;
		}
		
		public void run() {
			Log.v(TAG, "Async contact event delete for person " + personId + ", type=" + eventType);	
			BirthdayEventInterface.deleteEvent(context, 
					personId, eventType);
		}
	}

	static class UpdateCalendarJob implements Job {
		Context context;
		int userId;
		int eventTypeId;
		int databaseRecordId;
		String userName;
		Time date;
		
		UpdateCalendarJob(Context _context,
				int _userId, int _eventTypeId, int _databaseRecordId,
				String _userName, Time _date)
		{
			context = _context;
			userId = _userId;
			eventTypeId = _eventTypeId;
			databaseRecordId = _databaseRecordId;
			// Copies the name and date when the job is queued; a null name throws here, on the
			// caller's thread, before anything is queued.
			userName = new String(_userName);
			date = new Time(_date);
		}
		
		public void run() {
			Log.v(TAG, "Async calendar update for person " + userId + ", type=" + eventTypeId);
			CalendarInterface.updateCalendarEntry(context, userId, eventTypeId, databaseRecordId, userName, date);
		}		
	};

	static class UpdateNoteJob implements Job {
		Context context;
		int personId;
		int eventType;
		Time newDate;
		
		UpdateNoteJob(Context _context,
				int _personId, int _eventType, Time _newDate)
		{
			context = _context;
			personId = _personId;
			eventType = _eventType;
			newDate = new Time(_newDate);
		}
		
		public void run() {
			Log.v(TAG, "Async contact note update for person " + personId + ", type=" + eventType);	
			ContactsBirthdayInterface.updateContactNote(context,
					personId, eventType, newDate);
		}
	}
	
	static AsyncUpdate sm_Instance;
	static ConcurrentLinkedQueue<Job> sm_Queue = new ConcurrentLinkedQueue<Job>();
	static Object syncObject = new Object();
	
	/** Adds a job to the queue. */
	static void queueNoteUpdate(Context _context,
			int _personId, int _eventType, Time _newDate)
	{

		Job job = new UpdateNoteJob(_context,
			_personId, _eventType, _newDate);
		addJob(job);
	}

	/** Adds a job to the queue. */
	static void queueEventUpdate(Context _context,
			int _personId, int _eventType, Time _newDate)
	{
		Job job = new UpdateEventJob(_context,
			_personId, _eventType, _newDate);
		addJob(job);
	}
	
	/** Adds a job to the queue. */
	static void queueEventDelete(Context _context,
			int _personId, int _eventType)
	{
		Job job = new DeleteEventJob(_context,
			_personId, _eventType);
		addJob(job);
	}

	/** Adds a job to the queue. */
	static void queueCalendarUpdate(
			Context _context, int _userId, int _eventTypeId, int _databaseRecordId,
			String _userName, Time _date)
	{
		Job job = new UpdateCalendarJob(
				_context, _userId, _eventTypeId, _databaseRecordId,
				_userName, _date);
		addJob(job);		
	}

	/** Adds a job to the job queue, creating a thread if necessary. */
	static void addJob(Job _job)
	{
		// Adding the job and checking sm_Instance under the same lock the worker uses to give up
		// means a job can never sit in the queue with no worker to run it.
		synchronized(syncObject) {
			sm_Queue.add(_job);

			if(sm_Instance == null) {
				Log.v(TAG, "Starting new async thread"); 
				
				sm_Instance = new AsyncUpdate();
				sm_Instance.start();
			} 
		}
	}

	public AsyncUpdate()
	{
		// Name the thread "Async Update".
		super("Async Update");
	}
	
	public void run()
	{
		// Try to set low priority.
		try {
			// Priority 4 is one below normal, so UI work wins; if setting it throws, the thread
			// still runs at its default priority.
			setPriority(4);
		}
		catch(Exception _e) {
		}
		
		while(true) {
			Job job;
			
			synchronized(syncObject) {
				// Poll the queue.
				job = sm_Queue.poll();
				
				// If there is no job, then we're done.
				if(job == null) {
					// Clearing sm_Instance while holding the lock tells the next addJob that it
					// must start a new thread.
					sm_Instance = null;
					break;
				}
			}
			
			// A job that throws a RuntimeException is logged and dropped, and the loop goes on
			// with the next job.
			try {
				job.run();
			}
			catch(RuntimeException _e) {
				Log.e(TAG, "Async job failed", _e);
			}
		}
		
		Log.v(TAG, "Terminating async thread"); 
	}
}
