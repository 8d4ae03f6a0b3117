/*
 * Shows an error dialog for a throwable and, if the user agrees, sends the message and stack trace
 * as an email through an ACTION_SEND intent. setErrorHandler installs an instance as the default
 * uncaught exception handler and stores the Context in a static field. Any thread's uncaught
 * exception then reaches reportError with that Context, until clearErrorHandler removes both.
 */
package com.galnorio.ebobirthday;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

public class ErrorHandler implements Thread.UncaughtExceptionHandler {
	private final static String TAG = "ErrorHandler";
	
	/**
	 * Shared by every instance; set and cleared together with the default handler.
	 */
	static Context context;
	
	
	static void reportError(Context context, String errorString, Throwable e) {
		String finalMsg = "An error occured in EboBirthday.\n\n" + errorString;
		finalMsg += "\n\nException: " + e.getMessage();
		
		finalMsg += "\n\nCallstack:\n\n";
		StackTraceElement[] stack = e.getStackTrace();
		
		for(int x = 0; x < stack.length; x++) {
			finalMsg += stack[x].toString() + "\n";
		}
		
		final String errorMsg = finalMsg;
		
		new AlertDialog.Builder(context)
		.setTitle(R.string.errorhandler_title)
		.setMessage(R.string.errorhandler)
		.setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
						
				Intent mailIntent = new Intent(Intent.ACTION_SEND);
				String[] tos = { "errors@mail.example" };
				
				mailIntent.putExtra(Intent.EXTRA_EMAIL, tos);
				mailIntent.putExtra(Intent.EXTRA_TEXT, errorMsg);
				mailIntent.putExtra(Intent.EXTRA_SUBJECT, "EboBirthday Error Report");
				mailIntent.setType("message/rfc822");
				
				context.startActivity(mailIntent);
		    }
		})
		.setNegativeButton(R.string.nothanks, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    }
		})
		.create().show();
	}
	
	static void setErrorHandler(Context ctxt) {
		Log.v(TAG, "Setting error handler");
		
		context = ctxt;
		
		Thread.setDefaultUncaughtExceptionHandler(new ErrorHandler());		
	}
	
	static void clearErrorHandler() {
		Log.v(TAG, "Clearing error handler");
		
		// The handler is removed before the context it relies on is dropped.
		Thread.setDefaultUncaughtExceptionHandler(null);
		context = null;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "Uncaught Exception", ex);
		
		// Building the dialog needs a Looper on the current thread; loop() then keeps this thread
		// processing messages so the dialog can respond, and does not return while the loop runs.
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
		reportError(context, "", ex);
		Looper.loop();
	}	
}
