/*
 * Runs a Facebook sign-in inside a WebView, obtains an access token, then imports friends'
 * birthdays on a background thread while showing a text log. The WebViewClient inspects each
 * finished page. A redirect carrying a code is exchanged for a token over HTTP; a redirect
 * carrying an auth token is used as it stands. Either route calls beginImport, which starts one
 * worker running importFunc. The worker reports through logMessage, onError and onFinish, which
 * post messages to the static currentHandler so that handleMessage applies them on the UI thread.
 * The static fields workerThread, fullLog, progressDialog and cancel outlive a recreated activity,
 * so a rotation during an import reattaches to the same log instead of loading the login page
 * again.
 */
package com.galnorio.ebobirthday;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

public class ImportFacebook extends Activity implements FacebookImportHandler
{
	/**
	 * Bundle key that marks the WebView state as saved; onCreate then restores the page from the
	 * bundle instead of loading the login URL again.
	 */
	static final String BUNDLE_WEBVIEW_SAVED = "WebviewSaved";
	/**
	 * Login page loaded on a fresh start. Its redirect_uri contains "log-in-complete", which
	 * onPageFinished looks for once the sign-in redirects back.
	 */
	static final String FACEBOOK_LOGIN_URL =
		"https://graph.facebook.com/oauth/authorize?client_id=YOUR_FACEBOOK_APP_ID" +
		"&redirect_uri=http%3A//www.birthday-app.example/android/facebook/log-in-complete" +
		"&display=touch&scope=user_birthday,friends_birthday";

	static final String ACTION_IMPORT_FACEBOOK =
		"com.galnorio.ebobirthday.IMPORT_FACEBOOK";

	static final String TAG = "ImportFacebook";

	WebView webView;
	TextView logView;

	// Log all info
	static String fullLog = "";

	/**
	 * Authorization code taken from the log-in-complete redirect; it is sent on to the
	 * access_token request.
	 */
	String mCode;
	/**
	 * Token handed to FacebookInterface. It is set by the code exchange or read from a log-in-auth
	 * URL, and it stays null if neither supplied one.
	 */
	String mAuthToken;

	/**
	 * Static so the dialog survives recreation. onProgressChanged shows it while pages load,
	 * beginImport hides it, and onDestroy dismisses it and sets it to null.
	 */
	static ProgressDialog progressDialog;

	/**
	 * Set by the Cancel button and by a finishing onDestroy, and reset in onCreate. While it is
	 * set, MESSAGE_FINISH shows no completion dialog.
	 */
	static boolean cancel;

	/**
	 * Non-null while an import runs. It stops a second worker from starting and makes onCreate
	 * redisplay fullLog rather than reload the login page. The worker sets it back to null before
	 * it posts its outcome.
	 */
	static Thread workerThread;

	// Handler we send to background threads
	static Handler currentHandler;

	/**
	 * Kept current by onPause and onResume so that onReceivedError only builds an AlertDialog
	 * while the activity is in the foreground.
	 */
	boolean isPaused;

	WebChromeClient webChromeClient = new WebChromeClient()
	{
		@Override
		public void onProgressChanged(WebView arg0, int progress)
		{
			// Reads the static once into a local, so the null check and the calls use the same
			// object.
			ProgressDialog pd = progressDialog;
			if (pd != null)
			{
				// The bar is shown only while a page is still loading and no import has started.
				// At 100, or once a worker exists, it is hidden. For example, progress 40 with no
				// worker puts the bar at 40 and shows it.
				if (progress != 100 && workerThread == null)
				{
					pd.setProgress(progress);
					pd.show();
				}
				else
				{
					pd.hide();
				}
			}
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean dialog,
				boolean userGesture, Message resultMsg)
		{
			Log.v(TAG, "New window");

			// Returning false declines to create a window, so pages that request popups only
			// produce the log line.
			return false;
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result)
		{
			Log.v(TAG, "JS Alert: " + message + " (in " + url + ")");

			// Returning false leaves the alert to the WebView's default handling.
			return false;
		}
	};

	public static final int MESSAGE_FINISH = 501;
	public static final int MESSAGE_ERROR = 502;
	public static final int MESSAGE_LOG = 504;

	static String lastError;

	WebViewClient webViewClient = new WebViewClient()
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			Log.v(TAG, "Override to " + url);
			// Returning false lets the WebView follow every redirect itself, so each one reaches
			// onPageStarted and onPageFinished for inspection.
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			// Every new page first shows the log; onPageFinished decides whether the user needs to
			// see the web page.
			switchToLogMode();
			Log.v(TAG, "Starting " + url);
			addLogMsg(R.string.checking_response);
			CookieSyncManager.getInstance().resetSync();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl)
		{
			String errorString =
				ImportFacebook.this.getString(R.string.error_connecting_facebook);
			// The WebView's error description is appended directly after the resource text, with
			// no separator.
			errorString += description;

			Log.v(TAG,  "Error in url " + failingUrl + ": " + errorCode);

			logMessage("ERROR occured: " + description);

			ProgressDialog pd = progressDialog;
			if (pd != null)
			{
				pd.hide();
			}

			// The dialog's only button finishes the activity, so a network error ends the import
			// screen.
			if (!isPaused)
			{
				new AlertDialog.Builder(ImportFacebook.this).
					setTitle(R.string.network_error).setMessage(errorString).
						setPositiveButton(R.string.hmpf, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1)
						{
							ImportFacebook.this.finish();
						}
						}).show();
			}
		}

		@Override
		public void onTooManyRedirects(WebView view, Message cancelMsg,
				Message continueMsg)
		{
			Log.v(TAG, "Too many redirects");
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			String accessTokenUrl;

			Log.v(TAG, "Page finished: " + url);

			// The "facebook.com" exclusion matters because the login URL itself carries
			// "log-in-complete" inside its redirect_uri parameter. Only the real redirect to the
			// app's own address matches.
			if (url.contains("log-in-complete") && !url.contains("facebook.com"))
			{
				Log.v(TAG, "Magic tag 1 - getting access token");

				int codeLocation = url.indexOf("code=");
				if (codeLocation != -1)
				{
					// Takes everything after the five characters of "code=", including any
					// parameters that follow. For example, ".../log-in-complete?code=abc" yields
					// "abc".
					mCode = url.substring(codeLocation+5);

					Log.v(TAG, "Got code");

					accessTokenUrl = "https://graph.facebook.com/oauth/access_token?" +
							"client_id=YOUR_FACEBOOK_APP_ID&" +
							"redirect_uri=http://www.birthday-app.example/android/facebook/log-in-complete&" +
							"client_secret=YOUR_FACEBOOK_APP_SECRET&" +
							"code=" + mCode;

					try
					{
						URL aurl = new URL(accessTokenUrl);
						Log.v(TAG, "Getting access token");

						BufferedReader in =
							new BufferedReader(
								new InputStreamReader(
									aurl.openStream()));

						String tokenLine;

						// Reads the exchange response line by line until a line contains
						// "access_token=".
						while ((tokenLine = in.readLine()) != null)
						{
							int tokenPos = tokenLine.indexOf("access_token=");

							if (tokenPos != -1)
							{
								Log.v(TAG, "Got access token");

								// Skips the 13 characters of "access_token=" and then cuts at the
								// first '&'. For example, "access_token=XYZ&expires=60" leaves
								// "XYZ".
								mAuthToken = tokenLine.substring(tokenPos+13);

								int separatorPos = mAuthToken.indexOf('&');
								if (separatorPos != -1)
								{
									mAuthToken =
											mAuthToken.substring(0, separatorPos);
								}

								// Done getting authentication token - now go fetch birthdays
								switchToLogMode();
								// Once the import is started, the method returns, skipping the
								// log-in-auth check and the switch back to web mode.
								beginImport();

								in.close();
								return;
							}
						}

						in.close();
						// Reaching here means the response ended without a token line; execution
						// falls through to the blanked URL and so to web mode.
						Log.e(TAG, "Couldn't find access token");
					}
					catch(Exception e)
					{
						Log.e(TAG, "Error getting token", e);
					}

					// No token - fall back to the web view
					url = "";
				}
				else
				{
					Log.e(TAG, "Missing code. URL=" + url);
				}
			}

			// Second route: a log-in-auth redirect that is not a facebook.com page starts the
			// import at once. Any other page, including a code redirect whose token fetch failed
			// and whose URL was therefore blanked, is shown in the web view.
			if (url.contains("log-in-auth") && !url.contains("facebook.com"))
			{
				// Now get the birthdays
				setProgressBarIndeterminateVisibility(true);
				Log.v(TAG, "Magic tag - now importing");

				int tokenLoc = url.indexOf("auth_token=");
				if (tokenLoc != -1)
				{
					// Skips the 11 characters of "auth_token=". If the parameter is absent,
					// mAuthToken keeps its current value and the import still starts.
					mAuthToken = url.substring(tokenLoc+11);
					Log.v(TAG, "Got auth token");
				}

				switchToLogMode();

				beginImport();
			}
			else
			{
				setProgressBarIndeterminateVisibility(false);

				Log.v(TAG, "Switching to web view");

				switchToWebMode();
			}
		}

		@Override
		public void onLoadResource(WebView view, String url)
		{
			Log.v(TAG, "loading resource " + url);
		}

		@Override
		public void onFormResubmission(WebView view, Message dontResend,
				Message resend)
		{
			Log.v(TAG, "Resend Form");
		}

		@Override
		public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler,
				String host, String realm)
		{
			Log.v(TAG, "AUTH - " + host);
		}
	};


	/**
	 * Clears cancel, configures the WebView and the message handler, and loads the saved "sync
	 * contacts only" choice. It then either begins the login or, if a worker is already running,
	 * reattaches to its log.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		cancel = false;

		// Returns before setContentView, so none of the views or the handler are set up in this
		// case.
		if (!BirthdayHelper.verifyValidBirthdayEventType(this))
		{
			return;
		}
		
		// The CookieSyncManager must exist before onPageStarted calls getInstance on it.
		CookieSyncManager.createInstance(this);
		
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		setContentView(R.layout.facebooklogin);

		logView = (TextView)findViewById(R.id.LogView);
		webView = (WebView)findViewById(R.id.Web);

		WebSettings webSettings = webView.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		// JavaScript is enabled for the login page; password and form-data saving stay off.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);

		CookieManager cm = CookieManager.getInstance();
		cm.setAcceptCookie(true);

		{
			Button cancel = (Button)findViewById(R.id.Cancel);
			cancel.setOnClickListener(cancelButtonFunc);
		}

		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(webChromeClient);

		// Created on the UI thread and stored in the static field, so a running worker's messages
		// reach the newest activity instance.
		currentHandler = new Handler() {
			public void handleMessage(Message msg) {
				ImportFacebook.this.handleMessage(msg);
			}
		};

		setProgressBarIndeterminateVisibility(true);

		SharedPreferences prefs =
				PreferenceManager.getDefaultSharedPreferences(this);
		syncContactsOnly =
				prefs.getBoolean(PREFERENCE_SYNC_CONTACTS_ONLY, false);

		((CheckBox)findViewById(R.id.ContactsOnly)).setChecked(syncContactsOnly);

		// A null worker means a fresh session: the log is cleared and the login starts.
		if (workerThread == null)
		{			
			fullLog = "";

			switchToLogMode();

			addLogMsg(getString(R.string.connecting_to_facebook_log));

			// Restores the page saved by onSaveInstanceState after a recreation that happened
			// before any import started.
			if (savedInstanceState != null &&
					savedInstanceState.getBoolean(BUNDLE_WEBVIEW_SAVED, false))
			{
				webView.restoreState(savedInstanceState);
			}
			else
			{
				webView.loadUrl(FACEBOOK_LOGIN_URL);
			}

			// A 0–100 horizontal bar, to match the page progress values that onProgressChanged
			// feeds it.
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(R.string.connecting_to_facebook);
			progressDialog.setMessage(getString(R.string.facebook_sucks));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(100);
			progressDialog.show();
		}
		else
		{
			// A worker survived the recreation, so the new view shows the log gathered so far.
			logView.setText(fullLog);
			switchToLogMode();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {	
		super.onSaveInstanceState(outState);
		
		webView.saveState(outState);
		// Sets the flag that onCreate checks before it calls restoreState.
		outState.putBoolean(BUNDLE_WEBVIEW_SAVED, true);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();

		isPaused = true;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		isPaused = false;
	}

	@Override
	public void onDestroy()
	{
		// Always drops the dialog, the handler and the log view, so later worker messages are
		// discarded by logMessage's null check. The cancel flag, cookie clearing and cache
		// clearing happen only when the activity is really finishing, not on recreation.
		super.onDestroy();
		
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}

		currentHandler = null;

		logView = null;

		if (isFinishing())
		{
			cancel = true;

			FacebookInterface.clearCookies();

			// Clear the caches on a background thread
			if (webView != null)
			{
				// Detaches both clients so that no further page callbacks reach this destroyed
				// activity.
				webView.setWebViewClient(null);
				webView.setWebChromeClient(null);

				final WebView wbView = webView;
				// The cache is cleared on a separate thread at priority 4, using a final copy of
				// the WebView because the field is set to null afterwards.
				new Thread("WebView Cache Clear")
				{
					public void run()
					{
						try
						{
							Log.v(TAG, "Clearing WebView Cache...");
							setPriority(4);

							wbView.clearCache(true);

							Log.v(TAG,  "Cache cleared");
						}
						catch(Exception e)
						{
							Log.e(TAG, "Error clearing cache: ", e);
						}
					}
				}.start();
			}
		}

		webView = null;
	}

	/**
	 * Hides the web page, moves focus to the log and hides the checkbox. Because every page start
	 * passes through here, it also records the checkbox state into syncContactsOnly and the
	 * preferences before any import reads it.
	 */
	void switchToLogMode()
	{
		findViewById(R.id.Web).setVisibility(android.view.View.GONE);
		findViewById(R.id.LogScrollView).setVisibility(android.view.View.VISIBLE);

		findViewById(R.id.Web).setFocusable(false);
		findViewById(R.id.Web).setFocusableInTouchMode(false);
		findViewById(R.id.LogScrollView).setFocusable(true);
		findViewById(R.id.LogScrollView).setFocusableInTouchMode(true);
		findViewById(R.id.LogScrollView).requestFocus();

		syncContactsOnly = ((CheckBox)findViewById(R.id.ContactsOnly)).isChecked();

		((CheckBox)findViewById(R.id.ContactsOnly)).setVisibility(android.view.View.INVISIBLE);

		// Store this for next time
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(PREFERENCE_SYNC_CONTACTS_ONLY, syncContactsOnly);
		// commit writes synchronously, so the choice is stored before the method returns.
		editor.commit();
	}

	/**
	 * Shows the page for user interaction and makes the checkbox visible again so the choice can
	 * be changed.
	 */
	void switchToWebMode()
	{
		findViewById(R.id.LogScrollView).setVisibility(android.view.View.GONE);
		findViewById(R.id.Web).setVisibility(android.view.View.VISIBLE);

		findViewById(R.id.LogScrollView).setFocusable(false);
		findViewById(R.id.LogScrollView).setFocusableInTouchMode(false);
		findViewById(R.id.Web).setFocusable(true);
		findViewById(R.id.Web).setFocusableInTouchMode(true);
		findViewById(R.id.Web).requestFocus();

		((CheckBox)findViewById(R.id.ContactsOnly)).setVisibility(android.view.View.VISIBLE);
	}

	/**
	 * Both onPageFinished routes can reach this method; the workerThread check makes later calls
	 * do nothing while an import runs.
	 */
	void beginImport()
	{
		if (progressDialog != null)
		{
			progressDialog.hide();
		}

		if (workerThread == null)
		{
			workerThread = new Thread("Facebook Import")
			{
				public void run()
				{
					try
					{
						// Priority 4 is one below Thread.NORM_PRIORITY. A failure to set it is
						// ignored.
						setPriority(4);
					}
					catch (Exception e)
					{
						// Don't care
					}
					importFunc();
				}
			};

			workerThread.start();
		}
	}

	/**
	 * Runs on the worker thread. It builds FacebookInterface with the token if one exists, fetches
	 * the friend list, then passes it to getUsers with this activity as both context and import
	 * handler. Any exception ends the import with onError; otherwise onFinish is called.
	 */
	void importFunc()
	{
		FacebookInterface fb;

		try
		{
			logMessage(R.string.setting_up_facebook);
			if(mAuthToken != null)
			{
				fb = new FacebookInterface(this, mAuthToken);
			}
			else
			{
				fb = new FacebookInterface(this);
			}

			logMessage(R.string.getting_friends);
			ArrayList<FacebookInterface.Friend> friends = fb.getFriends();

			logMessage(R.string.getting_birthdays);
			fb.getUsers(this, friends, this, syncContactsOnly);

			logMessage(R.string.all_done);
		}
		catch(Exception e)
		{
			logMessage(getString(R.string.error_parsing) + e.getMessage());
			logMessage(R.string.didnt_work);
			Log.e(TAG, "Cannot grab", e);

			// The worker reference is cleared before the result is posted, so an activity created
			// after the import ends starts a fresh login.
			workerThread = null;

			lastError = e.getMessage();
			onError();
			return;
		}

		workerThread = null;

		onFinish();
	}

	/**
	 * Runs on the UI thread for messages posted through currentHandler. Every case except
	 * MESSAGE_LOG ends in a dialog whose button finishes the activity.
	 */
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		case MESSAGE_FINISH:
			// After a cancel the activity is already finishing, so no completion dialog is shown.
			if (!cancel)
			{
				setProgressBarIndeterminateVisibility(false);
				new AlertDialog.Builder(this).
					setMessage(R.string.facebook_done).
					setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1)
					{
						ImportFacebook.this.finish();
					}
					}).show();
			}
			break;

		case MESSAGE_ERROR:
			setProgressBarIndeterminateVisibility(false);
			String errorDetail = (String)msg.obj;

			// The exception message may be null, in which case the dialog shows only the generic
			// error text.
			if (errorDetail == null)
			{
				errorDetail = "";
			}

			String errorString =
					ImportFacebook.this.getString(R.string.import_error) +
					"\n" + errorDetail;

			new AlertDialog.Builder(this).
				setMessage(errorString).
				setNegativeButton(R.string.hmpf, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1)
				{
					ImportFacebook.this.finish();
				}
				}).show();
			break;

		case MESSAGE_LOG:
			addLogMsg((String)msg.obj);
			break;

		}
	}

	void addLogMsg(int msg)
	{
		addLogMsg(getString(msg));
	}

	/**
	 * Always appends to the static log. The view is updated only while one is attached, because
	 * logView is null after onDestroy.
	 */
	void addLogMsg(String logMsg)
	{
		fullLog += logMsg;
		fullLog += "\n";

		if (logView != null)
		{
			logView.setText(fullLog);

			ScrollView svw = (ScrollView)findViewById(R.id.LogScrollView);
			if (svw != null)
			{
				// Keeps the newest line visible after each append.
				svw.fullScroll(android.view.View.FOCUS_DOWN);
			}
		}
	}

	public void logMessage(int message)
	{
		logMessage(getString(message));
	}

	/**
	 * Safe to call from the worker: the text is posted as MESSAGE_LOG and silently dropped when no
	 * handler is attached.
	 */
	public void logMessage(String stringMsg)
	{
		Handler handler = currentHandler;

		if (handler != null)
		{	
			Message msg = Message.obtain(handler, MESSAGE_LOG, stringMsg);
			handler.sendMessage(msg);
		}
	}

	public void onError()
	{
		Handler handler = currentHandler;

		if (handler != null)
		{	
			// Carries lastError, which importFunc sets just before calling this, as the message
			// object.
			Message msg = Message.obtain(handler, MESSAGE_ERROR, lastError);
			handler.sendMessage(msg);
		}
	}

	public void onFinish()
	{
		Handler handler = currentHandler;

		if (handler != null)
		{	
			Message msg = Message.obtain(handler, MESSAGE_FINISH);
			handler.sendMessage(msg);		
		}
	}

	/**
	 * Marks the import as cancelled and finishes the activity; onDestroy then does the finishing
	 * cleanup because isFinishing returns true.
	 */
	View.OnClickListener cancelButtonFunc = new View.OnClickListener() {

		public void onClick(View v)
		{
			addLogMsg(R.string.cancelling);
			cancel = true;

			ImportFacebook.this.finish();
		}
	};

	/**
	 * Loaded from preferences in onCreate, refreshed from the checkbox in switchToLogMode, and
	 * read by importFunc.
	 */
	boolean syncContactsOnly;

	/**
	 * Preference key shared by onCreate and switchToLogMode.
	 */
	static final String PREFERENCE_SYNC_CONTACTS_ONLY =
		"SyncContactsOnly";
}
